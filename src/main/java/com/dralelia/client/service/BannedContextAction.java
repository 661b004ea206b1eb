/*
 * Wraps a TaxiClientService as an Action whose invoke forwards the handler to lambdaBannedContext;
 * instances come only from lambdaFactory$, because the constructor is private.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.OrderStateHandler;

final class BannedContextAction implements Action {

    private final TaxiClientService service;

    private BannedContextAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action lambdaFactory$(TaxiClientService service) {
        return new BannedContextAction(service);
    }

    @Override
    public void invoke(Object handler) {
        // Handlers of any other type fail this cast with ClassCastException.
        service.lambdaBannedContext((OrderStateHandler) handler);
    }
}
