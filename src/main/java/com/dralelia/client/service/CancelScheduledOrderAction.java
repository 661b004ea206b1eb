/*
 * Adapts an Action1 so each response to cancelling a scheduled order reaches TaxiClientService
 * along with the OrderContext and time captured by create, all three passed in one
 * handleOnCancelScheduledOrder call.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.client.model.order.OrderContext;

import rx.functions.Action1;

/**
 * Handles the response of cancelling a scheduled order.
 */
final class CancelScheduledOrderAction implements Action1<PayloadResponse> {
    private final TaxiClientService service;
    private final OrderContext context;
    /**
     * A long fixed at creation and passed unchanged to the service; this action never reads,
     * checks or converts it.
     */
    private final long time;

    private CancelScheduledOrderAction(
            TaxiClientService service, OrderContext context, long time) {
        this.service = service;
        this.context = context;
        this.time = time;
    }

    public static Action1<PayloadResponse> create(
            TaxiClientService service, OrderContext context, long time) {
        return new CancelScheduledOrderAction(service, context, time);
    }

    @Override
    public void call(PayloadResponse payload) {
        service.handleOnCancelScheduledOrder(context, time, payload);
    }
}
