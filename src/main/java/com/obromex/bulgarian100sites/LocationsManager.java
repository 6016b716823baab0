/*
 * Keeps the places in memory and manages their ranks, which form a manual order separate from the
 * sort order. addLocation gives an unranked place the next rank, fixRanks renumbers ranks from 0,
 * and the move methods swap ranks with a neighbour. Each change ends with sortLocations, which
 * uses LocationSetting.compareTo, so the list order follows the name or distance setting rather
 * than rank.
 */
package com.obromex.bulgarian100sites;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocationsManager {

	private Activity context;
	private ArrayList<LocationSetting> locations;

	public LocationsManager(Activity context) {
		this.context = context;

		locations = new ArrayList<LocationSetting>();

		loadLocations();
	}

	public Iterable<LocationSetting> getLocations() {
		return locations;
	}

	private void loadLocations() {
	}
	
	/**
	 * False for a null or empty name, or when another place already has exactly this name, with
	 * case counting. Passing the place being edited as locToExclude lets it keep its own name.
	 */
	public boolean isNameOK(String name, LocationSetting locToExclude) {
		if (name==null || name.equals("")) return false;
		for(LocationSetting loc : locations) {
			if (loc!=locToExclude && loc.getName().equals(name))
				return false;
		}
		return true;
	}

	public void addLocation(LocationSetting location) {
		// Rank 0 is taken as unassigned and replaced by the highest rank plus one. For example,
		// ranks 0, 2 and 3 give 4, and an empty list gives 1.
		if (location.getRank() == 0) {
			int maxRank = 0;
			for (LocationSetting loc : locations) {
				int rank = loc.getRank();
				if (rank > maxRank) maxRank = rank;
			}

			location.setRank(maxRank + 1);
		}
		// LocationSetting does not override equals, so contains compares references, and the same
		// object is added only once.
		if (!locations.contains(location))
			locations.add(location);

	}

	/**
	 * Renumbers ranks 0..n-1 in rank order, so the manual order stays, then re-sorts.
	 */
	public void fixRanks() {
		int rank = 0;
		Collections.sort(locations, new Comparator<LocationSetting>() {
			public int compare(LocationSetting a, LocationSetting b) {
				// Sorts by rank first, so the renumbering below keeps the manual order.
				return a.getRank() - b.getRank();
			}
		});
		for (LocationSetting loc : locations) {
			// Closes gaps. For example, ranks 1, 4 and 7 become 0, 1 and 2.
			loc.setRank(rank++);
		}
		sortLocations();
	}

	public void removeLocation(LocationSetting location) {
		locations.remove(location);
		fixRanks();
	}

	public void moveLocationUp(LocationSetting location) {
		int rank = location.getRank();

		// The top place cannot move up. If no place holds rank-1, for instance after a gap, the
		// loop changes nothing.
		if (rank==0) return;

		for (LocationSetting loc : locations) {
			if (loc.getRank() == rank-1) {
				loc.setRank(rank);
				location.setRank(rank-1);
			}
		}

		sortLocations();
	}

	public void moveLocationDown(LocationSetting location) {
		int rank = location.getRank();

		// There is no upper bound check: when no place holds rank+1, nothing changes.
		for (LocationSetting loc : locations) {
			if (loc.getRank() == rank+1) {
				loc.setRank(rank);
				location.setRank(rank+1);
			}
		}

		sortLocations();
	}

	public void loadDefaultLocations() {
		// Four default places with a radius of 50, added out of rank order. The ranks run 0 to 3
		// with Paris at 1, and the final sort sets the list order.
		LocationSetting location1 = new LocationSetting();
		location1.setName("London");
		location1.setLatitude(51.489231);
		location1.setLongitude(-0.09391);
		location1.setRank(0);
		location1.setRadius(50);
		locations.add(location1);

		LocationSetting location2 = new LocationSetting();
		location2.setName("New York");
		location2.setLatitude(40.7);
		location2.setLongitude(-74.0);
		location2.setRank(2);
		location2.setRadius(50);
		locations.add(location2);

		LocationSetting location3 = new LocationSetting();
		location3.setName("Paris");
		location3.setLatitude(48.840479);
		location3.setLongitude(2.356034);
		location3.setRank(1);
		location3.setRadius(50);
		locations.add(location3);

		LocationSetting location4 = new LocationSetting();
		location4.setName("Moscow");
		location4.setLatitude(55.7);
		location4.setLongitude(37.6);
		location4.setRank(3);
		location4.setRadius(50);
		locations.add(location4);

		sortLocations();
	}

	public void clear() {
		locations.clear();
	}

	public void sortLocations() {
		Collections.sort(locations);
	}

	/**
	 * Returns the first exact name match, or null if no place matches. locName itself must not be
	 * null.
	 */
	public LocationSetting getLocationByName(String locName) {
		for(LocationSetting loc : locations) {
			if (locName.equals(loc.getName())) return loc;
		}
		return null;
	}
}
