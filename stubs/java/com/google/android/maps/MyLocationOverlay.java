package com.google.android.maps;

import android.content.Context;

/**
 * Stand-in for the Google Maps v1 add-on's MyLocationOverlay (the add-on is not served): it only
 * keeps whether the user's location is wanted; the stand-in map shows no location.
 */
public class MyLocationOverlay extends Overlay {

    boolean myLocationEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public boolean enableMyLocation() {
        myLocationEnabled = true;
        return true;
    }

    public void disableMyLocation() {
        myLocationEnabled = false;
    }
}
