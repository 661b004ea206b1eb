package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A driver's position: sent by the driver's side to position_update and relayed to the order's
 * rider as position_update_notify. Course is the heading in degrees.
 */
public class PositionUpdatePayload {
    @SerializedName("driver_id")
    private long driverId;
    @SerializedName("order_id")
    private long orderId;
    private double lat;
    private double lng;
    private double course;

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getCourse() {
        return course;
    }

    public void setCourse(double course) {
        this.course = course;
    }
}
