package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error from another subscription made while the service is created.
 */
final class HandleOnCreateErrorAltAction implements Action1<Throwable> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final HandleOnCreateErrorAltAction instance = new HandleOnCreateErrorAltAction();

    private HandleOnCreateErrorAltAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        // Goes to handleOnCreateErrorAlt, a different static handler than handleOnCreateError.
        TaxiClientService.handleOnCreateErrorAlt(throwable);
    }
}
