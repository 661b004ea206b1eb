/*
 * Delivers each PayloadResponse given to this Action1 to _lambda$bindToWebSocket$25 on the
 * captured TaxiClientService.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$29 implements Action1 {
    /**
     * The bound service; lambdaFactory$ makes a new adapter each time because this field differs
     * per adapter.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$29(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$29(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$25((PayloadResponse) obj);
    }
}
