/*
 * Passes each retrofit2 Response to unwrapResponse on the bound TaxiClientService and returns that
 * method's result as the next item.
 */
package com.dralelia.client.service;

import retrofit2.Response;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$73 implements Func1 {
    /**
     * The service whose unwrapResponse is used; it is fixed once in the constructor.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$73(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$73(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // The Response type is raw, so the body type is not checked here.
        return this.arg$0.unwrapResponse((Response) obj);
    }
}
