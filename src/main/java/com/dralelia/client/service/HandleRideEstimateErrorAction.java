package com.dralelia.client.service;

import rx.functions.Action1;

/**
 * Handles an error of the ride estimate subscription made while the service is created.
 */
final class HandleRideEstimateErrorAction implements Action1<Throwable> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final HandleRideEstimateErrorAction instance = new HandleRideEstimateErrorAction();

    private HandleRideEstimateErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        // The handler is static, so no service instance is captured.
        TaxiClientService.handleRideEstimateError(throwable);
    }
}
