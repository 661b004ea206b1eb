/*
 * Passes each error this Action1 receives to TaxiClientService's static
 * _lambda$bindToWebSocket$52, cast to Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$48 implements Action1 {
    /**
     * It keeps no state, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final TaxiClientService$$Lambda$48 instance = new TaxiClientService$$Lambda$48();

    private TaxiClientService$$Lambda$48() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$bindToWebSocket$52((Throwable) obj);
    }
}
