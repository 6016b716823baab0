/*
 * Builds one list row for a location: for a valid location, a bearing arrow beside a column
 * holding the distance (or "In" when inside), an away-from label and the bold name; for an invalid
 * one, only a not-valid message. While building, it gathers the same words into fullText. Tapping
 * a valid row opens DetailsActivity for that location, and refreshDirection passes new headings to
 * the arrow.
 */
package com.obromex.bulgarian100sites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DistanceDisplayControl extends LinearLayout {
	private Context context ;
	private LocationDisplayInfo info;
	/**
	 * Collects the row's words, such as " In Name;" when inside, or the distance, the awayFrom
	 * text and the name otherwise; it stays empty for invalid locations.
	 */
	private String fullText = "";
	int orientation;
	BearingInfo angleControl;
	public DistanceDisplayControl(Context context, LocationDisplayInfo info, int orientation) {
		super(context);
		
		setBackgroundColor(Color.TRANSPARENT);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.loc_bg));
		this.orientation = orientation;
		setInfo(info);
		// Only valid locations get the arrow, the distance text and the click handler; otherwise
		// angleControl stays null.
		if(info.getIsValidLocation()) {
			setOrientation(LinearLayout.VERTICAL);
			LinearLayout outerContainer = new LinearLayout(context);
			outerContainer.setOrientation(LinearLayout.HORIZONTAL);
			addView(outerContainer);
			angleControl = new BearingInfo(getContext(), info, this.orientation) ;
			outerContainer.addView(angleControl);
			LinearLayout container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			outerContainer.addView(container);
			TextView distanceText = new TextView(getContext());
			distanceText.setTextColor(Color.BLACK);
			distanceText.setTextSize(20);
			if (info.isWithin())
				distanceText.setText("In");
			else {
				// Distance text comes from the settings' formatter; the kilometre formatter, for
				// example, turns 3.4567 into "3456 m.".
				distanceText.setText(
						SettingsManager.getInstance(null).getFormatter().
								FormatDistance(info.getDistance()));
			}
			fullText += " ";
			fullText += distanceText.getText();
			container.addView(distanceText);
			// Inside the location, the away-from label is left out.
			if (info.isWithin() == false) {
				TextView staticText = new TextView(getContext());
				staticText.setText(getContext().getText(R.string.awayFrom));
				container.addView(staticText);
				fullText += " ";
				fullText += getContext().getText(R.string.awayFrom);	
			}
			TextView nameText = new TextView(getContext());
			nameText.setText(info.getLocation().getName());
			fullText += " ";
			fullText += nameText.getText() ;
			fullText += ";";
			Typeface tf = Typeface.create("Arial", Typeface.BOLD_ITALIC);
			nameText.setTypeface(tf);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(18);
			container.addView(nameText);
			this.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
	    			// DetailsActivity looks the location up again by this name; the context must
	    			// be an Activity for the cast below, and the request code is 0.
	    			Intent intent = new Intent(DistanceDisplayControl.this.getContext(), DetailsActivity.class);
	    			intent.putExtra(DetailsActivity.LOC_NAME, info.getLocation().getName());
	    			((Activity)DistanceDisplayControl.this.getContext()).startActivityForResult(intent, 0);
				}
			});
	        
		}
		else {
			TextView nameText = new TextView(getContext());
			nameText.setText(getContext().getText(R.string.notValidLocation));
			Typeface tf = Typeface.create("Arial", Typeface.BOLD_ITALIC);
			nameText.setTypeface(tf);
			nameText.setTextColor(Color.BLACK);
			nameText.setTextSize(18);
			addView(nameText);
		}
	}

	public void collapseButtons() {
		LinearLayout buttonsLayout = (LinearLayout)findViewById(5);
		buttonsLayout.setVisibility(View.GONE);
		buttonsLayout = (LinearLayout)findViewById(6);
		buttonsLayout.setVisibility(View.GONE);
	}

	public String getFullText() {
		return fullText ;
	}

	public void refreshDirection(double direction) {
		// Rows built from an invalid location have no arrow to turn.
		if (angleControl != null)
			angleControl.Refresh(direction);
	}

	public void setInfo(LocationDisplayInfo info) {
		this.info = info;
	}
	
	public LocationDisplayInfo getInfo()
	{
		return info;
	}
}
