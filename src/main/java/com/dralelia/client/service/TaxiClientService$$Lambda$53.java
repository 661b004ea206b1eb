/*
 * Routes each error this Action1 receives to checkHttpErrors on the TaxiClientService it was built
 * with.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$53 implements Action1 {
    /**
     * The service whose checkHttpErrors handles every error; it is bound once and never changes.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$53(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$53(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any non-Throwable item fails the cast before checkHttpErrors is reached.
        this.arg$0.checkHttpErrors((Throwable) obj);
    }
}
