/*
 * Adapts an Action1 of List that passes the list it receives to onInitClientList of the bound
 * service; the action forwards the same list reference without copying or checking it.
 */
package com.dralelia.client.service;

import java.util.List;

import rx.functions.Action1;

/**
 * Handles the list received during client initialization.
 */
final class InitClientListAction implements Action1<List> {
    private final TaxiClientService service;

    private InitClientListAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<List> create(TaxiClientService service) {
        return new InitClientListAction(service);
    }

    @Override
    public void call(List clients) {
        service.onInitClientList(clients);
    }
}
