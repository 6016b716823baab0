package com.obromex.bulgarian100sites;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Text view stating how long a sound wave would take to cover a distance.
 */
public class SoundDistanceDisplayFacts extends TextView {
	double distanceInKilometers;
	double speedCongvertor = 1225.044; //mach 1 in km/h
	
	public SoundDistanceDisplayFacts(Context context, double distanceInKilometers, String destinationName) {
		super(context);
		this.distanceInKilometers = distanceInKilometers;
		this.setBackgroundDrawable(this.getResources().getDrawable( R.drawable.loc_bg));
		
		// Assumes SettingsManager was already created with an Activity, so the null is ignored.
		SettingsManager set = SettingsManager.getInstance(null);
		
		if (set.getDistanceMode() == SettingsManager.MODE_IMPERIAL)
			speedCongvertor = 761.207051;  //mach 1 in mph;
		
		// In imperial mode the speed is in mph, so the distance is read as miles. Example: 10 /
		// 1225.044 ≈ 0.00816 h, which is under a minute, so the text shows "29 seconds".
		double hours = distanceInKilometers / this.speedCongvertor;
		
		String ret = TimeSplitter.GetStringForTime(hours);
		
		if (ret.equals(""))
		{
			long seconds = Math.round(3600 * hours);
			
			ret = String.format("%s seconds", seconds);
					 
		}
		
		this.setTextSize(22);
		this.setTextColor(Color.BLACK);
		this.setText(String.format("A sound wave would reach %s for %s.", destinationName, ret));
	}
}
