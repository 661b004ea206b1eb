package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One GPS point of the trail a driver left during an order.
 */
public class DriverPosition extends RealmObject {
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
