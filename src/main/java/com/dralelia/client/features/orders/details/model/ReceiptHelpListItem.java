/*
 * Order details row that binds itself to its view and reports type 6, which the adapter uses as
 * its view type to get a layout and holder from the factory.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Order;

class ReceiptHelpListItem extends OrderDetailListItem<ReceiptHelpListItemView> {

    ReceiptHelpListItem(Order order) {
        super(order);
    }

    @Override
    public void bind(ReceiptHelpListItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return 6;
    }
}
