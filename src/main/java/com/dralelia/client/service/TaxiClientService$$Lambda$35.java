/*
 * Delivers each PayloadResponse given to this Action1 to _lambda$bindToWebSocket$33 on the
 * TaxiClientService it was built with.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$35 implements Action1 {
    /**
     * The service that handles responses; lambdaFactory$ makes a new adapter per call to hold it.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$35(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$35(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        this.arg$1._lambda$bindToWebSocket$33((PayloadResponse) obj);
    }
}
