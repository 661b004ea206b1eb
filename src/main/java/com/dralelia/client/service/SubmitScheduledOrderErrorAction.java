/*
 * Adapts an Action1 of Throwable forwarding each error raised while submitting a scheduled order
 * to onSubmitScheduledOrderError of the service bound at create; no order or context travels with
 * it.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error which occurred when submitting a scheduled order.
 */
final class SubmitScheduledOrderErrorAction implements Action1<Throwable> {
    private final TaxiClientService service;

    private SubmitScheduledOrderErrorAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<Throwable> create(TaxiClientService service) {
        return new SubmitScheduledOrderErrorAction(service);
    }

    @Override
    public void call(Throwable throwable) {
        service.onSubmitScheduledOrderError(throwable);
    }
}
