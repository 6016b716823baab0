/*
 * A text block that tells how long a jet and the International Space Station would take to cover a
 * given distance. The speed constants start as km/h and switch to mph in imperial mode, so the
 * distance passed in must already be in that mode's unit.
 */
package com.obromex.bulgarian100sites;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class JetDistanceDisplayFacts extends TextView {

	double distanceInKilometers;

	double speedCongvertor = 885;
	double issSpeedConvertor = 27743.8;

	public JetDistanceDisplayFacts(Context context, double distanceInKilometers) {
		super(context);
		this.distanceInKilometers = distanceInKilometers;
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.loc_bg));

		// Imperial mode: speeds in miles per hour
		if (SettingsManager.getInstance(null).getDistanceMode() == SettingsManager.MODE_IMPERIAL) {
			speedCongvertor = 549.913505;
			issSpeedConvertor = 17239.1981;
		}

		// Travel time in hours. For example, 1770 km at 885 km/h gives 2.0 hours. When
		// TimeSplitter returns an empty string, the time is shown as whole seconds, hours × 3600.
		double time = distanceInKilometers/speedCongvertor;
		String timeS = TimeSplitter.GetStringForTime(time);
		if (timeS.equals(""))
		{
			time = Math.round(time*3600);
			timeS = String.format("%s seconds", (long) time);
		}

		this.setTextColor(Color.BLACK);

		String issTimeUnit = "minutes";
		// ISS time in rounded minutes. Values below 0.5 minutes round to 0 and are redone in
		// seconds. For example, 100 km gives 0.216 minutes, which rounds to 0, so the text shows
		// 13 seconds.
		time = Math.round(distanceInKilometers/issSpeedConvertor * 60);
		if (time<1) {
			time = Math.round((distanceInKilometers/issSpeedConvertor * 60)*60);
			issTimeUnit = "seconds";
		}

		this.setTextSize(22);
		
		this.setText(String.format("An average jet plane will need approximately %s at cruising speed to cover the distance and the International Space Station will cover it for only %s %s.",
				timeS,
				(long) time, issTimeUnit
		));
	}


}
