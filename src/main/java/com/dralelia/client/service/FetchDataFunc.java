/*
 * Func1 that maps a DataResponse to whatever service.lambdaFetchData returns, feeding in four
 * strings captured when the function is built.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.DataResponse;

import rx.functions.Func1;

final class FetchDataFunc implements Func1 {

    private final TaxiClientService service;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    private FetchDataFunc(TaxiClientService service, String first, String second, String third, String fourth) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public static Func1 lambdaFactory$(TaxiClientService service, String first, String second, String third, String fourth) {
        return new FetchDataFunc(service, first, second, third, fourth);
    }

    @Override
    public Object call(Object response) {
        // The strings are passed as first, second, third, fourth, in the factory's argument order,
        // ahead of the response; an input that is not a DataResponse throws ClassCastException.
        return service.lambdaFetchData(first, second, third, fourth, (DataResponse) response);
    }
}
