package com.obromex.bulgarian100sites;

/**
 * Result of measuring one LocationSetting from the current position. The distance means nothing
 * unless isValid is set.
 */
public class LocationDisplayInfo {

	private LocationSetting location;
	private double distanceInMeters;
	private boolean isValid;

	public void setLocation(LocationSetting location) {
		this.location = location;
	}

	public LocationSetting getLocation() {
		return this.location;
	}

	public void setDistanceInMeters(double distanceInMeters) {
		this.distanceInMeters = distanceInMeters;
	}

	public double getDistanceInMeters() {
		return this.distanceInMeters;
	}

	/**
	 * Returns an empty string when no position was available.
	 */
	public String getDistanceDisplay() {
		String s = "";
		if (this.isValid) {
			Double temp = new Double(this.distanceInMeters);
			s = SettingsManager.getInstance(null).getFormatter()
			.FormatDistance(temp);
		}

		return s;
	}

	/**
	 * The stored distance is multiplied by 1000 before comparing to radius. For example, 0.04
	 * becomes 40, which is within a radius of 50.
	 */
	public boolean isWithin() {
		double distance = this.getDistanceInMeters()*1000.0;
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
