/*
 * The row for type 14, which shows the payment method text with its icon drawn on the same
 * TextView.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class PaymentViewHolder extends ListItemViewHolder<OrderDetailListItem> implements PaymentListItemView {
    @BindView(R.id.order_detail_payment_method)
    TextView paymentMethod;

    public PaymentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(PaymentListItem item) {
        paymentMethod.setText(item.getPaymentMethod());
        // The relative variant puts the icon at the start side, which is the left in left-to-right
        // layouts and the right in right-to-left ones. The three zeros clear the top, end and
        // bottom drawables.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(paymentMethod, item.getIconResId(),0,0,0);
    }
}
