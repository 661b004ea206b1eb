package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Order;
import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemView;

/**
 * A row of the order details, built from the order it belongs to. Rows offer no click action
 * unless their holder reports one.
 */
public abstract class OrderDetailListItem<V extends ListItemView> implements ListItem<V> {

    private final Order order;

    OrderDetailListItem(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
