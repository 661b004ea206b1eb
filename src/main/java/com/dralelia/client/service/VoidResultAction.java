/*
 * Stateless, so lambdaFactory$ returns the single shared instance each time; each received Void
 * result goes to the static lambdaVoidResult.
 */
package com.dralelia.client.service;

import rx.functions.Action1;

final class VoidResultAction implements Action1 {

    private static final VoidResultAction instance = new VoidResultAction();

    private VoidResultAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object result) {
        TaxiClientService.lambdaVoidResult((Void) result);
    }
}
