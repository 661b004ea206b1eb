/*
 * Passes each User to TaxiClientService's static _lambda$onCreate$3. The handler's return value,
 * if any, is discarded.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.User;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$6 implements Action1 {
    /**
     * Stateless, so one shared instance serves every caller of lambdaFactory$.
     */
    private static final TaxiClientService$$Lambda$6 instance = new TaxiClientService$$Lambda$6();

    private TaxiClientService$$Lambda$6() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The item is cast to User, and a ClassCastException is thrown for any other type.
        TaxiClientService._lambda$onCreate$3((User) obj);
    }
}
