/*
 * Func1 that maps an initialization PayloadResponse through the static
 * TaxiClientService.mapInitClientResponse.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Func1;

/**
 * Maps the response of the client initialization call.
 */
final class InitClientResponseFunc implements Func1<PayloadResponse, Object> {
    /**
     * One shared instance suffices because the function holds no state and calls only a static
     * method; create always returns it.
     */
    private static final InitClientResponseFunc instance = new InitClientResponseFunc();

    private InitClientResponseFunc() {
    }

    public static Func1<PayloadResponse, Object> create() {
        return instance;
    }

    @Override
    public Object call(PayloadResponse response) {
        return TaxiClientService.mapInitClientResponse(response);
    }
}
