package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 add-on's OverlayItem (the add-on is not served): a marked point
 * with a title and a snippet.
 */
public class OverlayItem {

    private final GeoPoint point;
    final String title;
    final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
