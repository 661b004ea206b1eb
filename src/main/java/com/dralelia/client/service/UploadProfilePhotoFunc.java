/*
 * Func1 mapping the DataResponse of a profile photo upload through mapUploadProfilePhoto of the
 * service bound at create; the response is passed whole, and the result is emitted as an Object.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.DataResponse;

import rx.functions.Func1;

/**
 * Maps the response of a profile photo upload.
 */
final class UploadProfilePhotoFunc implements Func1<DataResponse, Object> {
    private final TaxiClientService service;

    private UploadProfilePhotoFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<DataResponse, Object> create(TaxiClientService service) {
        return new UploadProfilePhotoFunc(service);
    }

    @Override
    public Object call(DataResponse response) {
        return service.mapUploadProfilePhoto(response);
    }
}
