package com.dralelia.api.model.payloads;

/**
 * Envelope of every JSON API reply and socket message: {"type", "success", "payload", "errors"}.
 */
public class PayloadResponse<T> {
    String type;
    Boolean success;
    T payload;
    String[] errors;

    public T getPayload() {
        return payload;
    }

    /**
     * A reply without a success flag counts as failed.
     */
    public boolean isSuccessful() {
        return success != null && success;
    }

    public String[] getErrors() {
        return errors;
    }
}
