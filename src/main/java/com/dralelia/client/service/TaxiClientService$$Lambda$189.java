/*
 * Like the adapter for Lambda$188, this Action forwards invoke to onNetworkDisconnected on the
 * given ConnectivityHandler.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.connectivity.ConnectivityHandler;

final /* synthetic */ class TaxiClientService$$Lambda$189 implements Action {
    /**
     * The adapter is stateless, so one shared instance serves every caller; an argument that is
     * not a ConnectivityHandler throws ClassCastException.
     */
    private static final TaxiClientService$$Lambda$189 instance = new TaxiClientService$$Lambda$189();

    private TaxiClientService$$Lambda$189() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void invoke(Object obj) {
        ((ConnectivityHandler) obj).onNetworkDisconnected();
    }
}
