/*
 * Hands each Profile this Action1 receives to _lambda$onLogin$71 on the TaxiClientService it was
 * built with.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.Profile;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$68 implements Action1 {
    /**
     * The bound service; each factory call makes a new wrapper for the service passed in.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$68(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$68(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to Profile before the handler runs.
        this.arg$0._lambda$onLogin$71((Profile) obj);
    }
}
