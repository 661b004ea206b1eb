/*
 * Func1 that maps a JsonObject to whatever service.lambdaParseJson returns; a non-JsonObject input
 * throws ClassCastException at the cast.
 */
package com.dralelia.client.service;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class ParseJsonFunc implements Func1 {

    private final TaxiClientService service;

    private ParseJsonFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1 lambdaFactory$(TaxiClientService service) {
        return new ParseJsonFunc(service);
    }

    @Override
    public Object call(Object json) {
        return service.lambdaParseJson((JsonObject) json);
    }
}
