/*
 * Passes each Throwable given to this rx Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$47.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$44 implements Action1 {
    /**
     * The adapter is stateless, so lambdaFactory$ always returns this instance.
     */
    private static final TaxiClientService$$Lambda$44 instance = new TaxiClientService$$Lambda$44();

    private TaxiClientService$$Lambda$44() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$47((Throwable) obj);
    }
}
