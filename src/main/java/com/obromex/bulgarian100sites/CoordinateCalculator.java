/*
 * Spherical helpers that give the great-circle distance by the haversine formula and the initial
 * compass bearing between two points given in degrees.
 */
package com.obromex.bulgarian100sites;

import com.google.android.maps.GeoPoint;

public final class CoordinateCalculator {
	/**
	 * Mean Earth radius in kilometres, so distances come out in km unless imperial mode converts
	 * them.
	 */
	public final static int R_EARTH = 6371 ;
	//returns the distance between two points on a sphere
         public static double getDistanceBetween(double lat1, double lon1, double lat2, double lon2)
         {
             //conversion to radians!!
        	 double dLat = Math.toRadians(lat2-lat1);
        	 double dLon = Math.toRadians(lon2-lon1);
        	 double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
        		        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
        		        Math.sin(dLon/2) * Math.sin(dLon/2);
        	 // c is the central angle in radians, and multiplying it by the radius gives the arc
        	 // length.
        	 double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        	 double d = R_EARTH * c;
        	 if(SettingsManager.getInstance(null).getDistanceMode() == SettingsManager.MODE_IMPERIAL)
        	 {
        		 // Kilometres to statute miles.
        		 d = d * 0.621371192;
        	 }
         	return d;
         }
 
	public static double getBearing(double lat1, double lon1,
			double lat2, double lon2) {
		double rlat1 = Math.toRadians(lat1);
		double rlat2 = Math.toRadians(lat2);
		double rlon1 = Math.toRadians(lon1);
		double rlon2 = Math.toRadians(lon2);
		double dlon = rlon2 - rlon1;
		double y = Math.sin(dlon) * Math.cos(rlat2);
		double x = Math.cos(rlat1) * Math.sin(rlat2) - Math.sin(rlat1) * Math.cos(rlat2) * Math.cos(dlon);
		double ad = Math.atan2(y, x);
		ad = Math.toDegrees(ad);
		// atan2 yields -180 to 180 degrees; adding 360 and taking the remainder maps, for example,
		// -90 to 270, so results run from 0 up to 360.
		return (ad + 360) % 360;
	}

	public static double getBearing(GeoPoint currentPos, GeoPoint actualPos) {
		// GeoPoint stores microdegrees, so 42697708 becomes 42.697708.
		return getBearing(currentPos.getLatitudeE6() / 1E6,
				currentPos.getLongitudeE6() / 1E6,
		        actualPos.getLatitudeE6() / 1E6,
		        actualPos.getLongitudeE6() / 1E6);
	}
}
