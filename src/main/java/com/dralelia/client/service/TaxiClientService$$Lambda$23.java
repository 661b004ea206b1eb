/*
 * Forwards each KindredWebSocketApiClient.State emitted to this rx Action1 to
 * _lambda$bindToWebSocket$17 on the captured TaxiClientService.
 */
package com.dralelia.client.service;

import com.dralelia.api.KindredWebSocketApiClient;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$23 implements Action1 {
    /**
     * The service instance that the State values are delivered to.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$23(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$23(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast with ClassCastException.
        this.arg$1._lambda$bindToWebSocket$17((KindredWebSocketApiClient.State) obj);
    }
}
