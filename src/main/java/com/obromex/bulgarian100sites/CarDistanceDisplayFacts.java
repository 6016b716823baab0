/*
 * Text view stating how long a straight, non-stop drive at 90 km/h or 55 mph to a destination
 * would take.
 */
package com.obromex.bulgarian100sites;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class CarDistanceDisplayFacts extends TextView {
	double speedCongvertor = 90.0;
	double distanceInKilometers;
	
	public CarDistanceDisplayFacts(Context context, double distanceInKilometers, String destinationName)
	{
		super(context);
		this.distanceInKilometers = distanceInKilometers;
		
		setBackgroundDrawable(getResources().getDrawable(R.drawable.loc_bg));
		if(SettingsManager.getInstance(null).getDistanceMode() == SettingsManager.MODE_IMPERIAL)
		{
			// This is 90 km/h in miles per hour, matching a distance given in miles in imperial
			// mode.
			speedCongvertor = 55.9234073;
		}
		double totalHours = distanceInKilometers/speedCongvertor;
		String timeString = TimeSplitter.GetStringForTime(totalHours);
		if(timeString.equals(""))
		{
			// When TimeSplitter returns an empty string, the time is shown in whole seconds; for
			// example, 0.001 h becomes 4 seconds.
			timeString = String.format("%s seconds", Math.round(totalHours * 3600));
		}
		setTextSize(22);
		this.setTextColor(Color.BLACK);
		setText(String.format("A car driving at constant speed of 90 km/h (55 mph) would get to %s for %s if it doesn't stop anywhere (and driving at a straight line).", destinationName, timeString));
	}
}
