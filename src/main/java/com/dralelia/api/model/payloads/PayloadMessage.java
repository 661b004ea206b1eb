package com.dralelia.api.model.payloads;

/**
 * Request envelope {"type", "payload"}. The order lists come back in the same shape, which is why
 * it is also a PayloadResponse.
 */
public class PayloadMessage<T> extends PayloadResponse<T> {

    public PayloadMessage(String type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public PayloadMessage(String type) {
        this(type, null);
    }
}
