/*
 * Passes each DataResponse to _lambda$onLocationUpdate$55 on the bound service, together with a
 * Location fixed when the wrapper was built.
 */
package com.dralelia.client.service;

import android.location.Location;

import com.dralelia.api.model.payloads.DataResponse;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$51 implements Action1 {
    private final TaxiClientService arg$0;
    /**
     * The Location captured at creation. The same object is passed on every call, even if newer
     * locations arrive later.
     */
    private final Location arg$1;

    private TaxiClientService$$Lambda$51(TaxiClientService taxiClientService, Location location) {
        this.arg$0 = taxiClientService;
        this.arg$1 = location;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService, Location location) {
        return new TaxiClientService$$Lambda$51(taxiClientService, location);
    }

    @Override
    public void call(Object obj) {
        // The captured Location comes first and the cast response second, matching the handler's
        // parameter order.
        this.arg$0._lambda$onLocationUpdate$55(this.arg$1, (DataResponse) obj);
    }
}
