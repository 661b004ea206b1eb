/*
 * Carries one payment method id under the JSON key payment_method_id. A missing key leaves it 0.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

public class BraintreePaymentIdPayload {
    @SerializedName("payment_method_id")
    private long paymentMethodId;

    public long getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(long paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }
}
