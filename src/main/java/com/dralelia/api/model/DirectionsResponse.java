/*
 * Holds one route for the map, filled by setters and read back by getters. Nothing here computes
 * or checks the values, so each field stays null or zero until its setter runs.
 */
package com.dralelia.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * A route ready for the map: its bounds, the overview and full paths, the steps and the total
 * duration in seconds.
 */
public class DirectionsResponse {
    /**
     * Null until setBounds runs; getBounds hands back the stored object itself.
     */
    private LatLngBounds bounds;
    private List<LatLng> overviewPolyline;
    private List<LatLng> polyline;
    private List<DirectionsResponseStep> steps;
    /**
     * Stays 0.0 until setDuration runs, so a route that was never filled reads as zero seconds
     * long.
     */
    private double duration;

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public void setOverviewPolyline(List<LatLng> overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public List<LatLng> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLng> polyline) {
        this.polyline = polyline;
    }

    public List<DirectionsResponseStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DirectionsResponseStep> steps) {
        this.steps = steps;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
