/*
 * Maps each DataResponse through TaxiClientService's static _lambda$resendPinSMS$74 and returns
 * its result.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.DataResponse;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$72 implements Func1 {
    /**
     * It captures nothing, so one shared instance is reused for every call to lambdaFactory$.
     */
    private static final TaxiClientService$$Lambda$72 instance = new TaxiClientService$$Lambda$72();

    private TaxiClientService$$Lambda$72() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The item is cast to DataResponse first.
        return TaxiClientService._lambda$resendPinSMS$74((DataResponse) obj);
    }
}
