/*
 * Passes each Throwable given to this rx Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$18.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$24 implements Action1 {
    /**
     * With nothing captured, lambdaFactory$ returns this one instance.
     */
    private static final TaxiClientService$$Lambda$24 instance = new TaxiClientService$$Lambda$24();

    private TaxiClientService$$Lambda$24() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$18((Throwable) obj);
    }
}
