/*
 * Stateless, so lambdaFactory$ hands out one shared instance each time; each received Throwable
 * goes to the static lambdaVoidError.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class VoidErrorAction implements Action1 {

    private static final VoidErrorAction instance = new VoidErrorAction();

    private VoidErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object error) {
        TaxiClientService.lambdaVoidError((Throwable) error);
    }
}
