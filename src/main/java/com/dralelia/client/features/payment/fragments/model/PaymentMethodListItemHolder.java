/*
 * View holder for one saved card row, showing the masked number with the card icon before it and a
 * checkmark after it when it is the default card.
 */
package com.dralelia.client.features.payment.fragments.model;

import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class PaymentMethodListItemHolder extends ListItemViewHolder<PaymentMethodItem> implements PaymentMethodListItemView {
    @BindView(R.id.card_number)
    TextView cardNumber;

    PaymentMethodListItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(PaymentMethodListItem item) {
        cardNumber.setText(item.getCardNumber());

        // Relative drawables follow layout direction, so start and end swap in right-to-left
        // locales; 0 leaves a side empty.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(cardNumber,
                item.getCardIcon(),
                0,
                item.isDefaultCard() ? R.drawable.theme_default_card_checkmark : 0,
                0);
    }
}
