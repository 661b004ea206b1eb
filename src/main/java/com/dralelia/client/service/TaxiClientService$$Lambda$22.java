/*
 * Passes each Throwable reaching this rx Action1 to the static
 * TaxiClientService._lambda$cleanTemporaryFiles$16.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$22 implements Action1 {
    /**
     * The adapter has no fields, so lambdaFactory$ reuses this single instance.
     */
    private static final TaxiClientService$$Lambda$22 instance = new TaxiClientService$$Lambda$22();

    private TaxiClientService$$Lambda$22() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        TaxiClientService._lambda$cleanTemporaryFiles$16((Throwable) obj);
    }
}
