package com.obromex.bulgarian100sites;

/**
 * Result of measuring one LocationSetting from the current position. The distance is in km, or in
 * miles in imperial mode, and means nothing unless isValid is set.
 */
public class LocationDisplayInfo {

	private LocationSetting location;
	private double distance;
	private boolean isValid;

	public void setLocation(LocationSetting location) {
		this.location = location;
	}

	public LocationSetting getLocation() {
		return this.location;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getDistance() {
		return this.distance;
	}

	/**
	 * Returns an empty string when no position was available.
	 */
	public String getDistanceDisplay() {
		String s = "";
		if (this.isValid) {
			s = SettingsManager.getInstance(null).getFormatter()
			.FormatDistance(this.distance);
		}

		return s;
	}

	/**
	 * The stored distance is multiplied by 1000 before comparing to radius. For example, 0.04
	 * becomes 40, which is within a radius of 50.
	 */
	public boolean isWithin() {
		double distance = this.getDistance()*1000.0;
		int radius = this.location.getRadius();

		return distance <= radius;
	}

	public boolean getIsValidLocation() {
		return this.isValid;
	}

	public void setIsValidLocation(boolean isValid) {
		this.isValid = isValid;
	}
}
