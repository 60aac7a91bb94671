package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 add-on's MapController (the add-on is not served): it moves the
 * stand-in map's centre and sets its zoom level, kept within 1 to 21.
 */
public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        mapView.mapCenter = point;
        mapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        mapView.zoomLevel = Math.max(1, Math.min(21, zoomLevel));
        mapView.invalidate();
        return mapView.zoomLevel;
    }
}
