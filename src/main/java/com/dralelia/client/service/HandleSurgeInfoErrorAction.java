package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error of the surge info subscription made while the service is created.
 */
final class HandleSurgeInfoErrorAction implements Action1<Throwable> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final HandleSurgeInfoErrorAction instance = new HandleSurgeInfoErrorAction();

    private HandleSurgeInfoErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        // Goes to handleSurgeInfoError, a different static handler than handleRideEstimateError.
        TaxiClientService.handleSurgeInfoError(throwable);
    }
}
