/*
 * Func1 that turns a Retrofit Response into whatever unwrapResponse of the bound service returns.
 */
package com.dralelia.client.service;

import retrofit2.Response;

import rx.functions.Func1;

/**
 * Unwraps a {@link Response} through {@code unwrapResponse} of the service.
 */
final class UnwrapResponseFunc implements Func1<Response, Object> {
    private final TaxiClientService service;

    private UnwrapResponseFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<Response, Object> create(TaxiClientService service) {
        return new UnwrapResponseFunc(service);
    }

    /**
     * A second factory building the same kind of instance as create, but typed as a raw Func1;
     * both wrap the given service, and either one can be used.
     */
    public static Func1 lambdaFactory$(TaxiClientService service) {
        return new UnwrapResponseFunc(service);
    }

    @Override
    public Object call(Response response) {
        return service.unwrapResponse(response);
    }
}
