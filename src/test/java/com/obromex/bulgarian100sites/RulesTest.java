/*
 * Tests the rules beneath the screens directly: loading the listed sites, unit switching, ordering
 * and ranks, name checks, distance and bearing maths, distance formats and turning times into
 * words. Most tests first launch the main screen, which creates the SettingsManager that
 * getInstance(null) returns and loads the 26 sites. The formatter and time tests need no launch.
 * when squeezes runs of spaces so the texts compare with single spaces.
 */
package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: settings, the location list, distances, formats and times. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static List<String> names(LocationsManager manager) {
		List<String> names = new ArrayList<String>();
		for (LocationSetting loc : manager.getLocations())
			names.add(loc.getName());
		return names;
	}

	static String when(double hours) {
		return TimeSplitter.GetStringForTime(hours).replaceAll(" +", " ");
	}

	@Test
	public void settingsLoadEveryAttributeOfConfNew() {
		launchMain("42.7", "23.3");
		SettingsManager settings = SettingsManager.getInstance(null);
		LocationsManager manager = settings.getLocationsManager();

		assertEquals(26, names(manager).size());
		assertEquals(SettingsManager.MODE_METRIC, settings.getDistanceMode());
		LocationSetting rila = manager.getLocationByName("Rila Monastery");
		assertEquals(42.1336, rila.getLatitude(), 0);
		assertEquals(23.34, rila.getLongitude(), 0);
		assertEquals(300, rila.getRadius());
		assertEquals(1, rila.getRank());
		assertTrue(rila.getDescription().contains("Ivan of Rila.\nIts"));
		assertEquals("https://en.wikipedia.org/wiki/Rila_Monastery", rila.getLink());
		assertEquals("rila_monastery.png", rila.getPicture());
		assertEquals("Wikipedia", rila.getSource());
		assertTrue(rila.isOfficial());
		// Arbanasi has no source, which reads as null rather than empty.
		assertNull(manager.getLocationByName("Arbanasi").getSource());
	}

	@Test
	public void distanceModeTogglesTheFormatter() {
		launchMain("42.7", "23.3");
		SettingsManager settings = SettingsManager.getInstance(null);

		settings.toggleDistanceMode();
		assertEquals(SettingsManager.MODE_IMPERIAL, settings.getDistanceMode());
		assertTrue(settings.getFormatter() instanceof DistanceFormatterMiles);
		settings.toggleDistanceMode();
		assertEquals(SettingsManager.MODE_METRIC, settings.getDistanceMode());
		assertTrue(settings.getFormatter() instanceof DistanceFormatterKilometers);
	}

	@Test
	public void defaultLocationsAndSortingByDistanceOrName() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		LocationsManager defaults = new LocationsManager(main);
		// loadDefaultLocations fills a fresh manager with four cities in this order, ranked from
		// 1.
		defaults.loadDefaultLocations();
		assertEquals("[Paris, Moscow, London, New York]", names(defaults).toString());
		assertEquals(1, defaults.getLocationByName("Paris").getRank());

		LocationsManager sites = SettingsManager.getInstance(null).getLocationsManager();
		SettingsManager.getInstance(null).setSorting(SettingsManager.SORTING_ALPHA);
		sites.sortLocations();
		assertEquals("Aladzha Monastery", names(sites).get(0));
		assertEquals("Tsarevets Fortress", names(sites).get(25));
		SettingsManager.getInstance(null).setSorting(SettingsManager.SORTING_NEAREST);
		sites.sortLocations();
		assertEquals("Alexander Nevsky Cathedral", names(sites).get(0));
	}

	@Test
	public void ranksOnAddRemoveAndMove() {
		launchMain("42.7", "23.3");
		LocationsManager sites = SettingsManager.getInstance(null).getLocationsManager();
		LocationSetting home = new LocationSetting();
		home.setName("Home");
		sites.addLocation(home);
		// Adding the same object twice keeps one copy, ranked 27 after the 26 loaded sites.
		sites.addLocation(home);
		assertEquals(27, home.getRank());
		assertEquals(27, names(sites).size());

		// Removing Melnik renumbers the ranks: Rila, ranked 1 on load, becomes 0, and Home drops
		// from 27 to 25.
		sites.removeLocation(sites.getLocationByName("Melnik"));
		assertEquals(26, names(sites).size());
		assertEquals("Alexander Nevsky Cathedral", names(sites).get(0));
		LocationSetting rila = sites.getLocationByName("Rila Monastery");
		LocationSetting museum = sites.getLocationByName("National Museum of History");
		LocationSetting cathedral = sites.getLocationByName("Alexander Nevsky Cathedral");
		assertEquals(0, rila.getRank());
		assertEquals(2, museum.getRank());
		assertEquals(3, cathedral.getRank());
		assertEquals(25, home.getRank());

		// Moving up swaps ranks with the site one rank above, and does nothing at rank 0; moving
		// down swaps back.
		sites.moveLocationUp(cathedral);
		assertEquals(2, cathedral.getRank());
		assertEquals(3, museum.getRank());
		sites.moveLocationUp(rila);
		assertEquals(0, rila.getRank());
		sites.moveLocationDown(cathedral);
		assertEquals(3, cathedral.getRank());
		assertEquals(2, museum.getRank());
	}

	@Test
	public void namesMustBeGivenAndUniqueButForTheEditedSite() {
		launchMain("42.7", "23.3");
		LocationsManager sites = SettingsManager.getInstance(null).getLocationsManager();

		// A name must be non-empty and unique, but a site may keep its own name while it is being
		// edited.
		assertFalse(sites.isNameOK(null, null));
		assertFalse(sites.isNameOK("", null));
		assertFalse(sites.isNameOK("Melnik", null));
		assertTrue(sites.isNameOK("Melnik", sites.getLocationByName("Melnik")));
		assertTrue(sites.isNameOK("Home", null));
	}

	@Test
	public void distancesAndBearingsFollowTheUnitMode() {
		launchMain("42.7", "23.3");
		// One degree of latitude on a sphere of radius 6371 km is 6371 × π / 180 = 111.195 km.
		assertEquals(111.195, CoordinateCalculator.getDistanceBetween(42, 23, 43, 23), 0.001);
		// Bearings are degrees clockwise from north: 0 is north, 90 east, 180 south and 270 west.
		assertEquals(0, CoordinateCalculator.getBearing(42, 23, 43, 23), 0.001);
		assertEquals(90, CoordinateCalculator.getBearing(0, 23, 0, 24), 0.001);
		assertEquals(180, CoordinateCalculator.getBearing(43, 23, 42, 23), 0.001);
		assertEquals(270, CoordinateCalculator.getBearing(0, 24, 0, 23), 0.001);

		SettingsManager.getInstance(null).toggleDistanceMode();
		// In miles mode the same call returns miles: 111.195 / 1.609344 = 69.093.
		assertEquals(69.093, CoordinateCalculator.getDistanceBetween(42, 23, 43, 23), 0.001);
	}

	@Test
	public void formattersSwitchUnitsAtTenAndDecimalsAtFifty() {
		DistanceFormatter km = new DistanceFormatterKilometers();
		// Under ten kilometres whole metres are shown with the fraction dropped, so 9.9999 gives
		// 9999, not 10000. Up to fifty kilometres three decimals are shown, rounded. Above fifty
		// whole kilometres are shown, with 72.6 rounding up to 73.
		assertEquals("9999 m.", km.FormatDistance(9.9999));
		assertEquals("12.346 km.", km.FormatDistance(12.34567));
		assertEquals("73 km.", km.FormatDistance(72.6));
		DistanceFormatter miles = new DistanceFormatterMiles();
		// Miles switch at the same points: 0.5 mi is 0.5 × 1760 = 880 yds, and 10.25 mi shows
		// without a trailing zero.
		assertEquals("880 yds.", miles.FormatDistance(0.5));
		assertEquals("10.25 mi.", miles.FormatDistance(10.25));
		assertEquals("50 mi.", miles.FormatDistance(50.4));
	}

	@Test
	public void timeSplitsIntoUnitsWithAnAndBeforeTheSmallest() {
		TimeSplitterInfo split = TimeSplitter.SplitTime(1000000);
		// Read as minutes, 1000000 is 694 days 10 h 40 min, split with 365-day years and 30-day
		// months: 365 + 300 + 29 days.
		assertEquals("1 10 29 10 40", split.years + " " + split.months + " " + split.days + " " + split.hours + " " + split.minutes);

		assertEquals("2 hours", when(2));
		assertEquals("1 hours and 30 minutes", when(1.5));
		// GetStringForTime takes hours: 8786 is 366 days and 2 hours, and the empty month count is
		// left out.
		assertEquals("1 years 1 days and 2 hours", when(8786));
		// 0.01 h is 36 seconds, under a minute, so nothing is shown.
		assertEquals("", when(0.01));
	}
}
