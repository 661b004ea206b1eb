/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$29.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$32 implements Action1 {
    /**
     * The adapter is stateless, so lambdaFactory$ reuses this single instance.
     */
    private static final TaxiClientService$$Lambda$32 instance = new TaxiClientService$$Lambda$32();

    private TaxiClientService$$Lambda$32() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$29((Throwable) obj);
    }
}
