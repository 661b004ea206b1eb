/*
 * Action1 that receives an Action and hands it to service.lambdaOnCreate; any other input type
 * fails the cast with ClassCastException.
 */
package com.dralelia.client.service;

import com.dralelia.client.model.Action;

import rx.functions.Action1;

final class OnCreateAction implements Action1 {

    private final TaxiClientService service;

    private OnCreateAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1 lambdaFactory$(TaxiClientService service) {
        return new OnCreateAction(service);
    }

    @Override
    public void call(Object action) {
        service.lambdaOnCreate((Action) action);
    }
}
