/*
 * Func1 that maps the PayloadResponse from submitting an order through mapSubmitOrderResponse of
 * the bound service; the response is passed whole and unchecked, and the result is emitted as an
 * Object.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Func1;

/**
 * Maps the response received when submitting an order.
 */
final class SubmitOrderResponseFunc implements Func1<PayloadResponse, Object> {
    private final TaxiClientService service;

    private SubmitOrderResponseFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<PayloadResponse, Object> create(TaxiClientService service) {
        return new SubmitOrderResponseFunc(service);
    }

    @Override
    public Object call(PayloadResponse response) {
        return service.mapSubmitOrderResponse(response);
    }
}
