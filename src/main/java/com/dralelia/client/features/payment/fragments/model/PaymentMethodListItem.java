/*
 * Row model wrapping one BraintreePaymentMethod, exposing its id, masked number, type icon and
 * default flag for PaymentMethodListItemView to draw.
 */
package com.dralelia.client.features.payment.fragments.model;

import android.support.annotation.DrawableRes;

import com.dralelia.api.model.payloads.BraintreePaymentMethod;

class PaymentMethodListItem implements PaymentMethodItem<PaymentMethodListItemView> {
    private BraintreePaymentMethod paymentMethod;

    PaymentMethodListItem(BraintreePaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public Long getPaymentMethodId() {
        return paymentMethod.getId();
    }

    @Override
    public void bind(PaymentMethodListItemView v) {
        v.bind(this);
    }

    String getCardNumber() {
        return paymentMethod.getMaskedNumber();
    }
    @DrawableRes
    int getCardIcon() {
        // The icon comes from the payment method type's own drawable resource.
        return paymentMethod.getType().getDrawable();
    }
    boolean isDefaultCard() {
        return paymentMethod.isDefault();
    }

    @Override
    public int getType() {
        // Type 1 must match the number PaymentMethodsModule binds to the card row layout.
        return 1;
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
