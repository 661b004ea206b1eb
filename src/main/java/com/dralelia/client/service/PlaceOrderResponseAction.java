/*
 * Adapts an Action1 of PayloadResponse that hands each place-order response to handleOnPlaceOrder
 * of the bound service; success or failure of the response is not checked here, so that decision
 * lies with the service.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.PayloadResponse;

import rx.functions.Action1;

/**
 * Handles the response of placing an order.
 */
final class PlaceOrderResponseAction implements Action1<PayloadResponse> {
    private final TaxiClientService service;

    private PlaceOrderResponseAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1<PayloadResponse> create(TaxiClientService service) {
        return new PlaceOrderResponseAction(service);
    }

    @Override
    public void call(PayloadResponse response) {
        service.handleOnPlaceOrder(response);
    }
}
