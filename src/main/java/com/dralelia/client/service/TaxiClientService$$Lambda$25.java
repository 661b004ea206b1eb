/*
 * Passes each Throwable given to this Action1 to the instance method _lambda$bindToWebSocket$19 of
 * a captured TaxiClientService.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$25 implements Action1 {
    /**
     * Because the adapter is bound to this service, lambdaFactory$ builds a new adapter on each
     * call.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$25(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$25(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // obj must be a Throwable.
        this.arg$1._lambda$bindToWebSocket$19((Throwable) obj);
    }
}
