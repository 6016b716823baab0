/*
 * A text view that states how long walking the given distance would take. It uses 5 km/h, or
 * 3.10685596 mph when the shared settings are in imperial mode, where the distance is read as
 * miles.
 */
package com.obromex.bulgarian100sites;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class WalkingDistanceDisplayFacts extends TextView {
	double distanceInKilometers;
	double speedCongvertor = 5.0;
	
	public WalkingDistanceDisplayFacts(Context context, double distanceInKilometers) {
		super(context);
		  
		SettingsManager settings = SettingsManager.getInstance(null);
		
		if (settings.getDistanceMode() == SettingsManager.MODE_IMPERIAL)
			speedCongvertor = 3.10685596; //5 km/h in miles per hour
		
		this.distanceInKilometers = distanceInKilometers;
		
		this.setBackgroundDrawable(this.getResources().getDrawable( R.drawable.loc_bg));
		
		// Example: 12 at 5 gives 2.4 h, shown as "2 hours and 24 minutes"; 0.05 gives 0.01 h,
		// under a minute, so the text is "36 seconds".
		double hours = distanceInKilometers / this.speedCongvertor;
		
		String ret = TimeSplitter.GetStringForTime(hours);
		
		if (ret.equals("")){
			long seconds = Math.round(3600 * hours);
			
			ret = String.format("%s seconds", seconds);
		}
		
		this.setTextSize(22);
		this.setTextColor(Color.BLACK);
		this.setText(String.format("You would need %s of non-stop walking if you had to cover this distance by feet.", ret));
	}
}
