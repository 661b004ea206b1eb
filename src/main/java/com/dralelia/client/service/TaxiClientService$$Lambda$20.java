/*
 * Wraps _lambda$cleanTemporaryFiles$14 of a captured TaxiClientService as a Callable, so a caller
 * can run it later.
 */
package com.dralelia.client.service;

import java.util.concurrent.Callable;

final /* synthetic */ class TaxiClientService$$Lambda$20 implements Callable {
    /**
     * The service whose method runs when call is invoked.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$20(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Callable lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$20(taxiClientService);
    }

    @Override
    public Object call() throws Exception {
        // Returns whatever the service method returns; anything it throws passes up to the caller
        // of call.
        return this.arg$1._lambda$cleanTemporaryFiles$14();
    }
}
