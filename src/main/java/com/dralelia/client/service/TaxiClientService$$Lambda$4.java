/*
 * Sends each Boolean emitted to this rx Action1 to _lambda$onCreate$1 on the captured
 * TaxiClientService.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$4 implements Action1 {
    /**
     * The service that receives the values; lambdaFactory$ builds a separate adapter for each
     * service.
     */
    private final TaxiClientService arg$1;

    private TaxiClientService$$Lambda$4(TaxiClientService taxiClientService) {
        this.arg$1 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$4(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // obj must be a Boolean.
        this.arg$1._lambda$onCreate$1((Boolean) obj);
    }
}
