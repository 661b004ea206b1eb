/*
 * Passes each Throwable that reaches this rx Action1 to the static handler
 * TaxiClientService._lambda$onCreate$13.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$19 implements Action1 {
    /**
     * Nothing is captured, so lambdaFactory$ hands out this single instance.
     */
    private static final TaxiClientService$$Lambda$19 instance = new TaxiClientService$$Lambda$19();

    private TaxiClientService$$Lambda$19() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The cast requires obj to be a Throwable.
        TaxiClientService._lambda$onCreate$13((Throwable) obj);
    }
}
