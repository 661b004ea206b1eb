/*
 * Turns an Action callback into a call to onNetworkConnecting on the ConnectivityHandler passed to
 * invoke.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.connectivity.ConnectivityHandler;

final /* synthetic */ class TaxiClientService$$Lambda$190 implements Action {
    /**
     * The adapter holds no state, so lambdaFactory$ always returns this instance; an argument that
     * is not a handler fails the cast.
     */
    private static final TaxiClientService$$Lambda$190 instance = new TaxiClientService$$Lambda$190();

    private TaxiClientService$$Lambda$190() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void invoke(Object obj) {
        ((ConnectivityHandler) obj).onNetworkConnecting();
    }
}
