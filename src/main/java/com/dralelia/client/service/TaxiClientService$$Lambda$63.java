/*
 * Passes each retrofit2 Response to unwrapResponse on the bound TaxiClientService and emits
 * whatever that method returns.
 */
package com.dralelia.client.service;

import retrofit2.Response;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$63 implements Func1 {
    /**
     * The service whose unwrapResponse handles every response; it is captured at construction.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$63(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$63(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // The raw Response type is used here, so no type check on the body happens at this point.
        return this.arg$0.unwrapResponse((Response) obj);
    }
}
