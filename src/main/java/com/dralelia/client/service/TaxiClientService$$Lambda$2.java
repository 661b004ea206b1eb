/*
 * Sends each Location emitted to this rx Action1 to onLocationUpdate on the TaxiClientService it
 * was built with.
 */
package com.dralelia.client.service;

import android.location.Location;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$2 implements Action1 {
    /**
     * The service that receives the updates, fixed when the adapter is built.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$2(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    /**
     * A new adapter is made on each call because each one is bound to its own service.
     */
    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$2(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // obj must be a Location.
        this.arg$1.onLocationUpdate((Location) obj);
    }
}
