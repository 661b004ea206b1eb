/*
 * Func1 returning PayloadResponse.isSuccessful for each response, the Boolean shape RxJava filter
 * steps take.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Func1;

/**
 * Tells whether a response was successful.
 */
final class IsSuccessfulFunc implements Func1<PayloadResponse, Boolean> {
    /**
     * Holds no state, so every create call returns this single shared instance.
     */
    private static final IsSuccessfulFunc instance = new IsSuccessfulFunc();

    private IsSuccessfulFunc() {
    }

    public static Func1<PayloadResponse, Boolean> create() {
        return instance;
    }

    @Override
    public Boolean call(PayloadResponse response) {
        // No null check is made, so a null response throws a NullPointerException here.
        return response.isSuccessful();
    }
}
