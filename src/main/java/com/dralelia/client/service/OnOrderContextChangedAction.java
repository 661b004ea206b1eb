/*
 * Adapts an Action1 of OrderContext so each context it receives is passed to onOrderContextChanged
 * of the service bound at create; it keeps no copy of earlier contexts.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.order.OrderContext;

import rx.functions.Action1;

/**
 * Passes order context changes to the service.
 */
final class OnOrderContextChangedAction implements Action1<OrderContext> {
    private final TaxiClientService service;

    private OnOrderContextChangedAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<OrderContext> create(TaxiClientService service) {
        return new OnOrderContextChangedAction(service);
    }

    @Override
    public void call(OrderContext context) {
        service.onOrderContextChanged(context);
    }
}
