/*
 * Holds a payment method label and the drawable resource for its icon. Its type code 14 selects
 * PaymentViewHolder in OrderDetailModule. bind passes the item itself to the view, and the view
 * reads both values through the getters.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.DrawableRes;

import com.dralelia.api.model.Order;

class PaymentListItem extends OrderDetailListItem<PaymentListItemView> {
    private String paymentMethod;
    @DrawableRes
    private int iconResId;

    public PaymentListItem(Order order, String paymentMethod, @DrawableRes int iconResId) {
        super(order);
        this.paymentMethod = paymentMethod;
        this.iconResId = iconResId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public void bind(PaymentListItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return 14;
    }
}
