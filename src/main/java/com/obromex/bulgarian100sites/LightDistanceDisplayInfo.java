/*
 * A text block giving the light-travel time to a named place: the distance divided by 300000 per
 * second, or by 186000 in imperial mode, with at most five decimal places.
 */
package com.obromex.bulgarian100sites;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.text.DecimalFormat;

public class LightDistanceDisplayInfo extends TextView {

	double distanceInKilometers;

	double speedCongvertor = 300000;

	public LightDistanceDisplayInfo(Context context, double distanceInKilometers, String nameOfTarget) {
		super(context);
		this.distanceInKilometers = distanceInKilometers;

		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.loc_bg));

		// Imperial mode: speed in miles per second
		if (SettingsManager.getInstance(null).getDistanceMode() == SettingsManager.MODE_IMPERIAL) speedCongvertor = 186000;

		// Time in seconds. For example, 100 km gives 0.000333…, which is shown as "0.00033", while
		// 1 km gives 0.0000033, which is shown as "0".
		double time = distanceInKilometers/speedCongvertor;
		this.setTextSize(22);
		
		DecimalFormat df = new DecimalFormat();
		
		this.setTextColor(Color.BLACK);
		df.setMaximumFractionDigits(5);
		this.setText(String.format("A laser beam would travel from you to %s for only %s seconds.",nameOfTarget, df.format(time)));
		
	}

}
