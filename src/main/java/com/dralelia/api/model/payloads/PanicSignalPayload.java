package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Latitude and longitude stay null, and are left out, when no location is known.
 */
public class PanicSignalPayload {
    @SerializedName("order_id")
    private Long orderId;
    private Double lat;
    private Double lng;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
