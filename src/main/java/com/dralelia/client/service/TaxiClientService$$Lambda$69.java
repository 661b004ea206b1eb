/*
 * Passes each error to TaxiClientService's static _lambda$onLogin$72, cast to Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$69 implements Action1 {
    /**
     * Stateless, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final TaxiClientService$$Lambda$69 instance = new TaxiClientService$$Lambda$69();

    private TaxiClientService$$Lambda$69() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$onLogin$72((Throwable) obj);
    }
}
