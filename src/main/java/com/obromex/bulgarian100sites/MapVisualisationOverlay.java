package com.obromex.bulgarian100sites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Display;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

// Class to handle the display of locations on the map
public class MapVisualisationOverlay extends Overlay {

	private static final int maxDistancePixels = 1200;
	private static final int minDistancePixels = 30;

	GeoPoint position;   // The current position
	LocationDisplayInfo trackedLocation; // The location to be displayed
	
	MapVisualization currentActivity;
	
	public MapVisualisationOverlay(GeoPoint currentPosition, LocationDisplayInfo trackedLocation, MapVisualization currentActivity)
	{
		this.position = currentPosition;
		this.trackedLocation = trackedLocation;
		this.currentActivity = currentActivity;
		trPaint = new Paint();
		trPaint.setARGB(255, 0, 255, 0);
		
		bluePaint = new Paint();
		bluePaint.setARGB(50, 0, 0, 255);
		bluePaint.setAntiAlias( true );
		
		greenPaint = new Paint();
		greenPaint.setARGB(255, 0, 255, 0);
		
		textPaint = new Paint();
		textPaint.setARGB(255, 0, 0, 255);
		textPaint.setShadowLayer( 10, 5, 5, 0xFF08A5D7);
		textPaint.setAntiAlias( true );
		
		// Define the font
		tf = Typeface.create("Arial",Typeface.BOLD_ITALIC);
		textPaint.setTypeface( tf );
		
		// Backgrount of the text
		textBack = new Paint();
		textBack.setARGB(255, 40, 40, 100);
		
		// White Background
		whiteBGPaint = new Paint();
		whiteBGPaint.setARGB(80, 255, 255, 255);
	}
	
	Paint trPaint;
	Paint greenPaint;
	Paint bluePaint;
	Paint textPaint;
	Typeface tf;
	Paint textBack;
	Paint whiteBGPaint;
	
	// Keep all the locations displayed in this array in order to find overlap
	private ArrayList<Rect> drawnRectangles = new ArrayList<Rect>();
	// Maximum number of locations displayed
	private int maxLoc = 10;
	
	/**
	 * Paints in the normal pass only; the shadow pass paints nothing. The rectangle list is
	 * cleared first so labels from an earlier call never push this call's label aside.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) return;
		
		// Draw red point of the current position
		Paint paint = new Paint();
		paint.setARGB(255, 255, 0, 0);
		paint.setAntiAlias( true );
		
		// Reset the drawn rectangles before a new drawing
		drawnRectangles.clear();

        Projection p = mapView.getProjection();
    	Point point = p.toPixels(position, null);
    	Bitmap bitmap = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.location_point);
		// The same 10-pixel offset is used for the tracked location's marker, so both bitmaps line
		// up with their points in the same way.
		canvas.drawBitmap(bitmap, point.x - 10, point.y - 10, paint);
		
		// Now display the tracked location
		if ( trackedLocation != null )
			this.drawLocation(trackedLocation, p, point, canvas, bitmap);
		
		// If in add mode there must be a target image in the center of the screen
		if (currentActivity.isInAddMode())
		{
			// Uses the display size, not the map view size. The add button in MapVisualization
			// reads the same display centre through fromPixels, so the spot under this target is
			// the spot that gets added.
			Display display = currentActivity.getWindowManager().getDefaultDisplay(); 
			int width = display.getWidth();
			int height = display.getHeight();
			
			// Get the target image and display it
			Bitmap targetBitmap = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.target);
			// make the middle of the image be the center of the screen
			canvas.drawBitmap(targetBitmap, width/2-40, height/2-40, paint);
		}
	}
	
	// Draw the location on the map
	private void drawLocation(LocationDisplayInfo loc, Projection p, Point point, Canvas canvas, Bitmap bitmap)
	{
    	// Get the point of the location
    	Point currentPoint = p.toPixels(loc.getLocation().getGeoPoint(), null);
    	// Display the distance on the map by default
    	String locDistance = "( " + loc.getDistanceDisplay() + " )";
		
    	// This is a screen distance, so it changes with zoom. At one zoom level the location may
    	// be hidden, and at another it may be shown.
    	double distance = this.getDistanceInPixels(currentPoint.x, currentPoint.y, point.x, point.y);
    	// If the distance is very small there is no need to show the location since it is
		// very close anyway
		if ( distance < minDistancePixels )
			return;
		
		// Move the label up if it intersects with any other labels
		int moveLabelLeft = 10;
		// Each failed try moves the label 5 pixels up and 10 pixels left. The first box spans x+5
		// to x+15+width and y-25 to y+5. Only one location is drawn, into a cleared list, so the
		// first try is the one kept.
		int moveLabelUp = -10;
		Rect r;
		while( true )
		{
			float nameWidth = textPaint.measureText(loc.getLocation().getName());
			
			// The width of the label, the wider of the name and the distance
			float labelWidth;
			
			// Display the distance on the map by default
			labelWidth = textBack.measureText( locDistance );
			
			// Both strings start at the same x, so the box takes the wider of the two widths. The
			// name is measured with textPaint and the distance with textBack, which are the paints
			// they are drawn with.
			if ( nameWidth > labelWidth )
				labelWidth = nameWidth;
			r = new Rect(currentPoint.x + moveLabelLeft - 5, currentPoint.y + moveLabelUp - 15, 
					(int)(currentPoint.x +moveLabelLeft + labelWidth + 5),
					currentPoint.y + moveLabelUp + 15);
			
			if ( !doesIntersectWithOthers(r) )
				break;
			
			moveLabelUp-=5;
			moveLabelLeft-=10;
		}

		// Store this rectangle
		this.drawnRectangles.add(r);
		
		// Draw rounded corner rectangle
		RectF rf = new RectF( r );
		// The background is drawn first, so the marker, line and text paint over it.
		canvas.drawRoundRect(rf, 5, 5, whiteBGPaint);
		
		canvas.drawBitmap(bitmap, currentPoint.x - 10, currentPoint.y - 10, greenPaint);

		// Alpha 50 keeps the line from the current position faint, so map detail shows through it.
		canvas.drawLine(point.x, point.y, currentPoint.x, currentPoint.y, bluePaint);
		
		// Now draw the location name and distance display
		canvas.drawText(loc.getLocation().getName(), currentPoint.x + moveLabelLeft, currentPoint.y + moveLabelUp, textPaint);
		
		// Display the distance on the map by default
		canvas.drawText(locDistance, currentPoint.x + moveLabelLeft, currentPoint.y + moveLabelUp + 10, textBack);
	}
	
	// Test if the rectangle intersects with others that were drawn
	private boolean doesIntersectWithOthers(final Rect r)
	{
		boolean result = false;
		
		// Stops at the first overlap. An empty list gives false.
		for ( Rect i : drawnRectangles )
			if ( r.intersect(i) )
			{
				result = true;
				break;
			}
		
		return result;
	}
	
	// Get distance on the screen for two points
	private double getDistanceInPixels(int x1, int y1, int x2, int y2)
	{
    	// Pythagoras on the pixel offsets. For example, (0,0) and (3,4) give 5.
    	int kat1 = Math.abs(x2 - x1);
    	int kat2 = Math.abs(y2 - y1);
    	return Math.sqrt(kat1*kat1 + kat2*kat2);
	}
}
