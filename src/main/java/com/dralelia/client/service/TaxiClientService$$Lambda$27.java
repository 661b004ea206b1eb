/*
 * Delivers each PayloadResponse emitted to this rx Action1 to _lambda$bindToWebSocket$22 on the
 * TaxiClientService captured at creation.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$27 implements Action1 {
    /**
     * The service that handles the responses; a new adapter is made on each lambdaFactory$ call.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$27(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$27(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$22((PayloadResponse) obj);
    }
}
