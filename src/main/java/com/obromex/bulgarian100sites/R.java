package com.obromex.bulgarian100sites;

public final class R {
    public static final class array {
        public static final int loc_types=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow3=0x7f020000;
        public static final int bg_tourist=0x7f020001;
        public static final int button_bg2=0x7f020002;
        public static final int button_s=0x7f020003;
        public static final int dd_d=0x7f020004;
        public static final int dd_dbg=0x7f020005;
        public static final int header_add_bg=0x7f020006;
        public static final int ic_menu_add=0x7f020007;
        public static final int ic_menu_edit=0x7f020008;
        public static final int ic_menu_help=0x7f020009;
        public static final int ic_menu_mapmode=0x7f02000a;
        public static final int ic_menu_mylocation=0x7f02000b;
        public static final int ic_menu_preferences=0x7f02000c;
        public static final int ic_menu_refresh=0x7f02000d;
        public static final int ic_menu_remove=0x7f02000e;
        public static final int ic_menu_share=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int loc_bg=0x7f020011;
        public static final int location_point=0x7f020012;
        public static final int main_bg_100_icon=0x7f020013;
        public static final int main_icon2=0x7f020014;
        public static final int switcher_left=0x7f020015;
        public static final int switcher_right=0x7f020016;
        public static final int target=0x7f020017;
        public static final int transparent=0x7f020018;
    }
    public static final class id {
        public static final int cancelButton=0x7f070005;
        public static final int captionText=0x7f070006;
        public static final int descriptionText=0x7f070008;
        public static final int factsWorkPanel=0x7f070014;
        public static final int header=0x7f07000e;
        public static final int headerAdd=0x7f07000b;
        public static final int headerShare=0x7f07000c;
        public static final int image=0x7f070007;
        public static final int latitudeText=0x7f070002;
        public static final int longitudeText=0x7f070003;
        public static final int mainlayout=0x7f070011;
        public static final int mapButton=0x7f070009;
        public static final int mapview=0x7f070012;
        public static final int nameText=0x7f070001;
        public static final int nextFactButton=0x7f070016;
        public static final int okButton=0x7f070000;
        public static final int previousFactButton=0x7f070015;
        public static final int scroll=0x7f07000f;
        public static final int sortHeader=0x7f07000d;
        public static final int sourceText=0x7f07000a;
        public static final int typeSpinner=0x7f070004;
        public static final int workPanel=0x7f070010;
        public static final int zoomLayout=0x7f070013;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int addlocation=0x7f030001;
        public static final int location_display=0x7f030002;
        public static final int main=0x7f030003;
        public static final int mapvis=0x7f030004;
        public static final int quickfacts=0x7f030005;
    }
    public static final class raw {
        public static final int conf=0x7f040000;
        public static final int conf_new=0x7f040001;
        public static final int strings_original=0x7f040002;
    }
    public static final class string {
        public static final int about=0x7f060018;
        public static final int aboutDeveloper=0x7f06001b;
        public static final int aboutHeader=0x7f06001a;
        public static final int aboutMenu=0x7f060019;
        public static final int addLocation=0x7f060008;
        public static final int app_name=0x7f060000;
        public static final int awayFrom=0x7f060017;
        public static final int cancel=0x7f06000a;
        public static final int currentlyYouAre=0x7f060001;
        public static final int delete=0x7f060015;
        public static final int details=0x7f060024;
        public static final int directions=0x7f06001f;
        public static final int edit=0x7f060014;
        public static final int locationLatitude=0x7f060005;
        public static final int locationLongitude=0x7f060006;
        public static final int locationName=0x7f060004;
        public static final int locationType=0x7f060007;
        public static final int mainPicture=0x7f060023;
        public static final int mapHintAdd=0x7f060003;
        public static final int mapVisualization=0x7f060002;
        public static final int more=0x7f060013;
        public static final int next=0x7f06000b;
        public static final int notValidLocation=0x7f06000f;
        public static final int ok=0x7f060009;
        public static final int previous=0x7f06000c;
        public static final int quickFacts=0x7f06000d;
        public static final int refresh=0x7f06000e;
        public static final int share=0x7f060010;
        public static final int share_subject=0x7f060012;
        public static final int share_title=0x7f060011;
        public static final int showLess=0x7f06001e;
        public static final int showMap=0x7f06001c;
        public static final int showMore=0x7f06001d;
        public static final int sortAlpha=0x7f060021;
        public static final int sortNearest=0x7f060020;
        public static final int source=0x7f060025;
        public static final int suggestLocation=0x7f060022;
        public static final int toggleDistanceMode=0x7f060016;
    }
}
