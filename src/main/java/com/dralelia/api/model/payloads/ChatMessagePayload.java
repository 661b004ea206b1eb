package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A chat line, sent by the rider or received from the driver. The order id is left out when no
 * order is known.
 */
public class ChatMessagePayload {
    @SerializedName("order_id")
    private Long orderId;
    private String message;

    public long getOrderId() {
        return orderId != null ? orderId : 0;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
