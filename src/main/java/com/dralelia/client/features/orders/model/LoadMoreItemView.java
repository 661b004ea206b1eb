/*
 * Holder side of an order list row, filled from a LoadMoreItem.
 */
package com.dralelia.client.features.orders.model;

interface LoadMoreItemView extends OrderListItemView {
    void bind(LoadMoreItem item);
}
