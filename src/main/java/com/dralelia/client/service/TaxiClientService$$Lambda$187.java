/*
 * Turns an Action callback into a call to onNetworkConnected on whichever ConnectivityHandler is
 * passed to invoke.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.connectivity.ConnectivityHandler;

final /* synthetic */ class TaxiClientService$$Lambda$187 implements Action {
    /**
     * The adapter keeps no state, so lambdaFactory$ returns this one instance each time.
     */
    private static final TaxiClientService$$Lambda$187 instance = new TaxiClientService$$Lambda$187();

    private TaxiClientService$$Lambda$187() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    /**
     * obj must be a ConnectivityHandler; any other type makes the cast throw ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        ((ConnectivityHandler) obj).onNetworkConnected();
    }
}
