/*
 * The row for type 6, which holds two buttons and no data. Each click reports the adapter
 * position, the bound item and an action code to the inherited clickListener, so one listener can
 * tell a receipt tap from a help tap.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;

import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class ReceiptHelpListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements ReceiptHelpListItemView {
    ReceiptHelpListItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Nothing to fill in; the row's content comes entirely from its layout.
     */
    @Override
    public void bind(ReceiptHelpListItem item) {
    }

    // Action 1: view receipt
    @OnClick(R.id.order_detail_view_receipt)
    void onViewReceiptClick() {
        // If no listener has been set, the click is dropped.
        if (clickListener != null) {
            clickListener.onClick(getAdapterPosition(), item, 1);
        }
    }

    // Action 2: view help
    @OnClick(R.id.order_detail_help)
    void onViewHelp() {
        if (clickListener != null) {
            clickListener.onClick(getAdapterPosition(), item, 2);
        }
    }
}
