/*
 * A request body for a surge lookup at one point for one ride type, sent as ride_type. Its boxed
 * fields stay null until their setters run.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

public class SurgeRequestPayload {
    private Double lat;
    private Double lng;
    @SerializedName("ride_type")
    private Long rideType;

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setRideType(Long rideType) {
        this.rideType = rideType;
    }
}
