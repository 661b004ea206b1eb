package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for the Google Maps Android SDK's Marker: a point on the stand-in map that keeps its
 * position, rotation and tag; remove() takes it off the map.
 */
public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private float rotation;
    private Object tag;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.remove(this);
    }
}
