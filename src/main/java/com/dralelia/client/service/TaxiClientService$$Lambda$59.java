/*
 * Maps each PayloadResponse through TaxiClientService's static _lambda$getSysDataText$61, with a
 * String captured at creation as the first argument.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$59 implements Func1 {
    /**
     * The String fixed when the wrapper is built; every call reuses it unchanged.
     */
    private final String arg$0;

    private TaxiClientService$$Lambda$59(String str) {
        this.arg$0 = str;
    }

    public static Func1 lambdaFactory$(String str) {
        return new TaxiClientService$$Lambda$59(str);
    }

    @Override
    public Object call(Object obj) {
        // The captured string comes first, then the cast response.
        return TaxiClientService._lambda$getSysDataText$61(this.arg$0, (PayloadResponse) obj);
    }
}
