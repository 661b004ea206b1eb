package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error from a subscription made while the service is created.
 */
final class HandleOnCreateErrorAction implements Action1<Throwable> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final HandleOnCreateErrorAction instance = new HandleOnCreateErrorAction();

    private HandleOnCreateErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        // The handler is static, so no service instance is captured.
        TaxiClientService.handleOnCreateError(throwable);
    }
}
