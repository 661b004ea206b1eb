/*
 * Like Lambda$188 and Lambda$189, this Action calls onNetworkDisconnected on the
 * ConnectivityHandler it is given.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.connectivity.ConnectivityHandler;

final /* synthetic */ class TaxiClientService$$Lambda$191 implements Action {
    /**
     * One shared instance is returned by lambdaFactory$ because the adapter carries no fields; a
     * wrong argument type throws ClassCastException.
     */
    private static final TaxiClientService$$Lambda$191 instance = new TaxiClientService$$Lambda$191();

    private TaxiClientService$$Lambda$191() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void invoke(Object obj) {
        ((ConnectivityHandler) obj).onNetworkDisconnected();
    }
}
