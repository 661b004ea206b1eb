/*
 * A request body pairing a memo with an order id, sent as order_id; both stay null until set.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

public class OrderMemoPayload {
    @SerializedName("order_id")
    private Long orderId;
    private String memo;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
