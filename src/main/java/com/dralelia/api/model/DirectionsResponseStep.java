package com.dralelia.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * One step of a route: its path and its duration in seconds.
 */
public class DirectionsResponseStep {
    private double duration;
    private List<LatLng> path;

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public List<LatLng> getPath() {
        return path;
    }

    public void setPath(List<LatLng> path) {
        this.path = path;
    }
}
