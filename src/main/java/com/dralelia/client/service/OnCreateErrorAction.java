/*
 * Holds no state, so lambdaFactory$ returns the one shared instance each time; each received
 * Throwable goes to the static lambdaOnCreateError.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class OnCreateErrorAction implements Action1 {

    private static final OnCreateErrorAction instance = new OnCreateErrorAction();

    private OnCreateErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object error) {
        TaxiClientService.lambdaOnCreateError((Throwable) error);
    }
}
