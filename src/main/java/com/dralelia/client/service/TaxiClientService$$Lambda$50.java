/*
 * Passes each error this Action1 receives to TaxiClientService's static
 * _lambda$bindToWebSocket$54, cast to Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$50 implements Action1 {
    /**
     * It keeps no state, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final TaxiClientService$$Lambda$50 instance = new TaxiClientService$$Lambda$50();

    private TaxiClientService$$Lambda$50() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$bindToWebSocket$54((Throwable) obj);
    }
}
