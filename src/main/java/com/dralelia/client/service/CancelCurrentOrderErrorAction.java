/*
 * Adapts an Action1 of Throwable so a failed cancellation is reported to TaxiClientService
 * together with the Order captured at creation, because call receives only the Throwable.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.Order;

import rx.functions.Action1;

/**
 * Handles an error which occurred when cancelling the given order.
 */
final class CancelCurrentOrderErrorAction implements Action1<Throwable> {
    private final TaxiClientService service;
    /**
     * Bound once, so one instance always reports errors against the same order; cancelling a
     * different order needs a new action from create.
     */
    private final Order order;

    private CancelCurrentOrderErrorAction(TaxiClientService service, Order order) {
        this.service = service;
        this.order = order;
    }

    public static Action1<Throwable> create(TaxiClientService service, Order order) {
        return new CancelCurrentOrderErrorAction(service, order);
    }

    @Override
    public void call(Throwable throwable) {
        service.onCancelCurrentOrderError(order, throwable);
    }
}
