/*
 * Maps each JsonObject through _lambda$resendPinSMS$73 on the bound TaxiClientService and emits
 * that method's result.
 */
package com.dralelia.client.service;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$71 implements Func1 {
    /**
     * The service whose instance method handles every object; it is captured at construction.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$71(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$71(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // An item that is not a JsonObject throws ClassCastException here, before the handler is
        // reached.
        return this.arg$0._lambda$resendPinSMS$73((JsonObject) obj);
    }
}
