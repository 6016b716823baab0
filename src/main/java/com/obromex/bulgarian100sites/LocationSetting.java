/*
 * Holds one place's coordinates, radius, rank and text fields, and measures its distance from a
 * position. compareTo orders places by name or by distance, as the SettingsManager sorting setting
 * picks. Distance ordering reads the current location from SettingsManager, so that location must
 * be set before any sort.
 */
package com.obromex.bulgarian100sites;

import android.location.Location;

import com.google.android.maps.GeoPoint;

public class LocationSetting implements Comparable<LocationSetting> {
	private String name;
	private double latitude;
	private double longitude;
	private int radius;
	private int rank;
	private String description;
	
	private String link;
	private String picture;
	private String source;

	private boolean isOfficial;

	
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double value) {
		latitude = value;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double value) {
		longitude = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getRadius() {
		return radius;
	}   

	/**
	 * With a null location, the result is marked invalid and its distance stays at the default 0.
	 */
	public LocationDisplayInfo createDistanceInfo(Location location) {
		LocationDisplayInfo result = new LocationDisplayInfo();

		result.setLocation(this);

		if (location!=null) {
			double distance = CoordinateCalculator.getDistanceBetween(this.latitude, this.longitude, location.getLatitude(), location.getLongitude());
			result.setDistance(distance);
			result.setIsValidLocation(true);
		}
		else
			result.setIsValidLocation(false);

		return result;
	}

	public GeoPoint getGeoPoint() {
		// GeoPoint takes microdegrees. For example, 42.5 becomes 42500000, and the int cast drops
		// any remaining fraction toward zero.
		return new GeoPoint((int)(this.getLatitude() * 1e6), (int)(this.getLongitude() * 1e6));
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	public static final int TYPE_PLACE	= 0;
	public static final int TYPE_TOWN 	= 2;
	public static final int TYPE_CITY 	= 10;
	public static final int TYPE_MEGAPOLIS 	= 30;

	public int compareTo(LocationSetting another) {
		{
			// Alphabetical sorting: by name, otherwise by distance from the current location
			if (SettingsManager.getInstance(null).getSorting() == SettingsManager.SORTING_ALPHA) { 
				return this.name.compareTo(another.name);
			}
			else
			{

				Location loc = SettingsManager.getInstance(null).getCurrentLocation();

				// Both distances are recomputed on every comparison against the current location.
				// Equal distances return 0, so ties keep no defined order of their own.
				double distance1 = CoordinateCalculator.getDistanceBetween(this.latitude, this.longitude, loc.getLatitude(), loc.getLongitude());
				double distance2 = CoordinateCalculator.getDistanceBetween(another.latitude, another.longitude, loc.getLatitude(), loc.getLongitude());
				if (distance1<distance2) return -1;
				if (distance1==distance2) return 0;
				return 1;
			}

		}
	}
	public void setDescription(String description) {
		if (description==null) description ="";
		description=description.replace("|", "\n");
		// Null becomes empty, each "|" becomes a line break, and text over 4000 characters is cut
		// to 4000 with "..." added. For example, 4500 characters becomes 4003.
		this.description = description.length()>4000 ? description.substring(0,4000)+"..." : description;
	}

	public String getDescription() {
		return description;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture() {
		return picture;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setOfficial(boolean isOfficial) {
		this.isOfficial = isOfficial;
	}

	public boolean isOfficial() {
		return isOfficial;
	}

}
