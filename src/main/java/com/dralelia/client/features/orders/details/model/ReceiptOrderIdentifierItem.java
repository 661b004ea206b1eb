/*
 * Order details row that reads the order's identifier from the order each time it is asked. The
 * view model adds it only when that identifier is not null, and it reports view type 16.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Order;

class ReceiptOrderIdentifierItem extends OrderDetailListItem<ReceiptOrderIdentifierItemView> {

    ReceiptOrderIdentifierItem(Order order) {
        super(order);
    }

    public String getIdentifier() {
        return getOrder().getIdentifier();
    }

    @Override
    public void bind(ReceiptOrderIdentifierItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return 16;
    }
}
