/*
 * Divider row in the order details that carries a left and a right padding in pixels for its view
 * to read when bound. The view model passes the same dimension for both. It reports view type 15
 * and, like the other detail rows, no click action.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Order;

class SeparatorListItem extends OrderDetailListItem<SeparatorListItemView> {

    private final int paddingLeft;
    private final int paddingRight;

    SeparatorListItem(Order order, int paddingLeft, int paddingRight) {
        super(order);
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public void bind(SeparatorListItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return 15;
    }
}
