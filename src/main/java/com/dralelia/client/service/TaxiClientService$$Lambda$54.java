/*
 * Hands each error this Action1 gets to checkHttpErrors on the bound TaxiClientService, cast to
 * Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$54 implements Action1 {
    /**
     * The service that receives every error; it is fixed in the constructor.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$54(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$54(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if the item is not a Throwable.
        this.arg$0.checkHttpErrors((Throwable) obj);
    }
}
