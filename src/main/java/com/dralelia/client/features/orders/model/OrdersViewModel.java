/*
 * Declares what the orders list reads: a loading flag stream, a load-more row, and paged upcoming
 * and past orders.
 */
package com.dralelia.client.features.orders.model;

import java.util.List;

import rx.Observable;

public interface OrdersViewModel {
    Observable<Boolean> isLoadingObservable();
    OrderListItem getLoadMoreItem();
    Observable<List<OrderListItem>> getUpcomingOrders(int skip, int take);
    Observable<List<OrderListItem>> getPastOrders(int skip, int take);
}
