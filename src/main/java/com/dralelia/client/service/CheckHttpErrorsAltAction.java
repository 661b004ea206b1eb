/*
 * Adapts an Action1 of Throwable; create binds a TaxiClientService, and call passes every error,
 * unchanged, to its checkHttpErrors.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Passes an error to {@code checkHttpErrors} of the service.
 */
final class CheckHttpErrorsAltAction implements Action1<Throwable> {
    /**
     * Set once in the private constructor, which only create reaches.
     */
    private final TaxiClientService service;

    private CheckHttpErrorsAltAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<Throwable> create(TaxiClientService service) {
        return new CheckHttpErrorsAltAction(service);
    }

    @Override
    public void call(Throwable throwable) {
        service.checkHttpErrors(throwable);
    }
}
