/*
 * Delivers each PayloadResponse given to this Action1 to _lambda$bindToWebSocket$31 on the
 * captured TaxiClientService.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$33 implements Action1 {
    /**
     * The bound service; because each adapter holds its own, lambdaFactory$ builds a new one on
     * every call.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$33(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$33(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$31((PayloadResponse) obj);
    }
}
