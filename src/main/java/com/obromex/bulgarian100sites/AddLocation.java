/*
 * Shows a form for creating a location or editing an existing one, prefilled from the starting
 * intent's latitude, longitude and optional locName extras. The OK handler checks the name, then
 * latitude, then longitude, and stops with a toast at the first failure. It then copies the form
 * into the edited or a new LocationSetting, adds it through the locations manager, saves settings
 * and registers its distance from the current position before returning RESULT_OK. Cancel returns
 * RESULT_CANCELED.
 */
package com.obromex.bulgarian100sites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class AddLocation extends Activity {
	private LocationSetting currentLocation ;
	private double latitude, longitude;
	/**
	 * Sentinel for a coordinate field that does not parse; being below -90 and -180, it also fails
	 * the range checks.
	 */
	private final static double INVALID_INPUT = -12351 ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addlocation);
		Intent intent = getIntent();
		// Missing extras default to 0, so the fields show 0.0.
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		String locName = intent.getStringExtra("locName");
		if(locName != null)
		{
			// Edit mode: if no location has this name, currentLocation stays null and saving
			// creates a new location under the typed name.
			currentLocation = SettingsManager.getInstance(null).getLocationsManager().getLocationByName(locName);
			getNameText().setText(locName);
		}
		final Spinner typeSpinner = (Spinner)findViewById(R.id.typeSpinner);
		ArrayAdapter<?> adapter = ArrayAdapter.createFromResource(
		        this, R.array.loc_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		// Preselects the type from the stored radius; a radius that matches no type constant
		// selects the fourth item.
		if(currentLocation != null) {
			int position = getPositionByRadius(currentLocation.getRadius());
			typeSpinner.setSelection(position, true);
		}
		getLatitudeText().setText(Double.toString(latitude));
		getLongitudeText().setText(Double.toString(longitude));
		Button cancelButton = (Button)findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		Button okButton = (Button)findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {
			private SettingsManager manager = SettingsManager.getInstance(null);
			public void onClick(View v) {
				// The location being edited, or null for a new one, is passed along with the
				// trimmed name.
				if(!manager.getLocationsManager().isNameOK(getNameText().getText().toString().trim(),
						currentLocation)) {
					Toast t = Toast.makeText(AddLocation.this, "Name cannot be empty and must be unique!",
							Toast.LENGTH_SHORT);
					t.show();
					return; 					
				}
				double lat = getLatitude();
				// For example, the text "abc" parses to -12351 and "95" exceeds 90, so both show
				// this toast.
				if(lat == INVALID_INPUT || lat > 90 || lat < -90) {
					Toast t = Toast.makeText(AddLocation.this, "Latitude doesn't seem to be a valid number or within +/- 90 range!!",
							Toast.LENGTH_SHORT);
					t.show();
					return; 					
				}
				double lon = getLongitude();
				if(lon == INVALID_INPUT || lon > 180 || lon < -180) {
					Toast t = Toast.makeText(AddLocation.this, "Longitude doesn't seem to be a valid number or within the +/- 180 range!",
							Toast.LENGTH_SHORT);
					t.show();
					return; 					
				}
				LocationSetting setting ;
				if(currentLocation != null)
				{
					setting = currentLocation;
				}
				else {
					setting = new LocationSetting();
				}
				setting.setName(getNameText().getText().toString());
				setting.setRadius(getRadius());
				setting.setLatitude(getLatitude());
				setting.setLongitude(getLongitude());
				manager.getLocationsManager().addLocation(setting);
				// Settings are saved before the distance entry for the new or edited location is
				// added.
				manager.saveSettings();
				manager.addDistance(setting.createDistanceInfo(manager.getCurrentLocation()));
				setResult(Activity.RESULT_OK);
				finish();
			}
			private double getLatitude() {
				return getTextAsDouble(getLatitudeText().getText().toString());
			}
			private double getLongitude() {
				return getTextAsDouble(getLongitudeText().getText().toString());
			}
			// Any parse failure, including an empty field, yields INVALID_INPUT instead of an
			// exception.
			private double getTextAsDouble(String text) {
				double d = INVALID_INPUT;
				try
				{
					d = Double.parseDouble(text);
				}
				catch (Exception ex)
				{
					//nothing
				}
				return d;
			}
			// Maps the selected label to a radius constant, with 50 for any other label;
			// getPositionByRadius assumes loc_types lists Place, Town and City first, in that
			// order.
			private int getRadius() {
				Spinner s = getTypeSpinner() ;
				String selection = (String)s.getSelectedItem();
				return selection.equals("Place") ? LocationSetting.TYPE_PLACE
						: selection.equals("Town") ? LocationSetting.TYPE_TOWN
						: selection.equals("City") ? LocationSetting.TYPE_CITY : 50;
			}
		});
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		EditText nameText = getNameText();
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    // Forces the keyboard up for the name field each time the activity resumes.
	    imm.showSoftInput(nameText, InputMethodManager.SHOW_FORCED); 
	}
	
	private int getPositionByRadius(int radius) {
		return radius == LocationSetting.TYPE_PLACE ? 0
				: radius == LocationSetting.TYPE_TOWN ? 1
				: radius == LocationSetting.TYPE_CITY ? 2 : 3;
	}
	
	private EditText getNameText() {
		return (EditText)findViewById(R.id.nameText);
	}
	
	private EditText getLatitudeText() {
		return (EditText)findViewById(R.id.latitudeText);
	}
	
	private EditText getLongitudeText() {
		return (EditText)findViewById(R.id.longitudeText);
	}
	
	private Spinner getTypeSpinner() {
		return (Spinner)findViewById(R.id.typeSpinner);
	}
	
}
