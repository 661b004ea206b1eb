/*
 * Action1 error callback that captures a service, order context and order id, then forwards those
 * with each received Throwable to service.lambdaOnCancelScheduledOrder.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.order.OrderContext;

import rx.functions.Action1;

final class OnCancelScheduledOrderErrorAction implements Action1 {

    private final TaxiClientService service;
    private final OrderContext context;
    private final long orderId;

    private OnCancelScheduledOrderErrorAction(TaxiClientService service, OrderContext context, long orderId) {
        this.service = service;
        this.context = context;
        this.orderId = orderId;
    }

    public static Action1 lambdaFactory$(TaxiClientService service, OrderContext context, long orderId) {
        return new OnCancelScheduledOrderErrorAction(service, context, orderId);
    }

    @Override
    public void call(Object error) {
        // The incoming value must be a Throwable, otherwise the cast throws ClassCastException.
        service.lambdaOnCancelScheduledOrder(context, orderId, (Throwable) error);
    }
}
