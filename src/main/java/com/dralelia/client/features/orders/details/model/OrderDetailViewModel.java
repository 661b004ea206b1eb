package com.dralelia.client.features.orders.details.model;

import java.util.List;

import rx.Observable;

public interface OrderDetailViewModel {
    /**
     * The rows that describe the order: map, addresses, driver, rating and cost, receipt, fare
     * and payment.
     */
    Observable<List<OrderDetailListItem>> getItems(long orderId);
}
