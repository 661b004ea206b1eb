package com.dralelia.client.service;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Adapts the service's response unwrapping to Func1; the input must be a retrofit2 Response or the
 * cast throws.
 */
final class UnwrapResponseFunc implements Func1 {

    private final TaxiClientService service;

    private UnwrapResponseFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1 lambdaFactory$(TaxiClientService service) {
        return new UnwrapResponseFunc(service);
    }

    @Override
    public Object call(Object response) {
        return service.unwrapResponse((Response) response);
    }
}
