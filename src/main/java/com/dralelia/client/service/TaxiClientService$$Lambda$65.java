/*
 * Maps each DataResponse through _lambda$login$68 on the bound service, passing a String fixed at
 * creation ahead of the response.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.DataResponse;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$65 implements Func1 {
    private final TaxiClientService arg$0;
    /**
     * The String captured when the wrapper is built. The same value is reused on every call,
     * whichever response arrives.
     */
    private final String arg$1;

    private TaxiClientService$$Lambda$65(TaxiClientService taxiClientService, String str) {
        this.arg$0 = taxiClientService;
        this.arg$1 = str;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService, String str) {
        return new TaxiClientService$$Lambda$65(taxiClientService, str);
    }

    @Override
    public Object call(Object obj) {
        // The captured string is the first argument and the cast response the second.
        return this.arg$0._lambda$login$68(this.arg$1, (DataResponse) obj);
    }
}
