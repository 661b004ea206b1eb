/*
 * Delivers each PayloadResponse given to this rx Action1 to _lambda$bindToWebSocket$43 on the
 * captured TaxiClientService.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$41 implements Action1 {
    /**
     * The bound service; lambdaFactory$ makes a new adapter on every call because each one holds
     * its own service.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$41(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$41(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$43((PayloadResponse) obj);
    }
}
