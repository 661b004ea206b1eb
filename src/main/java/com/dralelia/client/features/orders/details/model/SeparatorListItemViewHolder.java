/*
 * The row for type 15, whose separator view takes its left and right padding from the item, with
 * top and bottom padding forced to 0.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class SeparatorListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements SeparatorListItemView {
    @BindView(R.id.order_detail_separator)
    View separator;

    public SeparatorListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SeparatorListItem item) {
        // Holders are reused, so the padding is set on every bind to overwrite values left by a
        // previously bound item.
        separator.setPadding(
                item.getPaddingLeft(),
                0,
                item.getPaddingRight(),
                0
        );
    }
}
