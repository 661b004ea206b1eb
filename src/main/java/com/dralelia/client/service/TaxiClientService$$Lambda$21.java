/*
 * Feeds each Integer reaching this rx Action1 into the static
 * TaxiClientService._lambda$cleanTemporaryFiles$15.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$21 implements Action1 {
    /**
     * The adapter captures nothing, so lambdaFactory$ shares this one instance.
     */
    private static final TaxiClientService$$Lambda$21 instance = new TaxiClientService$$Lambda$21();

    private TaxiClientService$$Lambda$21() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The cast requires an Integer.
        TaxiClientService._lambda$cleanTemporaryFiles$15((Integer) obj);
    }
}
