/*
 * Func1 that maps the PayloadMessage from submitting an order through mapSubmitOrderMessage of the
 * service bound at create; each create call makes a new instance tied to that service.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadMessage;

import rx.functions.Func1;

/**
 * Maps the message received when submitting an order.
 */
final class SubmitOrderMessageFunc implements Func1<PayloadMessage, Object> {
    private final TaxiClientService service;

    private SubmitOrderMessageFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<PayloadMessage, Object> create(TaxiClientService service) {
        return new SubmitOrderMessageFunc(service);
    }

    @Override
    public Object call(PayloadMessage message) {
        return service.mapSubmitOrderMessage(message);
    }
}
