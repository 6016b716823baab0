/*
 * Tests the main screen, which puts one DistanceDisplayControl row per site in workPanel, nearest
 * first, measured from the last location fix. The static helpers are shared with the other tests.
 * text reads any TextView, savedSettings reads the Settings.xml the app writes to its files
 * folder, and menu fires an options item by number and returns the intent it started, or null. The
 * tests expect items 1 and 3 to open the map, 2 to refresh, 4 to add a site, 5 to suggest one by
 * mail, 6 to switch units and 7 to open About.
 */
package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEvent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HowFarAmIMainTest {

	static LinearLayout rows(HowFarAmIMain main) {
		return (LinearLayout) main.findViewById(R.id.workPanel);
	}

	static DistanceDisplayControl control(HowFarAmIMain main, int i) {
		return (DistanceDisplayControl) rows(main).getChildAt(i);
	}

	static String row(HowFarAmIMain main, int i) {
		return control(main, i).getFullText();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String savedSettings(Activity activity) throws IOException {
		return new String(Files.readAllBytes(activity.getFileStreamPath("Settings.xml").toPath()), "UTF-8");
	}

	static Intent menu(Activity activity, int id) {
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startListsTheNearestSiteFirstFromTheGpsFix() {
		HowFarAmIMain main = launchMain("42.7", "23.3");

		assertEquals("The 10 sites nearest to you", text(main, R.id.header));
		// From 42.7, 23.3 the cathedral is 2720 m away; under ten kilometres, rows show whole
		// metres.
		assertEquals(" 2720 m. away from Alexander Nevsky Cathedral;", row(main, 0));
		assertEquals(" 6029 m. away from National Museum of History;", row(main, 1));
	}

	@Test
	public void withoutAFixTheFallbackLocationStands() {
		// With no fix at all, the list is measured from a fallback location, from which Ancient
		// Nessebar is nearest at 95 km.
		assertEquals(" 95 km. away from Ancient Nessebar;", row(launchMain(null, null), 0));
	}

	@Test
	public void aNewerNetworkFixWinsOverAnOlderGpsFix() {
		StartApp.giveGpsFix("42.7", "23.3");
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location network = new Location(lm.getLastKnownLocation("gps"));
		network.setLatitude(42.6958);
		network.setLongitude(23.3328);
		// A network fix one second newer than the GPS fix must be the one used.
		network.setTime(network.getTime() + 1000);
		shadowOf(lm).setLastKnownLocation("network", network);

		// This point is close enough to the cathedral that the row says In instead of giving a
		// distance.
		assertEquals(" In Alexander Nevsky Cathedral;", row(launchMain(null, null), 0));
	}

	@Test
	public void headerButtonsStepTheRowCountByTen() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		assertEquals(10, rows(main).getChildCount());

		// headerAdd adds ten rows and headerShare takes ten away, and the header text follows the
		// count.
		main.findViewById(R.id.headerAdd).performClick();
		assertEquals(20, rows(main).getChildCount());
		assertEquals("The 20 sites nearest to you", text(main, R.id.header));

		main.findViewById(R.id.headerShare).performClick();
		assertEquals(10, rows(main).getChildCount());
	}

	@Test
	public void orientationReadingTurnsEveryArrow() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		float bearing = (float) CoordinateCalculator.getBearing(42.7, 23.3, 42.6958, 23.3328);
		// An extra row is added by hand; the loop below stops before it and checks only the rows
		// the screen built.
		rows(main).addView(new DistanceDisplayControl(main, new LocationSetting().createDistanceInfo(null), 0));
		// The first value is read as the heading; set to the bearing minus 45, it must become
		// every arrow's direction.
		main.onSensorChanged(new SensorEvent(null, 0, 0, new float[] { bearing - 45, 0, 0 }));

		for (int i = 0; i < rows(main).getChildCount() - 1; i++)
			assertEquals(bearing - 45, control(main, i).angleControl.direction, 0.001);
		BearingInfo arrow = control(main, 0).angleControl;
		arrow.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		float[] rotation = new float[9];
		shadowOf(((BitmapDrawable) arrow.getDrawable()).getBitmap()).getCreatedFromMatrix().getValues(rotation);
		// The arrow turns by bearing minus heading: bearing - (bearing - 45) = 45 degrees. That
		// angle is read back as atan2 of the matrix's sine and cosine terms.
		assertEquals(45, Math.toDegrees(Math.atan2(rotation[Matrix.MSKEW_Y], rotation[Matrix.MSCALE_X])), 0.01);
	}

	@Test
	public void rowClickOpensTheDetailsOfItsSite() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		// Row 1 is the second nearest site, the National Museum of History.
		control(main, 1).performClick();

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("National Museum of History", intent.getStringExtra(DetailsActivity.LOC_NAME));
	}

	@Test
	public void refreshRebuildsFromTheNewestFix() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		StartApp.giveGpsFix("42.14", "24.75");

		// Item 2 must use the Plovdiv fix given after the launch.
		menu(main, 2);
		assertEquals(" 748 m. away from Ancient Theatre of Plovdiv;", row(main, 0));
	}

	@Test
	public void suggestLocationSendsAMailThroughAChooser() {
		Intent chooser = menu(launchMain("42.7", "23.3"), 5);

		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Предложение за включване", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Предлагам"));
	}

	@Test
	public void aboutOpensAndItsOkCloses() {
		Intent intent = menu(launchMain("42.7", "23.3"), 7);
		About about = Robolectric.buildActivity(About.class, intent).setup().get();

		about.findViewById(R.id.okButton).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void distanceModeSwitchesToMilesAndIsSaved() throws Exception {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		menu(main, 6);

		// In miles mode short distances show in yards: 2720 m is about 2975 yds at 0.9144 m a
		// yard, and Rila's 63 km is 39.188 mi.
		assertEquals(" 2975 yds. away from Alexander Nevsky Cathedral;", row(main, 0));
		assertEquals(" 39.188 mi. away from Rila Monastery;", row(main, 3));
		// The unit choice is written to Settings.xml at once, as mode 1 at the end of the file.
		assertTrue(savedSettings(main).endsWith("<distance mode=\"1\"/></settings>"));
	}

	@Test
	public void savedSitesAndModeAreThereAfterARestart() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		AddLocation add = Robolectric.buildActivity(AddLocation.class, menu(main, 4)).setup().get();
		// The ampersand and quotes must survive writing to the XML file and reading it back.
		AddLocationTest.type(add, R.id.nameText, "Bread & \"Salt\"");
		add.findViewById(R.id.okButton).performClick();
		menu(main, 6);

		// A second launch must rebuild the list from the saved file: the new site, placed at the
		// fix itself, reads In, and the cathedral stays in yards.
		main = launchMain("42.7", "23.3");
		assertEquals(" In Bread & \"Salt\";", row(main, 0));
		assertEquals(" 2975 yds. away from Alexander Nevsky Cathedral;", row(main, 1));
		LocationSetting rila = SettingsManager.getInstance(null).getLocationsManager().getLocationByName("Rila Monastery");
		assertTrue(rila.getDescription().contains("Ivan of Rila.\nIts"));
		assertEquals("rila_monastery.png", rila.getPicture());
	}

	@Test
	public void addAndMapMenusOpenAtTheCurrentLocation() {
		HowFarAmIMain main = launchMain("42.7", "23.3");

		Intent add = menu(main, 4);
		assertEquals(AddLocation.class.getName(), add.getComponent().getClassName());
		assertEquals(42.7, add.getDoubleExtra("latitude", 0), 0);
		assertEquals(23.3, add.getDoubleExtra("longitude", 0), 0);
		for (int id : new int[] { 1, 3 }) {
			Intent map = menu(main, id);
			assertEquals(MapVisualization.class.getName(), map.getComponent().getClassName());
			assertEquals(42.7, map.getDoubleExtra("latitude", 0), 0);
			assertEquals(23.3, map.getDoubleExtra("longitude", 0), 0);
		}
	}

	@Test
	public void aSiteAddedFromTheMenuShowsWhenItsScreenReturns() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		Intent intent = menu(main, 4);
		AddLocation add = Robolectric.buildActivity(AddLocation.class, intent).setup().get();
		AddLocationTest.type(add, R.id.nameText, "Home");
		AddLocationTest.type(add, R.id.latitudeText, "42.69");
		add.findViewById(R.id.okButton).performClick();
		// Saving alone leaves the list as it was. At 42.69 the site is 0.01 degree, about 1111 m,
		// south of the fix, and its row appears only once the result reaches the main screen.
		assertNotEquals(" 1111 m. away from Home;", row(main, 0));

		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals(" 1111 m. away from Home;", row(main, 0));
	}
}
