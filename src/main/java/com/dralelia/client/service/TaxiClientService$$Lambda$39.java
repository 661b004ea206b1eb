/*
 * Delivers each PayloadResponse given to this Action1 to _lambda$bindToWebSocket$40 on the
 * TaxiClientService captured at creation.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$39 implements Action1 {
    /**
     * The service that receives responses; a new adapter is created on each lambdaFactory$ call.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$39(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$39(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$40((PayloadResponse) obj);
    }
}
