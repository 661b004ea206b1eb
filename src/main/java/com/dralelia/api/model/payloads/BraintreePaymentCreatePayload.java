/*
 * A write-only request body: the setters fill it, and Gson sends the nonce as payment_method_nonce
 * and the flag as is_default.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Same keys as BraintreePaymentCreateResponsePayload.
 */
public class BraintreePaymentCreatePayload {
    @SerializedName("payment_method_nonce")
    private String paymentMethodNonce;
    /**
     * A primitive, so it is sent as false when setIsDefault is never called.
     */
    @SerializedName("is_default")
    private boolean isDefault;

    public void setPaymentMethodNonce(String paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
