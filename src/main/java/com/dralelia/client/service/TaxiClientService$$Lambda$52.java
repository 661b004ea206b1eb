/*
 * Passes each error to TaxiClientService's static _lambda$onLocationUpdate$56, together with the
 * Location captured when this wrapper was made.
 */
package com.dralelia.client.service;

import android.location.Location;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$52 implements Action1 {
    /**
     * The captured Location, given to the handler ahead of the Throwable on every call.
     */
    private final Location arg$0;

    private TaxiClientService$$Lambda$52(Location location) {
        this.arg$0 = location;
    }

    public static Action1 lambdaFactory$(Location location) {
        return new TaxiClientService$$Lambda$52(location);
    }

    @Override
    public void call(Object obj) {
        TaxiClientService._lambda$onLocationUpdate$56(this.arg$0, (Throwable) obj);
    }
}
