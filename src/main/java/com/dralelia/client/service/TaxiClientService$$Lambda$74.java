/*
 * Maps each JsonObject through _lambda$confirmSMS$75 on the bound TaxiClientService and emits that
 * method's return value.
 */
package com.dralelia.client.service;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$74 implements Func1 {
    /**
     * The service whose instance method handles every object; each factory call builds a wrapper
     * for the service given.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$74(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$74(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // A non-JsonObject item fails the cast with ClassCastException.
        return this.arg$0._lambda$confirmSMS$75((JsonObject) obj);
    }
}
