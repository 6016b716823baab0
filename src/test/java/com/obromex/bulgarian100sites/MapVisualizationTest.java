/*
 * Opens the map screen with the fix 42.7, 23.3 and Rila Monastery as destination. It checks the
 * centring, the drawn labels, add mode and the satellite switch. draw renders the MapView through
 * a Canvas that records each text, and each bitmap's width and top-left corner, in place of
 * pixels, so overlays can be checked as strings. Menu item 2 toggles add mode, whose button is the
 * only child put into zoomLayout.
 */
package com.obromex.bulgarian100sites;

import static com.obromex.bulgarian100sites.HowFarAmIMainTest.menu;
import static com.obromex.bulgarian100sites.StartApp.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapVisualizationTest {

	static MapVisualization open() {
		HowFarAmIMain main = launchMain("42.7", "23.3");
		Intent intent = new Intent(main, MapVisualization.class).putExtra("latitude", 42.7)
				.putExtra("longitude", 23.3).putExtra("destLatitude", 42.1336)
				.putExtra("destLongitude", 23.34).putExtra("destName", "Rila Monastery");
		return Robolectric.buildActivity(MapVisualization.class, intent).setup().get();
	}

	static MapView mapView(MapVisualization map) {
		return (MapView) map.findViewById(R.id.mapview);
	}

	/** Draws the map view onto a bitmap and returns the texts drawn and the bitmaps' places. */
	static List<String> draw(MapVisualization map) {
		final List<String> drawn = new ArrayList<String>();
		mapView(map).draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap.getWidth() + "px at " + (int) left + "," + (int) top);
			}
		});
		return drawn;
	}

	@Test
	public void centresOnTheLocationAndLabelsTheListedDestination() {
		MapVisualization map = open();
		MapView view = mapView(map);

		// GeoPoint takes microdegrees, so 42.7 becomes 42700000; the start location must project
		// to the view's middle.
		Point centre = view.getProjection().toPixels(new GeoPoint(42700000, 23300000), null);
		assertEquals(new Point(view.getWidth() / 2, view.getHeight() / 2), centre);
		List<String> drawn = draw(map);
		assertTrue(drawn.toString(), drawn.contains("Rila Monastery"));
		// The distance label uses the kilometre format, and Rila is about 63 km away.
		assertTrue(drawn.toString(), drawn.contains("( 63 km. )"));
	}

	@Test
	public void addModeShowsTargetAndAddsTheCentreOnceUntilItsResult() {
		MapVisualization map = open();
		Display display = map.getWindowManager().getDefaultDisplay();
		int x = display.getWidth() / 2, y = display.getHeight() / 2;
		LinearLayout zoom = (LinearLayout) map.findViewById(R.id.zoomLayout);
		assertEquals(0, zoom.getChildCount());

		menu(map, 2);
		// The 80-pixel target is drawn centred on the display's middle, so its corner is 40 pixels
		// up and to the left.
		assertTrue(draw(map).contains("80px at " + (x - 40) + "," + (y - 40)));
		zoom.getChildAt(0).performClick();
		Intent add = shadowOf(map).getNextStartedActivity();
		GeoPoint centre = mapView(map).getProjection().fromPixels(x, y);
		assertEquals(AddLocation.class.getName(), add.getComponent().getClassName());
		// The new site gets the map centre, converted back from microdegrees by dividing by 1E6.
		assertEquals(centre.getLatitudeE6() / 1E6, add.getDoubleExtra("latitude", 0), 0);
		assertEquals(centre.getLongitudeE6() / 1E6, add.getDoubleExtra("longitude", 0), 0);

		zoom.getChildAt(0).performClick();
		// While an AddLocation it started is still open, a second click starts nothing.
		assertNull(shadowOf(map).getNextStartedActivity());
		// Any result, even a cancel, lets the button start the screen again.
		shadowOf(map).receiveResult(add, Activity.RESULT_CANCELED, null);
		zoom.getChildAt(0).performClick();
		assertEquals(add.getComponent(), shadowOf(map).getNextStartedActivity().getComponent());

		menu(map, 2);
		// Leaving add mode takes the button out and stops the target being drawn.
		assertEquals(0, zoom.getChildCount());
		assertFalse(draw(map).toString().contains("80px"));
	}

	@Test
	public void menuOneTogglesSatellite() {
		MapVisualization map = open();
		menu(map, 1);
		// Menu item 1 flips isSatelite on each call.
		assertTrue(map.isSatelite);
		menu(map, 1);
		assertFalse(map.isSatelite);
	}
}
