/*
 * Runs _lambda$loadCountryItems$58 on the bound TaxiClientService when call() is invoked, and
 * returns that method's result.
 */
package com.dralelia.client.service;

import java.util.concurrent.Callable;

final class TaxiClientService$$Lambda$57 implements Callable {
    /**
     * The service whose method does the work; it is captured once at construction.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$57(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Callable lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$57(taxiClientService);
    }

    @Override
    public Object call() throws Exception {
        return this.arg$0._lambda$loadCountryItems$58();
    }
}
