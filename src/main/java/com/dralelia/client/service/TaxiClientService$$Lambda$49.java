/*
 * Passes each Action item this Action1 receives to _lambda$bindToWebSocket$53 on the
 * TaxiClientService it was built with.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;

import rx.functions.Action1;

final class TaxiClientService$$Lambda$49 implements Action1 {
    /**
     * The service that receives every call; it is fixed at construction and never replaced.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$49(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Action1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$49(taxiClientService);
    }

    @Override
    public void call(Object obj) {
        // A non-Action item fails the cast with ClassCastException before the handler runs.
        this.arg$0._lambda$bindToWebSocket$53((Action) obj);
    }
}
