/*
 * Maps each DataResponse through TaxiClientService's static _lambda$confirmSMS$76 and returns its
 * result downstream.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.DataResponse;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$75 implements Func1 {
    /**
     * It keeps no state, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final TaxiClientService$$Lambda$75 instance = new TaxiClientService$$Lambda$75();

    private TaxiClientService$$Lambda$75() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The item is cast to DataResponse before the handler runs.
        return TaxiClientService._lambda$confirmSMS$76((DataResponse) obj);
    }
}
