/*
 * Wraps scheduleOrderTask in a Callable bound to one service and one OrderContext, so scheduling
 * runs only when call is invoked.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.order.OrderContext;

import java.util.concurrent.Callable;

/**
 * Wraps {@code scheduleOrderTask} for the given order context into a {@link Callable}.
 */
final class ScheduleOrderCallable implements Callable<Object> {
    private final TaxiClientService service;
    /**
     * Captured at creation; each call on the same instance reuses this context, so scheduling
     * another order needs a new Callable from create.
     */
    private final OrderContext context;

    private ScheduleOrderCallable(TaxiClientService service, OrderContext context) {
        this.service = service;
        this.context = context;
    }

    public static Callable<Object> create(TaxiClientService service, OrderContext context) {
        return new ScheduleOrderCallable(service, context);
    }

    @Override
    public Object call() throws Exception {
        return service.scheduleOrderTask(context);
    }
}
