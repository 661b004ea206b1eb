/*
 * Func1 mapping a whole order list through mapRefreshFamilyOrders of the service bound at create;
 * it handles the list at once, whereas the per-order function maps single orders.
 */
package com.dralelia.client.service;

import java.util.List;

import rx.functions.Func1;

/**
 * Maps the list of orders while refreshing family orders.
 */
final class RefreshFamilyOrdersFunc implements Func1<List, Object> {
    private final TaxiClientService service;

    private RefreshFamilyOrdersFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<List, Object> create(TaxiClientService service) {
        return new RefreshFamilyOrdersFunc(service);
    }

    @Override
    public Object call(List orders) {
        return service.mapRefreshFamilyOrders(orders);
    }
}
