/*
 * Sends each received error to checkHttpErrors on the TaxiClientService supplied to
 * lambdaFactory$.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$55 implements Action1 {
    /**
     * The bound service; each factory call builds a separate wrapper for the service passed in.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$55(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$55(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // The argument is cast to Throwable before being handed on.
        this.arg$0.checkHttpErrors((Throwable) obj);
    }
}
