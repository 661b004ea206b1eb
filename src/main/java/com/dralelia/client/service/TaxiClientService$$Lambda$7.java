/*
 * Passes each error to TaxiClientService's static _lambda$onCreate$4, cast to Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$7 implements Action1 {
    /**
     * It holds no fields, so lambdaFactory$ returns this single shared instance.
     */
    private static final TaxiClientService$$Lambda$7 instance = new TaxiClientService$$Lambda$7();

    private TaxiClientService$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$onCreate$4((Throwable) obj);
    }
}
