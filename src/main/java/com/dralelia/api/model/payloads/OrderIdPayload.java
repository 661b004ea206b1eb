/*
 * A body carrying one order id under the key order_id. The empty constructor leaves it at 0, for a
 * setter or Gson to fill.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

public class OrderIdPayload {
    @SerializedName("order_id")
    private long orderId;

    public OrderIdPayload() {
    }

    public OrderIdPayload(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
