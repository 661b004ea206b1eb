/*
 * Func1 that maps an Order to whatever service.lambdaToOrder returns; a non-Order input fails the
 * cast with ClassCastException.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.Order;

import rx.functions.Func1;

final class ToOrderFunc implements Func1 {

    private final TaxiClientService service;

    private ToOrderFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1 lambdaFactory$(TaxiClientService service) {
        return new ToOrderFunc(service);
    }

    @Override
    public Object call(Object order) {
        return service.lambdaToOrder((Order) order);
    }
}
