/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$23.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$28 implements Action1 {
    /**
     * The adapter holds no state, so one instance serves every caller.
     */
    private static final TaxiClientService$$Lambda$28 instance = new TaxiClientService$$Lambda$28();

    private TaxiClientService$$Lambda$28() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$23((Throwable) obj);
    }
}
