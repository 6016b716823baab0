// Stand-in for the Maps add-on's MapView, which no registry serves. It renders no map tiles: it
// keeps a centre, projects points with Web Mercator at one zoom level about its centre, and draws
// its overlays when it draws.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	static final int ZOOM = 7;
	static final double WORLD_PIXELS = 256 << ZOOM;

	GeoPoint center = new GeoPoint(0, 0);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	/**
	 * The API key is ignored here, whereas the Maps add-on's MapView uses it to authorise fetching
	 * map tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public void setSatellite(boolean on) {
		// No tiles are rendered, so there is no satellite imagery to switch to.
	}

	public void setBuiltInZoomControls(boolean on) {
		// The stand-in has a single zoom level, so there are no zoom controls to show.
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		final double centerX = x(center.getLongitudeE6());
		final double centerY = y(center.getLatitudeE6());
		return new Projection() {
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null)
					out = new Point();
				out.x = (int) Math.round(x(in.getLongitudeE6()) - centerX + getWidth() / 2);
				out.y = (int) Math.round(y(in.getLatitudeE6()) - centerY + getHeight() / 2);
				return out;
			}

			public GeoPoint fromPixels(int px, int py) {
				double worldX = px - getWidth() / 2 + centerX;
				double worldY = py - getHeight() / 2 + centerY;
				double longitude = worldX / WORLD_PIXELS * 360 - 180;
				double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / WORLD_PIXELS))));
				return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
			}
		};
	}

	private static double x(int longitudeE6) {
		return (longitudeE6 / 1E6 + 180) / 360 * WORLD_PIXELS;
	}

	private static double y(int latitudeE6) {
		double phi = Math.toRadians(latitudeE6 / 1E6);
		return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * WORLD_PIXELS;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Overlays get one call with shadow false, whereas the add-on's MapView first makes a
		// shadow pass with shadow true.
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	/**
	 * Child views are never laid out in this stub, unlike the add-on's MapView.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
