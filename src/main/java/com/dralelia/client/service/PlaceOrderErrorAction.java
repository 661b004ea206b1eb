/*
 * Adapts an Action1 of Throwable forwarding each error raised while placing an order to
 * onPlaceOrderError of the service bound at create; unlike the cancel error action, it carries no
 * order.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error which occurred when placing an order.
 */
final class PlaceOrderErrorAction implements Action1<Throwable> {
    private final TaxiClientService service;

    private PlaceOrderErrorAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<Throwable> create(TaxiClientService service) {
        return new PlaceOrderErrorAction(service);
    }

    @Override
    public void call(Throwable throwable) {
        service.onPlaceOrderError(throwable);
    }
}
