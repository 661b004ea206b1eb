/*
 * Maps each Location through _lambda$register$62 on the bound TaxiClientService and returns that
 * method's result downstream.
 */
package com.dralelia.client.service;

import android.location.Location;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$61 implements Func1 {
    /**
     * The service whose instance method computes each result; it is set once and never replaced.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$61(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$61(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // A non-Location item fails the cast with ClassCastException.
        return this.arg$0._lambda$register$62((Location) obj);
    }
}
