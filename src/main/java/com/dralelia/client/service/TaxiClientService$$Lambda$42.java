/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$44.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$42 implements Action1 {
    /**
     * With no fields, the adapter needs only this shared instance.
     */
    private static final TaxiClientService$$Lambda$42 instance = new TaxiClientService$$Lambda$42();

    private TaxiClientService$$Lambda$42() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$44((Throwable) obj);
    }
}
