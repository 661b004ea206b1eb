/*
 * Passes each error to TaxiClientService's static _lambda$loadCountryItems$59, cast to Throwable.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$58 implements Action1 {
    /**
     * It keeps no state, so every caller of lambdaFactory$ gets this one shared instance.
     */
    private static final TaxiClientService$$Lambda$58 instance = new TaxiClientService$$Lambda$58();

    private TaxiClientService$$Lambda$58() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$loadCountryItems$59((Throwable) obj);
    }
}
