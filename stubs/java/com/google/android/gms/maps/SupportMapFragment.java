package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps Android SDK's SupportMapFragment: a support Fragment showing a
 * stand-in MapView. getMapAsync callbacks get its map once the view exists: those asked for
 * earlier as soon as it is made, later ones on the main looper.
 */
public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapView mapView;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        mapView.onCreate(savedInstanceState);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            callback.onMapReady(mapView.getMap());
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mapView.getMap()));
        } else {
            pending.add(callback);
        }
    }
}
