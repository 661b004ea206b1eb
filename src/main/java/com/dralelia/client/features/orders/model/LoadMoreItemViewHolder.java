/*
 * Holder for the load-more footer. Its bind does nothing, so the row shows only what its layout
 * defines.
 */
package com.dralelia.client.features.orders.model;

import android.view.View;

import com.dralelia.client.features.main.model.ListItemViewHolder;

class LoadMoreItemViewHolder extends ListItemViewHolder<OrderListItem> implements LoadMoreItemView {

    LoadMoreItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(LoadMoreItem item) {
        // no-op
    }

}
