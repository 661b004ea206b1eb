/*
 * Action1 that passes each received UserSettings to service.updateLocaleFromSettings; any other
 * input type throws ClassCastException at the cast.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.UserSettings;

import rx.functions.Action1;

final class UpdateLocaleAction implements Action1 {

    private final TaxiClientService service;

    private UpdateLocaleAction(TaxiClientService service) {
        this.service = service;
    }

    public static Action1 lambdaFactory$(TaxiClientService service) {
        return new UpdateLocaleAction(service);
    }

    @Override
    public void call(Object settings) {
        service.updateLocaleFromSettings((UserSettings) settings);
    }
}
