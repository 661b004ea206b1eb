/*
 * Passes each error this RxJava Action1 receives to TaxiClientService's static
 * _lambda$bindToWebSocket$49, cast to Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$46 implements Action1 {
    /**
     * It keeps no state, so lambdaFactory$ hands every caller this one shared instance.
     */
    private static final TaxiClientService$$Lambda$46 instance = new TaxiClientService$$Lambda$46();

    private TaxiClientService$$Lambda$46() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$bindToWebSocket$49((Throwable) obj);
    }
}
