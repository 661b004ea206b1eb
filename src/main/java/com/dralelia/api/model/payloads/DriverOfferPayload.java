/*
 * A request body pairing a driver id with an order id. Both are primitive longs, so an unset one
 * is sent as 0.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's side takes an order.
 */
public class DriverOfferPayload {
    @SerializedName("driver_id")
    private long driverId;
    @SerializedName("order_id")
    private long orderId;

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
