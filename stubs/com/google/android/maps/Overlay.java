// Stand-in for the Maps add-on's Overlay, which no registry serves: something a MapView draws over
// its map.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public abstract void draw(Canvas canvas, MapView mapView, boolean shadow);
}
