package com.obromex.bulgarian100sites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

// This activity displays some fun facts when clicking on a site
public class QuickFactsActivity extends Activity {

	String destinationName;
	
	double distanceInKilometers;
	
	/**
	 * The order of adds in createViews sets the order of the pages.
	 */
	ArrayList<View> displayViews; // The views that contain the facts
	
	/**
	 * Index into displayViews, kept between 0 and size-1 by the button states.
	 */
	int currentView = 0; // Default view starts from view 0
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.quickfacts);
	    
	    Intent myIntent = getIntent();
	    destinationName = myIntent.getStringExtra("destinationName");
	    // A missing extra gives 0.0 km to every fact view.
	    distanceInKilometers = myIntent.getDoubleExtra("distanceInKilometers", 0.0);
	    
	    // displayViews must exist before displayCurrentFact indexes into it.
	    this.createViews();
	    
	    this.displayCurrentFact();
	    
	    // Next button
	    this.getNextButton().setOnClickListener(new View.OnClickListener() {
			
	    	// When next is pressed it is always possible (since it is disabled) to go to the next view
			@Override
			public void onClick(View arg0) {
				
				// Relies on Next being disabled on the last view. Otherwise get() would be called
				// past the end of the list.
				currentView++;
				displayCurrentFact();
				
			}
		});
	    
	    // Prev button
	    this.getPrevButton().setOnClickListener(new View.OnClickListener() {
			
	    	// When prev is pressed it is always possible (since it is disabled) to go to the previous view
			@Override
			public void onClick(View arg0) {
				
				currentView--;
				QuickFactsActivity.this.displayCurrentFact();
				
			}
		});
	    
	    // Ok button
	    this.getOkButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				QuickFactsActivity.this.finish();
				
			}
		});
	}
	
	// Display the current layout facts
	private void displayCurrentFact()
	{
		// Get the fact work panel
		LinearLayout workPanel = (LinearLayout)findViewById(R.id.factsWorkPanel);
		
		// Get the view to display
		View v = displayViews.get(currentView);
		
		// Remove previous views
		workPanel.removeAllViews();
		// Set view
		workPanel.addView(v);
		
		// Set the state of the buttiona
		this.setButtonsState();
	}
	
	// Enable/Disable prev/next buttons
	private void setButtonsState()
	{
		// Do the checking
		boolean enableNext = currentView < this.displayViews.size() - 1;
		// With the five views, Next is enabled for indexes 0 to 3 and Prev for indexes 1 to 4.
		boolean enablePrev = currentView > 0;
		
		this.getNextButton().setEnabled(enableNext);
		this.getPrevButton().setEnabled(enablePrev);
	}
	
	// Get the next button
	private Button getNextButton()
	{
		return (Button)findViewById(R.id.nextFactButton);
	}
	
	// Get the prev button
	private Button getPrevButton()
	{
		return (Button)findViewById(R.id.previousFactButton);
	}
	
	// Get the ok button
	private Button getOkButton()
	{
		return (Button)findViewById(R.id.okButton);
	}
	
	// Creates and initializes all quick facts views
	private void createViews()
	{
		// Instantiate the arraylist
		displayViews = new ArrayList<View>();
		
		// Create Walking Fact View
		displayViews.add(new WalkingDistanceDisplayFacts(this, this.distanceInKilometers));

		
		// Create Car Fact View
		displayViews.add(new CarDistanceDisplayFacts(this, this.distanceInKilometers, this.destinationName));

		
		// Create Jet View
		displayViews.add(new JetDistanceDisplayFacts(this, this.distanceInKilometers));

		
		// Create Sound Fact View
		displayViews.add(new SoundDistanceDisplayFacts(this, this.distanceInKilometers, this.destinationName));

		
		// Create Light Fact View
		displayViews.add(new LightDistanceDisplayInfo(this, this.distanceInKilometers, this.destinationName));
	}
}
