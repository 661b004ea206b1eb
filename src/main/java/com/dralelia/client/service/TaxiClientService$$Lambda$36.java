/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$34.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$36 implements Action1 {
    /**
     * The adapter has no state, so this shared instance is returned each time.
     */
    private static final TaxiClientService$$Lambda$36 instance = new TaxiClientService$$Lambda$36();

    private TaxiClientService$$Lambda$36() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$34((Throwable) obj);
    }
}
