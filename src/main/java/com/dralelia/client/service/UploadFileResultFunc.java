/*
 * Func1 that passes the Gson JsonObject from an upload to mapUploadFileResult of the bound service
 * and returns its result; the JSON is neither read nor checked here.
 */
package com.dralelia.client.service;

import com.google.gson.JsonObject;

import rx.functions.Func1;

/**
 * Maps the JSON result of a file upload.
 */
final class UploadFileResultFunc implements Func1<JsonObject, Object> {
    private final TaxiClientService service;

    private UploadFileResultFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<JsonObject, Object> create(TaxiClientService service) {
        return new UploadFileResultFunc(service);
    }

    @Override
    public Object call(JsonObject json) {
        return service.mapUploadFileResult(json);
    }
}
