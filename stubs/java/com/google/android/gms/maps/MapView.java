package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Maps Android SDK's MapView: a plain view that hands its one stand-in
 * GoogleMap to getMapAsync callbacks, after onCreate, on the main looper.
 */
public class MapView extends FrameLayout {

    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap();
        }
    }

    GoogleMap getMap() {
        onCreate(null);
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        onCreate(null);
        post(() -> callback.onMapReady(map));
    }
}
