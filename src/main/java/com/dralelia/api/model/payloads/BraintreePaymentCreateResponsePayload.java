/*
 * Maps a JSON reply carrying a payment method nonce and a default flag, read under the
 * SerializedName keys.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

public class BraintreePaymentCreateResponsePayload {
    @SerializedName("payment_method_nonce")
    private String paymentMethodNonce;
    /**
     * Primitive boolean, so a reply without is_default leaves it false.
     */
    @SerializedName("is_default")
    private boolean isDefault;

    public String getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    public void setPaymentMethodNonce(String paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
