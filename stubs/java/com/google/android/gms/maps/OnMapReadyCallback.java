package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android SDK's OnMapReadyCallback.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
