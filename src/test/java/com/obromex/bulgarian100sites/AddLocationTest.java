/*
 * Drives the add-location screen through Robolectric. Each test first launches the main screen
 * with a GPS fix at 42.7, 23.3, which loads the 26 listed sites into the shared SettingsManager.
 * It then opens AddLocation with that fix and an optional locName. Text is typed straight into the
 * views and OK or Cancel is clicked. The outcome is read back from the activity result, toasts,
 * the site list and the saved Settings.xml, and a locName turns adding into editing that site.
 */
package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.HowFarAmIMainTest.savedSettings;
import static com.obromex.bulgarian100sites.HowFarAmIMainTest.text;
import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddLocationTest {

	static AddLocation open(String locName) {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		Intent intent = new Intent(main, AddLocation.class).putExtra("latitude", 42.7)
				.putExtra("longitude", 23.3).putExtra("locName", locName);
		return Robolectric.buildActivity(AddLocation.class, intent).setup().get();
	}

	static void type(Activity add, int id, String text) {
		((TextView) add.findViewById(id)).setText(text);
	}

	/**
	 * Counts by walking getLocations; getInstance(null) is only called here after a launch has set
	 * up the instance.
	 */
	static int siteCount() {
		int count = 0;
		for (LocationSetting loc : SettingsManager.getInstance(null).getLocationsManager().getLocations())
			count++;
		return count;
	}

	@Test
	public void aNewSiteTakesItsRadiusFromItsTypeAndIsSaved() throws Exception {
		AddLocation add = open(null);
		assertEquals("42.7", text(add, R.id.latitudeText));
		assertEquals("23.3", text(add, R.id.longitudeText));
		type(add, R.id.nameText, "Home");
		((Spinner) add.findViewById(R.id.typeSpinner)).setSelection(1);
		add.findViewById(R.id.okButton).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());
		LocationSetting home = SettingsManager.getInstance(null).getLocationsManager().getLocationByName("Home");
		// Type index 1 gives radius 2, and rank 27 is one past the 26 sites already loaded.
		assertEquals(2, home.getRadius());
		assertEquals(27, home.getRank());
		LocationDisplayInfo added = null;
		// The loop leaves the last distance entry in added, and that entry must hold the new site.
		for (LocationDisplayInfo distance : SettingsManager.getInstance(null).getDistances())
			added = distance;
		assertSame(home, added.getLocation());
		assertTrue(savedSettings(add).contains("<location name=\"Home\" latitude=\"42.7\" longitude=\"23.3\" radius=\"2\" rank=\"27\" isOfficial=\"false\"/>"));
	}

	@Test
	public void eachFailedCheckToastsAndLeavesTheScreenOpen() {
		AddLocation add = open(null);
		// The cases run in turn on the same open screen: an empty name, latitude 90.5 beyond 90, a
		// name Melnik already holds, longitude -180.5 beyond -180, and a latitude that is not a
		// number.
		String[][] cases = { { "", "42", "23", "Name cannot be empty" },
				{ "Home", "90.5", "23", "Latitude doesn't seem" },
				{ "Melnik", "42", "23", "Name cannot be empty and must be unique!" },
				{ "Home", "42", "-180.5", "Longitude doesn't seem" },
				{ "Home", "abc", "23", "Latitude doesn't seem" } };
		for (String[] c : cases) {
			type(add, R.id.nameText, c[0]);
			type(add, R.id.latitudeText, c[1]);
			type(add, R.id.longitudeText, c[2]);
			add.findViewById(R.id.okButton).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith(c[3]));
			assertFalse(add.isFinishing());
		}
		// No case may add a site, so the count stays at the 26 loaded.
		assertEquals(26, siteCount());
	}

	@Test
	public void cancelReturnsCanceled() {
		AddLocation add = open(null);
		add.findViewById(R.id.cancelButton).performClick();

		assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());
	}

	@Test
	public void locNameEditsThatSameSite() {
		AddLocation add = open("Melnik");
		LocationSetting melnik = SettingsManager.getInstance(null).getLocationsManager().getLocationByName("Melnik");
		assertEquals("Melnik", text(add, R.id.nameText));
		assertEquals("Megapolis", ((Spinner) add.findViewById(R.id.typeSpinner)).getSelectedItem());

		type(add, R.id.latitudeText, "41.5");
		((Spinner) add.findViewById(R.id.typeSpinner)).setSelection(0);
		add.findViewById(R.id.okButton).performClick();

		// Editing must change the existing object in place rather than replace it, and type index
		// 0 brings radius 0.
		assertSame(melnik, SettingsManager.getInstance(null).getLocationsManager().getLocationByName("Melnik"));
		assertEquals(41.5, melnik.getLatitude(), 0);
		assertEquals(0, melnik.getRadius());
		assertEquals(26, siteCount());
	}
}
