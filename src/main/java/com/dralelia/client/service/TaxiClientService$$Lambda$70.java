/*
 * Passes each retrofit2 Response to unwrapResponse on the bound TaxiClientService and returns that
 * method's result downstream.
 */
package com.dralelia.client.service;

import retrofit2.Response;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$70 implements Func1 {
    /**
     * The service whose unwrapResponse processes every response; it is bound once.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$70(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$70(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // The Response is passed raw, so this wrapper does no check on the body type.
        return this.arg$0.unwrapResponse((Response) obj);
    }
}
