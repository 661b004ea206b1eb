/*
 * Passes each Throwable given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$38.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$38 implements Action1 {
    /**
     * Stateless, so lambdaFactory$ hands out this one instance every time.
     */
    private static final TaxiClientService$$Lambda$38 instance = new TaxiClientService$$Lambda$38();

    private TaxiClientService$$Lambda$38() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$bindToWebSocket$38((Throwable) obj);
    }
}
