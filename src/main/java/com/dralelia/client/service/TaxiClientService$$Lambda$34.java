/*
 * Passes each Throwable given to this rx Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$32.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$34 implements Action1 {
    /**
     * Nothing is captured, so lambdaFactory$ returns this one instance.
     */
    private static final TaxiClientService$$Lambda$34 instance = new TaxiClientService$$Lambda$34();

    private TaxiClientService$$Lambda$34() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$32((Throwable) obj);
    }
}
