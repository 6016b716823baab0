package com.obromex.bulgarian100sites;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.List;

/**
 * Shows the map centred on the coordinates from the intent, with an overlay line to the
 * destination. The menu toggles satellite view and add mode.
 */
public class MapVisualization extends MapActivity {

	double latitude;  // The latitude to place in the center of window
	
	double longitude;  // The longitude to place in the center of window
	
	double destLatitude; // Latitude of the destination
	
	double destLongitude; // Longitude of the destination
	
	String destName; // Name of the destination
	
	boolean isSatelite;
	
	boolean isCalledWithAdd = false; // The default state is to show the values supplied
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.mapvis);
	    
	    isSatelite = false;
	    
	    // Get the location to display in the center of the window
	    Intent myIntent = getIntent();
	    
	    if ( myIntent != null )
	    {
	    	// Missing extras fall back to 42 and 22.3. The destination uses the same defaults, so
	    	// without destination extras it equals the default centre.
	    	latitude = myIntent.getDoubleExtra("latitude", 42);
	    	longitude = myIntent.getDoubleExtra("longitude", 22.3);
	    	
	    	// Read the destination
	    	isCalledWithAdd = false;
	    	destLatitude = myIntent.getDoubleExtra("destLatitude", 42);
	    	destLongitude = myIntent.getDoubleExtra("destLongitude", 22.3);
	    	
	    	destName = myIntent.getStringExtra("destName");
	    }
	    
	    // The overlay must be installed before centring. displayHint reads addMode, which is false
	    // here, so no add button is created at start.
	    this.refreshMapView();

	    // Set center of window
	    this.setCenter();
	    
	    // Display buttons according to mode
	    this.displayHint();
	}
	
	private boolean addMode = false; // add mode is off by default
	
	/**
	 * Returns whether add mode is currently off or on
	 */
	public boolean isInAddMode()
	{
		return addMode;
	}
	
	// Refreshes the map that is displayed
	private void refreshMapView()
	{
	    // Get the mapview
	    MapView mv = (MapView)findViewById(R.id.mapview);
	    
	    mv.setSatellite(isSatelite);
	    
	    // Make sure the view is enabled
	    mv.setEnabled(true);
	    mv.setFocusable(true);
	    mv.setFocusableInTouchMode(true);
	    
	    // Set the focus in the mapview
	    mv.requestFocus();
        mv.setBuiltInZoomControls(true);
        // The center of the screen
    	GeoPoint gp = new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6));

		// Adding overlay is easy
	    List<Overlay> overlays = mv.getOverlays();
	    
	    // Clear overlays
	    overlays.clear();

	    // The list is cleared just before this, so repeated refreshes replace the overlay rather
	    // than stacking copies. The overlay keeps this activity so it can check add mode on every
	    // draw.
	    overlays.add(new MapVisualisationOverlay(gp, this.getDistance(), this));
	    
    	// Forces a redraw so a satellite change or the target image shows at once.
    	mv.invalidate();
	}
	
	// Get the distance info of the destination, or null if it is not found
	private LocationDisplayInfo getDistance()
	{
		LocationDisplayInfo result = null;
		
		for ( LocationDisplayInfo i : SettingsManager.getInstance(null).getDistances() )
		{
			// Matches by exact equality of the coordinates passed in the intent. If nothing
			// matches, the result is null and the overlay draws only the current position.
			if ( i.getLocation().getLatitude() == this.destLatitude && i.getLocation().getLongitude() == this.destLongitude)
			{
				result = i;
				break;
			}
		}
		
		return result;
	}
	
    /**
     * returns the point that was placed in the center
     */
    private GeoPoint setCenter()
    {
    	// Get the mapview
	    MapView mv = (MapView)findViewById(R.id.mapview);
	    
    	// The center of the screen
    	GeoPoint gp = new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6));
        MapController mc = mv.getController();
        // Switch to the location to display
    	mc.setCenter( gp );
    	
    	return gp;
    }
    
    // BUTTONS ON THE LEFT PART OF THE MAPS
    // Display buttons according to current state of the map
    // in add mode a button allows the user to set a new site
    private void displayHint()
    {
    	// Find the zoom layout
		LinearLayout zoom = (LinearLayout) findViewById(R.id.zoomLayout);

		// Clear all views before inserting one
		zoom.removeAllViews();
		
		// Create a button
    	Button addButton;
    	Resources resources;
    	
		// zoomLayout is emptied on every call, so turning add mode off removes the button.
		if ( addMode )
		{
			// Create a button
        	addButton = new Button(this);
        	
            // Get resources
        	resources = this.getResources();
        	
    		// Set icon, background and text for the button
        	addButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_menu_add), null, null, null);
	    	addButton.setBackgroundDrawable(resources.getDrawable(R.drawable.header_add_bg));
	    	addButton.setText("Tap here to add the location in the sight");
	    	// Set the size of the button
	    	addButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

	    	// Add a listener for clicking on it
			addButton.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	MapView mv = (MapView)findViewById(R.id.mapview);
				    
			    	// Get the projection
			        Projection proj = mv.getProjection();
			        
		    		// Display used
		    		Display display = getWindowManager().getDefaultDisplay(); 
		    	    // Uses the same screen centre as the overlay's target image.
		    	    int width = display.getWidth();  // deprecated
		    	    int height = display.getHeight();  // deprecated
			    	
			    	// Get coordinates from screen location
				    GeoPoint point = proj.fromPixels(width/2, height/2);
			        
				    // Start the new activity with the coordinates provided
				    Intent i = new Intent(MapVisualization.this, AddLocation.class);

					// Converts microdegrees back to degrees. For example, 42500000 becomes 42.5.
					i.putExtra("latitude", point.getLatitudeE6()/1E6);
					i.putExtra("longitude", point.getLongitudeE6()/1E6);
					
					try {
						// Start activity for result
						startActivityForResult(i, ADD_LOC_REQ_CODE);
					} catch (ActivityNotFoundException ex) {
						throw ex;	
				    }
			    }
			});
			
			zoom.addView(addButton);
		}
    }
    
	// TOGGLE MODE
    /* Creates the menu items */
	public boolean onCreateOptionsMenu(Menu menu)
	{		
		// Satellite view and add mode
		menu.add(0, 1, 1, "Show/Hide Satelite");
		menu.add(0, 2, 2, "Toggle Add Mode");
		
		return true;
	}
	
	/* Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item)
	{
        // Handle item selection
        switch (item.getItemId()) {
	        case 1:
	        	// Toggle satelite view 
	        	isSatelite = isSatelite? false: true;
	        	this.refreshMapView();
	        	
	    		break;
        	case 2:
        		// The map is refreshed so the overlay shows or hides the target, and displayHint
        		// adds or removes the button.
        		addMode = addMode? false: true;
        		// Refresh the map and the buttons for the new mode
        		this.refreshMapView();
        		this.displayHint();
        		
        		break;
        }
        
        // Returns true for every item id, including unhandled ones.
        return true;
	}
    
	// ADD LOCATION
    public static final int ADD_LOC_REQ_CODE = 10;

    // Prevents starting the add location activity again while it is already started.
    // Put a boolean to check for that.
    boolean addLocationStarted;
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    	// While an add-location request is pending, a second one is dropped. The flag is set for
    	// any request code but checked only for this one.
    	if ( requestCode == ADD_LOC_REQ_CODE && addLocationStarted )
    		return;
    	
   		addLocationStarted = true;
    	
    	super.startActivityForResult(intent, requestCode);
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Clearing the flag lets the add button start the activity again.
    	if ( requestCode == ADD_LOC_REQ_CODE )
        	addLocationStarted = false;

    }
	
	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map.
		return false;
	}

}
