/*
 * Holds the launch helpers every test uses, plus a start test that prints the main screen.
 * giveGpsFix places a last known GPS location in Robolectric's LocationManager. launchMain places
 * it first and then runs HowFarAmIMain through its start-up, so the screen builds its list from
 * that fix.
 */
package com.obromex.bulgarian100sites;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, and prints what the main screen shows. The
 * README's start command runs it; -Dlat and -Dlon give the last GPS fix. The tests start the app
 * through launchMain too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Hands the LocationManager a last GPS fix, as a phone that has one would. */
	static void giveGpsFix(String lat, String lon) {
		Location fix = new Location("gps");
		fix.setLatitude(Double.parseDouble(lat));
		fix.setLongitude(Double.parseDouble(lon));
		// Stamped with the current time, so a test can make another fix newer by adding to it.
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation("gps", fix);
	}

	/** Starts the launcher, after a last GPS fix when lat is given. */
	static HowFarAmIMain launchMain(String lat, String lon) {
		// With lat null no fix is placed; otherwise lon is parsed too and must be given along with
		// lat.
		if (lat != null)
			giveGpsFix(lat, lon);
		return Robolectric.setupActivity(HowFarAmIMain.class);
	}

	@Test
	public void start() {
		HowFarAmIMain main = launchMain(System.getProperty("lat"), System.getProperty("lon"));
		System.out.println(((TextView) main.findViewById(R.id.header)).getText());
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.workPanel);
		for (int i = 0; i < rows.getChildCount(); i++)
			System.out.println(((DistanceDisplayControl) rows.getChildAt(i)).getFullText().trim());
	}
}
