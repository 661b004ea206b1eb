/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$26.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$30 implements Action1 {
    /**
     * With no fields, the adapter needs only this one shared instance.
     */
    private static final TaxiClientService$$Lambda$30 instance = new TaxiClientService$$Lambda$30();

    private TaxiClientService$$Lambda$30() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$26((Throwable) obj);
    }
}
