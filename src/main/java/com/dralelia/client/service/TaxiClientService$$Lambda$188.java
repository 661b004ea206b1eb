/*
 * Turns an Action callback into a call to onNetworkDisconnected on the ConnectivityHandler passed
 * to invoke.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.connectivity.ConnectivityHandler;

final /* synthetic */ class TaxiClientService$$Lambda$188 implements Action {
    /**
     * The adapter has no fields, so every lambdaFactory$ call returns this same shared instance; a
     * non-handler argument fails the cast.
     */
    private static final TaxiClientService$$Lambda$188 instance = new TaxiClientService$$Lambda$188();

    private TaxiClientService$$Lambda$188() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void invoke(Object obj) {
        ((ConnectivityHandler) obj).onNetworkDisconnected();
    }
}
