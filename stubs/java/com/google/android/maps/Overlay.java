package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 add-on's Overlay (the add-on is not served): the type that
 * MapView.getOverlays() holds. The stand-in map draws no overlays.
 */
public abstract class Overlay {

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
