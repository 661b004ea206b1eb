/*
 * Delivers each PayloadResponse given to this rx Action1 to _lambda$bindToWebSocket$28 on the
 * TaxiClientService captured at creation.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$31 implements Action1 {
    /**
     * The service that receives the responses; lambdaFactory$ makes a fresh adapter for each
     * service.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$31(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$31(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$28((PayloadResponse) obj);
    }
}
