/*
 * Passes each Throwable given to this rx Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$20.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$26 implements Action1 {
    /**
     * The adapter is stateless, so lambdaFactory$ returns this shared instance.
     */
    private static final TaxiClientService$$Lambda$26 instance = new TaxiClientService$$Lambda$26();

    private TaxiClientService$$Lambda$26() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$20((Throwable) obj);
    }
}
