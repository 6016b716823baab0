/*
 * Shows one location's picture, caption, description and optional source, chosen by the name in
 * the LOC_NAME extra. If no location has that name, the screen closes at once. The buttons either
 * close the screen or open a maps web URL with a route from the current position to the location.
 * A source line, when set, opens its link on tap if a link exists.
 */
package com.obromex.bulgarian100sites;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DetailsActivity extends Activity {
	public static final String LOC_NAME = "name";
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.location_display);

	    String loc_name = getIntent().getStringExtra(LOC_NAME);
	    LocationSetting loc = SettingsManager.getInstance(this).getLocationsManager().
	    	getLocationByName(loc_name);
	    // With no matching location the screen closes before any view is filled.
	    if (loc == null){
	    	finish();
	    	return;
	    }

	    set_picture(loc);
	    set_text(loc);
	    set_directions_button(loc);
	    set_ok_button();
	}

	private void set_ok_button() {
		Button ok_button = (Button)findViewById(R.id.okButton);
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    DetailsActivity.this.finish();
			}
		});
	}

	private void set_directions_button(final LocationSetting loc) {
		Button directions_button = (Button)findViewById(R.id.mapButton);
		directions_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Location location = SettingsManager.getInstance(null).getCurrentLocation();
				// Both ends are formatted as "lat,lon" for the saddr and daddr query parameters.
				String sAddr = String.format("%s,%s", location.getLatitude(), location.getLongitude()) ;
				String dAddr = String.format("%s,%s", loc.getLatitude(), loc.getLongitude()) ;
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
						Uri.parse(String.format("http://maps.google.com/maps?saddr=%s&daddr=%s",sAddr, dAddr)));
				DetailsActivity.this.startActivity(intent);
			}
		});
	}

	private void set_text(final LocationSetting loc) {
		TextView tv = (TextView)findViewById(R.id.descriptionText);
		tv.setText(loc.getDescription());

		tv = (TextView)findViewById(R.id.captionText);
		tv.setText(loc.getName() + "\n");
		
		// Without a source the source view is left unset and any link is ignored.
		if(loc.getSource() == null || loc.getSource().equals(""))
		{
			return;
		}
		tv = (TextView)findViewById(R.id.sourceText);
		tv.setText("\n\n" + getResources().getString(R.string.source) + " " + loc.getSource() + "\n\n");
		// The tap handler goes on the source view, so it is attached only when both source and
		// link are non-empty.
		if(loc.getLink() == null || loc.getLink().equals(""))
		{
			return;
		}
		tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				String link = loc.getLink() ;
				Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(link));
				startActivity(myIntent);				
			}
		});
	}

	private void set_picture(LocationSetting loc) {
		ImageView iv = (ImageView)findViewById(R.id.image);
		String filename=loc.getPicture();
		// With no picture name, the image view stays as the layout defines it.
		if(filename == null || filename.trim().equals(""))
		{
			return;
		}
		AssetManager am = getAssets();
		InputStream stream;
		try {
			// Pictures are read from the app's assets by file name; a missing file, undecodable
			// data or a read error leaves the image unset without any message.
			stream = am.open(filename);
			if(stream == null)
			{
				return;
			}
			Bitmap bmp = BitmapFactory.decodeStream(stream);
			stream.close();
			if(bmp == null)
			{
				return;
			}
			iv.setImageBitmap(bmp);
		} catch (IOException ex) {
			//do nothing
		}
	}
}
