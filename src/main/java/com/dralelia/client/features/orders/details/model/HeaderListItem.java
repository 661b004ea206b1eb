/*
 * Carries a section heading as a string resource id for the order detail list and hands it to a
 * HeaderListItemView on bind.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.StringRes;

import com.dralelia.api.model.Order;

class HeaderListItem extends OrderDetailListItem<HeaderListItemView> {

    @StringRes
    private int headerResId;

    public HeaderListItem(Order order, @StringRes int headerResId) {
        super(order);
        this.headerResId = headerResId;
    }

    @StringRes
    public int getHeaderResId() {
        return headerResId;
    }

    @Override
    public void bind(HeaderListItemView view) {
        view.bind(this);
    }

    /**
     * Fixed type 7. The header's text exists only as headerResId.
     */
    @Override
    public int getType() {
        return 7;
    }
}
