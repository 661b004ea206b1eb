/*
 * The row for type 16, which shows the order identifier and reports taps on its receipt button
 * with action code 1. ReceiptHelpListItemViewHolder uses the same code for its receipt button, so
 * one listener can handle both rows alike.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class ReceiptOrderIdentifierItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements ReceiptOrderIdentifierItemView {
    @BindView(R.id.order_detail_identifier_value)
    TextView identifier;

    ReceiptOrderIdentifierItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ReceiptOrderIdentifierItem item) {
        identifier.setText(item.getIdentifier());
    }

    // Action 1: view receipt
    @OnClick(R.id.order_detail_view_receipt)
    void onViewReceiptClick() {
        // Without a listener the tap is ignored; the position is read from getAdapterPosition at
        // the moment of the click.
        if (clickListener != null) {
            clickListener.onClick(getAdapterPosition(), item, 1);
        }
    }
}
