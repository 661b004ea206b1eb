/*
 * Holder side of an order list row, filled from an EmptyListItem.
 */
package com.dralelia.client.features.orders.model;

interface EmptyListItemView extends OrderListItemView {
    void bind(EmptyListItem item);
}
