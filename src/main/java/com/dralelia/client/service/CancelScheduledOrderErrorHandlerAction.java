/*
 * Captures an order context, an order id and an error when built, then on invoke hands all three
 * plus the handler to the static TaxiClientService.lambdaCancelScheduledOrderError. It holds no
 * service instance.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderStateHandler;

final class CancelScheduledOrderErrorHandlerAction implements Action {

    private final OrderContext context;
    private final long orderId;
    /**
     * Fixed at creation, so every invoke on this object reports the same error.
     */
    private final Throwable error;

    private CancelScheduledOrderErrorHandlerAction(OrderContext context, long orderId, Throwable error) {
        this.context = context;
        this.orderId = orderId;
        this.error = error;
    }

    public static Action lambdaFactory$(OrderContext context, long orderId, Throwable error) {
        return new CancelScheduledOrderErrorHandlerAction(context, orderId, error);
    }

    @Override
    public void invoke(Object handler) {
        // The handler must be an OrderStateHandler or the cast throws ClassCastException.
        TaxiClientService.lambdaCancelScheduledOrderError(context, orderId, error, (OrderStateHandler) handler);
    }
}
