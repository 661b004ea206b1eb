/*
 * Adapts a Func1 that turns the list from client initialization into whatever handleInitClientList
 * of the bound service returns; that result is emitted downstream as a plain Object.
 */
package com.dralelia.client.service;

import java.util.List;

import rx.functions.Func1;

/**
 * Maps the list received during client initialization.
 */
final class InitClientListFunc implements Func1<List, Object> {
    private final TaxiClientService service;

    private InitClientListFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<List, Object> create(TaxiClientService service) {
        return new InitClientListFunc(service);
    }

    @Override
    public Object call(List clients) {
        return service.handleInitClientList(clients);
    }
}
