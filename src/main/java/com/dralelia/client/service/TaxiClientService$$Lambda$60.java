/*
 * Routes each error this Action1 receives to checkHttpErrors on the TaxiClientService bound at
 * creation.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$60 implements Action1 {
    /**
     * The bound service; each call to lambdaFactory$ makes a separate wrapper for the service
     * given.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$60(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$60(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to Throwable before it reaches checkHttpErrors.
        this.arg$0.checkHttpErrors((Throwable) obj);
    }
}
