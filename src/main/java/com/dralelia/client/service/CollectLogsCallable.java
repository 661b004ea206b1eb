/*
 * Wraps the service's collectLogsTask in a Callable, so the task runs only when call is invoked,
 * not when the Callable is created; its result and any exception pass straight through.
 */
package com.dralelia.client.service;

import java.util.concurrent.Callable;

/**
 * Wraps {@code collectLogsTask} into a {@link Callable}.
 */
final class CollectLogsCallable implements Callable<Object> {
    private final TaxiClientService service;

    private CollectLogsCallable(TaxiClientService service) {
        this.service = service;
    }

    public static Callable<Object> create(TaxiClientService service) {
        return new CollectLogsCallable(service);
    }

    @Override
    public Object call() throws Exception {
        return service.collectLogsTask();
    }
}
