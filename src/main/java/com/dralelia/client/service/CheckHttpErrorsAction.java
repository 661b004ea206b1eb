/*
 * Adapts an Action1 of Throwable that hands each error to checkHttpErrors of the service bound by
 * create; every create call makes a new instance tied to its service.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Passes an error to {@code checkHttpErrors} of the service.
 */
final class CheckHttpErrorsAction implements Action1<Throwable> {
    private final TaxiClientService service;

    private CheckHttpErrorsAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<Throwable> create(TaxiClientService service) {
        return new CheckHttpErrorsAction(service);
    }

    @Override
    public void call(Throwable throwable) {
        service.checkHttpErrors(throwable);
    }
}
