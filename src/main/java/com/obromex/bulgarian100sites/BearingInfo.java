/*
 * Draws an arrow pointing from the device's current position toward one location, turned by the
 * device heading. Refresh stores the heading and invalidates the view. Each onDraw then computes
 * the bearing, rotates the arrow bitmap by it and shows the result centred without scaling.
 */
package com.obromex.bulgarian100sites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.Surface;
import android.widget.ImageView;

public class BearingInfo extends ImageView {
	int width = 45;
	int height = 45;
	Context context;
	LocationDisplayInfo info;
	double direction ;
	int orientation;
	
	public BearingInfo(Context context, LocationDisplayInfo info, int orientation) {
		super(context);
		setMinimumHeight(width);
		setMinimumWidth(height);
		this.context = context;
		this.info = info;
		this.orientation = orientation;
		// Starts with heading 0, so the arrow first shows the raw bearing.
		Refresh(0.0);
	}

	public void Refresh(double direction)
	{
		this.direction = direction;
		invalidate();
	}
	
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
		double bearing = getBearing();	
		// A display rotated by 90 degrees turns the arrow back a quarter turn, e.g. bearing 30
		// becomes -60 and then 300.
		if(orientation == Surface.ROTATION_90) {
			bearing -= 90.0;	
			if(bearing < 0) {
				bearing += 360;
			}
		}
        Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.arrow3);
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		Matrix matrix = new Matrix();  
        matrix.postRotate((float)bearing);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
		BitmapDrawable bmd  = new BitmapDrawable(resizedBitmap);  
		setImageDrawable(bmd);
		setScaleType(ScaleType.CENTER);
	}

	/**
	 * With no target the arrow is drawn unrotated.
	 */
	private double getBearing() {
		if(info == null) {
			return 0.0;
		}
		Location currentLocation = SettingsManager.getInstance(null).getCurrentLocation();
		double azimuth = CoordinateCalculator.getBearing(
				currentLocation.getLatitude(),
				currentLocation.getLongitude(),
				info.getLocation().getLatitude(),
				info.getLocation().getLongitude());
		// Subtracts the heading: a target at 30 with heading 100 gives -70, which wraps to 290;
		// one wrap keeps the result in [0, 360) only while the heading is between 0 and 360.
		azimuth -= direction;
		if(azimuth < 0) {
			azimuth += 360;
		}
		return azimuth;
	}
}
