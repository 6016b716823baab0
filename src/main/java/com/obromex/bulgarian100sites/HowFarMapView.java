/*
 * A MapView subclass whose three constructors pass their arguments straight to MapView and add no
 * behaviour of their own.
 */
package com.obromex.bulgarian100sites;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.maps.MapView;

public class HowFarMapView extends MapView {

  public HowFarMapView(Context context, String apiKey) {
    super(context, apiKey);
  }

  public HowFarMapView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public HowFarMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

}
