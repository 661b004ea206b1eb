package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's side ends a ride.
 */
public class DroppedPayload {
    @SerializedName("order_id")
    private long orderId;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
