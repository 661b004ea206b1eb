/*
 * Passes each PayloadResponse given to this Action1 to the static
 * TaxiClientService._lambda$bindToWebSocket$48, with no service instance involved.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

final /* synthetic */ class TaxiClientService$$Lambda$45 implements Action1 {
    /**
     * Unlike the other PayloadResponse adapters, this one captures no service, so this single
     * instance is shared.
     */
    private static final TaxiClientService$$Lambda$45 instance = new TaxiClientService$$Lambda$45();

    private TaxiClientService$$Lambda$45() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // Any other argument type fails this cast.
        TaxiClientService._lambda$bindToWebSocket$48((PayloadResponse) obj);
    }
}
