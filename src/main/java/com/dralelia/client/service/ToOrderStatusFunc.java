/*
 * Func1 that maps an Order to whatever service.lambdaToOrderStatus returns; an input that is not
 * an Order throws ClassCastException at the cast.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.Order;

import rx.functions.Func1;

final class ToOrderStatusFunc implements Func1 {

    private final TaxiClientService service;

    private ToOrderStatusFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1 lambdaFactory$(TaxiClientService service) {
        return new ToOrderStatusFunc(service);
    }

    @Override
    public Object call(Object order) {
        return service.lambdaToOrderStatus((Order) order);
    }
}
