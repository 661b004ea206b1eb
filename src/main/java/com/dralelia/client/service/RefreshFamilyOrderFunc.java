/*
 * Func1 that maps one Order through mapRefreshFamilyOrder of the service bound at create, letting
 * a family-orders refresh transform orders one at a time; the result is returned as an Object.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.Order;

import rx.functions.Func1;

/**
 * Maps a single order while refreshing family orders.
 */
final class RefreshFamilyOrderFunc implements Func1<Order, Object> {
    private final TaxiClientService service;

    private RefreshFamilyOrderFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<Order, Object> create(TaxiClientService service) {
        return new RefreshFamilyOrderFunc(service);
    }

    @Override
    public Object call(Order order) {
        return service.mapRefreshFamilyOrder(order);
    }
}
