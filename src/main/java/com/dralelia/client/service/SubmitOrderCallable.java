/*
 * Wraps submitOrderTask in a Callable bound to one service and one OrderContext, so submission
 * runs only when call is invoked.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.order.OrderContext;

import java.util.concurrent.Callable;

/**
 * Wraps {@code submitOrderTask} for the given order context into a {@link Callable}.
 */
final class SubmitOrderCallable implements Callable<Object> {
    private final TaxiClientService service;
    /**
     * Captured at creation; each call on the same instance submits this same context, so
     * submitting another order needs a new Callable from create.
     */
    private final OrderContext context;

    private SubmitOrderCallable(TaxiClientService service, OrderContext context) {
        this.service = service;
        this.context = context;
    }

    public static Callable<Object> create(TaxiClientService service, OrderContext context) {
        return new SubmitOrderCallable(service, context);
    }

    @Override
    public Object call() throws Exception {
        return service.submitOrderTask(context);
    }
}
