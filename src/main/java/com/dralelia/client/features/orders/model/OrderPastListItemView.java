/*
 * Holder side of a past order row, filled from an OrderPastListItem.
 */
package com.dralelia.client.features.orders.model;

interface OrderPastListItemView extends OrderListItemView {
    void bind(OrderPastListItem item);
}
