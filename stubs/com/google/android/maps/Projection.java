// Stand-in for the Maps add-on's Projection, which no registry serves: converts between points and
// the pixels of a MapView.
package com.google.android.maps;

import android.graphics.Point;

/**
 * Unlike the add-on's interface, declares no metersToEquatorPixels.
 */
public interface Projection {
	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
