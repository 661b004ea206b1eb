/*
 * Row view contract that binds one upcoming order list item.
 */
package com.dralelia.client.features.orders.model;

interface OrderUpcomingListItemView extends OrderListItemView {
    void bind(OrderUpcomingListItem item);
}
