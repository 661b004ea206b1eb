/*
 * Captures an order context and order id when built, and on invoke passes them with the handler to
 * the static TaxiClientService.lambdaCancelScheduledOrderState. It holds no service reference.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderStateHandler;

final class CancelScheduledOrderStateAction implements Action {

    private final OrderContext context;
    private final long orderId;

    private CancelScheduledOrderStateAction(OrderContext context, long orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    public static Action lambdaFactory$(OrderContext context, long orderId) {
        return new CancelScheduledOrderStateAction(context, orderId);
    }

    @Override
    public void invoke(Object handler) {
        // A non-OrderStateHandler argument fails this cast with ClassCastException.
        TaxiClientService.lambdaCancelScheduledOrderState(context, orderId, (OrderStateHandler) handler);
    }
}
