/*
 * Maps each JsonObject through _lambda$login$67 on the bound TaxiClientService and returns that
 * method's result as the next item.
 */
package com.dralelia.client.service;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$64 implements Func1 {
    /**
     * The service whose instance method handles each object; it is set once in the constructor.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$64(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$64(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // An item that is not a JsonObject fails the cast before the handler runs.
        return this.arg$0._lambda$login$67((JsonObject) obj);
    }
}
