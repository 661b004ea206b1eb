/*
 * Passes each Throwable given to this rx Action1 to the static
 * TaxiClientService._lambda$onCreate$0.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$3 implements Action1 {
    /**
     * The adapter captures nothing, so lambdaFactory$ shares this instance.
     */
    private static final TaxiClientService$$Lambda$3 instance = new TaxiClientService$$Lambda$3();

    private TaxiClientService$$Lambda$3() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$onCreate$0((Throwable) obj);
    }
}
