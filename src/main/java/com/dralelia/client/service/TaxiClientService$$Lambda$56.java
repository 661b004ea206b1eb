/*
 * Maps each Throwable to the value returned by TaxiClientService's static
 * _lambda$fetchDistance$57, so an error becomes an emitted result.
 */
package com.dralelia.client.service;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$56 implements Func1 {
    /**
     * It keeps no state, so one shared instance is reused.
     */
    private static final TaxiClientService$$Lambda$56 instance = new TaxiClientService$$Lambda$56();

    private TaxiClientService$$Lambda$56() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TaxiClientService._lambda$fetchDistance$57((Throwable) obj);
    }
}
