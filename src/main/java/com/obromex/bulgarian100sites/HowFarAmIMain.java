/*
 * Lists places with their distance from the device, one DistanceDisplayControl row per place in
 * the workPanel layout, capped at viewCount rows, and turns each row's direction display as
 * orientation readings arrive. buildUI takes the newest last-known fix or a fixed fallback point,
 * stores it in SettingsManager, clears old distances, sorts the places through LocationsManager
 * and adds one row per LocationDisplayInfo in sorted order. It reruns on create and resume, on
 * header button clicks, on the refresh and distance-mode menu items and when a launched activity
 * returns. onPause unregisters the sensor and empties the panel, and onResume rebuilds before
 * registering again.
 */
package com.obromex.bulgarian100sites;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HowFarAmIMain extends Activity implements SensorEventListener {

	/**
	 * Maximum number of rows buildUI adds. The header buttons move it in steps of 10 between 10
	 * and 80.
	 */
	int viewCount = 10;

	SensorManager sm;
	List<Sensor> sensorList;
	/**
	 * Display rotation is read once in onCreate and handed to every row control. It is not read
	 * again after a later rotation.
	 */
	int orientation;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The list is empty on a device with no orientation sensor, so registerListener checks it
		// before taking the first entry.
		sensorList = sm.getSensorList(Sensor.TYPE_ORIENTATION);

		Display display = getWindowManager().getDefaultDisplay();
		orientation = display.getOrientation();

		SettingsManager.Reset();

		Button btnIncrease = (Button) findViewById(R.id.headerAdd);
		btnIncrease.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Raises the cap by 10 and rebuilds only below 80. For example, 70 becomes 80, and
				// a further click does nothing.
				if (viewCount < 80) { viewCount+=10; buildUI();}
			}
		});

		final Button btn10Reduce = (Button) findViewById(R.id.headerShare);
		btn10Reduce.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Lowers the cap by 10 only above 10, so the list never drops below 10 rows.
				if (viewCount>10) { viewCount-=10; buildUI();}
			}
		});
		
		buildUI();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (sm != null)
			sm.unregisterListener(this);

		LinearLayout workPanel = (LinearLayout) findViewById(R.id.workPanel);
		// The panel is emptied while paused, and onResume refills it through buildUI.
		workPanel.removeAllViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		buildUI();
		// Registration follows buildUI, so the first sensor event already finds rows to turn.
		registerListener();
	}

	private void registerListener() {
		if (!sensorList.isEmpty())
			sm.registerListener(this, sensorList.get(0),
					SensorManager.SENSOR_DELAY_UI);
	}

	public void buildUI() {
		SettingsManager.getInstance(this);

		Location location = getCurrentLocation();

		TextView textview = (TextView) findViewById(R.id.header);
		textview.setText(String.format(getResources().getString(R.string.currentlyYouAre), viewCount));

		// Fall back to a fixed test location when none is known
		if (location == null) {
			location = new Location("Test");
			location.setLatitude(42.0);
			location.setLongitude(27.0);
		}
		if (location!=null)
		{
			// The current location must be stored before sortLocations, because distance sorting
			// in LocationSetting.compareTo reads it back from SettingsManager. clearAllDistances
			// runs before createDisplayInfos calls addDistance once per place.
			SettingsManager.getInstance(this).setCurrentLocation(location);
			SettingsManager.getInstance(this).clearAllDistances();
			SettingsManager.getInstance(this).getLocationsManager().sortLocations();

			ArrayList<LocationDisplayInfo> arr = createDisplayInfos(location);

			LinearLayout workPanel = (LinearLayout) findViewById(R.id.workPanel);
			int count = 0;

			// Old rows are removed first, so a rebuild replaces the list instead of appending to
			// it.
			workPanel.removeAllViews();

			for (LocationDisplayInfo locDisplay : arr) {
				LinearLayout ddc = createDisplay(locDisplay);
				workPanel.addView(ddc);

				// Stops once viewCount rows are shown. For example, viewCount 10 stops after the
				// 10th row.
				if (++count>=viewCount) break;
			}
		} else {
			TextView text = new TextView(this);
			text.setText(getText(R.string.notValidLocation));
			text.setBackgroundDrawable(getResources().getDrawable(R.drawable.loc_bg));
			Typeface tf = Typeface.create("Arial", Typeface.BOLD_ITALIC);
			text.setTypeface(tf);
			text.setTextSize(18);
			text.setTextColor(Color.BLACK);

			LinearLayout workPanel = (LinearLayout) findViewById(R.id.workPanel);
			workPanel.removeAllViews();
			workPanel.addView(text);
		}
	}    

	/**
	 * Collapses the buttons of every row except the one passed in, and passing null collapses all
	 * of them. The exact class comparison skips any subclass of DistanceDisplayControl.
	 */
	public void collapseAll(DistanceDisplayControl except) {
		LinearLayout workPanel = (LinearLayout) findViewById(R.id.workPanel);

		for (int i = 0; i < workPanel.getChildCount(); i++) {
			View child = workPanel.getChildAt(i);
			if (except == null || child != except) {
				if (child.getClass() == DistanceDisplayControl.class) {
					((DistanceDisplayControl) child).collapseButtons();
				}
			}
		}
	}

	private LinearLayout createDisplay(LocationDisplayInfo locDisplay) {
		DistanceDisplayControl ddc = new DistanceDisplayControl(this, locDisplay, orientation);
		return ddc;
	}

	/**
	 * Measures every place from the given location in the manager's current order, which buildUI
	 * has just sorted, and registers each result with SettingsManager.
	 */
	private ArrayList<LocationDisplayInfo> createDisplayInfos(Location location) {
		Iterable<LocationSetting> locations = SettingsManager.getInstance(this)
		.getLocationsManager().getLocations();

		ArrayList<LocationDisplayInfo> arr = new ArrayList<LocationDisplayInfo>();
		for (LocationSetting location2 : locations) {
			LocationDisplayInfo di = location2.createDistanceInfo(location);
			arr.add(di);
			SettingsManager.getInstance(this).addDistance(di);

			if (location == null)
				return arr;
		}
		return arr;
	}


	/**
	 * Returns the newer of the GPS and network last-known fixes by timestamp, or whichever one
	 * exists. It returns null when both are missing or the location service throws. For example, a
	 * GPS time of 1000 and a network time of 2000 gives the network fix, and equal times also give
	 * the network fix.
	 */
	private Location getCurrentLocation() {

		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location lGPS = lm.getLastKnownLocation("gps");
			Location lNetwork = lm.getLastKnownLocation("network");

			if (lGPS != null) {
				if (lNetwork == null)
					return lGPS;
				else if (lGPS.getTime() > lNetwork.getTime())
					return lGPS;
				else
					return lNetwork;
			} else
				return lNetwork;
		} catch (Exception ex) {
		}

		return null;
	}


	/**
	 * Menu item ids. onCreateOptionsMenu also uses the same numbers as the display order of the
	 * items.
	 */
	static final private int MENU_MAP = 1;
	static final private int MENU_REFRESH = 2;
	static final private int MENU_IMPROVE = 3;
	static final private int MENU_ADD = 4;
	static final private int MENU_SHARE = 5;
	static final private int MENU_DISTANCE_MODE = 6;
	static final private int MENU_ABOUT = 7;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_REFRESH, 2, getText(R.string.refresh)).setIcon(
				R.drawable.ic_menu_refresh);
		menu.add(0, MENU_SHARE, 5, getText(R.string.suggestLocation)).setIcon(
				R.drawable.ic_menu_share);
		menu.add(0, MENU_ABOUT, 7, getText(R.string.aboutMenu)).setIcon(
				R.drawable.ic_menu_help);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
		case MENU_MAP:
		case MENU_IMPROVE:
			// The map and improve items share one launcher, and only the improve item sets the
			// isAdd extra.
			launch_map_activity(item.getItemId() == MENU_IMPROVE);
			break;
		case MENU_REFRESH:
			buildUI();
			break;
		case MENU_ADD:
			intent = new Intent(this, AddLocation.class);
			Location location = SettingsManager.getInstance(null).getCurrentLocation();
			intent.putExtra("latitude", location.getLatitude());
			intent.putExtra("longitude", location.getLongitude());
			try {
				// Request codes 10 and 11 are not checked; onActivityResult rebuilds the list
				// whatever comes back.
				startActivityForResult(intent, 10);
			} catch (ActivityNotFoundException ex) {
				throw ex;
			}
			break;
		case MENU_DISTANCE_MODE:
			// The mode is toggled before the rebuild, so the rows show the new unit, and the
			// settings are saved afterwards.
			SettingsManager.getInstance(this).toggleDistanceMode();
			buildUI();
			SettingsManager.getInstance(this).saveSettings();
			break;
		case MENU_SHARE:
			launch_share_activity();
			break;
		case MENU_ABOUT:

			intent = new Intent(this, About.class);
			try {
				startActivityForResult(intent, 11);
			} catch (ActivityNotFoundException ex) {
				throw ex;
			}

			break;

		}
		return true;
	}

	private void launch_share_activity() {
		// Opens a mail chooser with a fixed recipient, a subject and a Bulgarian text template for
		// suggesting a new place.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "suggestions@example.com" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Предложение за включване");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Предлагам да включите в приложението следното място:\n" +
				"Име:\n" +
				"Намира се:\n" +
				"Интересното на това място е:\n\n\n" +
				"Моето име е:\n" +
				"Моят email адрес е:\n");

		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	private void launch_map_activity(boolean isAdd) {
		Intent intent =new Intent(this, MapVisualization.class);

		// Reads the location stored by the last buildUI, which may be the fallback point.
		Location currentLoc = SettingsManager.getInstance(null).getCurrentLocation();

		intent.putExtra("latitude", currentLoc.getLatitude());
		intent.putExtra("longitude", currentLoc.getLongitude());
		if(isAdd) {
			intent.putExtra("isAdd", true);
		}

		try {
			startActivityForResult(intent, 10);
		} catch (ActivityNotFoundException ex) {
			throw ex;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds for every request and result code, so changes made in the launched activity
		// show up in the list.
		buildUI();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// For an orientation sensor, values[0] is the azimuth in degrees. The azimuth is passed to
		// every row control in the panel.
		float value = event.values[0];

		LinearLayout workPanel = (LinearLayout) findViewById(R.id.workPanel);

		for (int i = 0; i < workPanel.getChildCount(); i++) {
			if (workPanel.getChildAt(i) instanceof DistanceDisplayControl) {
				DistanceDisplayControl ddc = (DistanceDisplayControl) workPanel.getChildAt(i);
				ddc.refreshDirection(value);
			}
		}

	}
}
