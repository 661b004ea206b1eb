/*
 * Adapts an Action1 of Throwable that forwards each error from client initialization to
 * onInitClientError of the service bound at create; the action keeps no other state.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error during client initialization.
 */
final class InitClientErrorAction implements Action1<Throwable> {
    private final TaxiClientService service;

    private InitClientErrorAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<Throwable> create(TaxiClientService service) {
        return new InitClientErrorAction(service);
    }

    @Override
    public void call(Throwable throwable) {
        service.onInitClientError(throwable);
    }
}
