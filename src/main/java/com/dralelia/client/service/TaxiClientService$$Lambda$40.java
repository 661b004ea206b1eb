/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$41.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$40 implements Action1 {
    /**
     * The adapter captures nothing, so this one instance is shared.
     */
    private static final TaxiClientService$$Lambda$40 instance = new TaxiClientService$$Lambda$40();

    private TaxiClientService$$Lambda$40() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$41((Throwable) obj);
    }
}
