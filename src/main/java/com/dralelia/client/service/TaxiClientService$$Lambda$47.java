/*
 * Passes each PayloadResponse this Action1 receives to _lambda$bindToWebSocket$51 on the
 * TaxiClientService it was built with.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$47 implements Action1 {
    /**
     * The service bound at construction; lambdaFactory$ makes a new wrapper each call, so each one
     * targets its own service.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$47(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$47(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if the emitted item is not a PayloadResponse.
        this.arg$0._lambda$bindToWebSocket$51((PayloadResponse) obj);
    }
}
