/*
 * Func1 that extracts the payload from a PayloadResponse and emits it as an Object.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Func1;

/**
 * Stateless, so create returns one shared instance; it makes no success check on the response.
 */
final class PayloadGetterFunc implements Func1<PayloadResponse, Object> {
    private static final PayloadGetterFunc instance = new PayloadGetterFunc();

    private PayloadGetterFunc() {
    }

    public static Func1<PayloadResponse, Object> create() {
        return instance;
    }

    @Override
    public Object call(PayloadResponse response) {
        return response.getPayload();
    }
}
