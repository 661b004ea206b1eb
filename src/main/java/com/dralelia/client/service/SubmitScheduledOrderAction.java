/*
 * Adapts an Action1 of PayloadResponse that hands each response to submitting a scheduled order to
 * handleOnSubmitScheduledOrder of the bound service; no success check is made here first.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

/**
 * Handles the response of submitting a scheduled order.
 */
final class SubmitScheduledOrderAction implements Action1<PayloadResponse> {
    private final TaxiClientService service;

    private SubmitScheduledOrderAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<PayloadResponse> create(TaxiClientService service) {
        return new SubmitScheduledOrderAction(service);
    }

    @Override
    public void call(PayloadResponse payload) {
        service.handleOnSubmitScheduledOrder(payload);
    }
}
