package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android SDK's VisibleRegion: the box the stand-in map shows.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
