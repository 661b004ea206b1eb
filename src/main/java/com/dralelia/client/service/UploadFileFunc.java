/*
 * Func1 that maps a File in an upload chain through mapUploadFile of the service bound at create,
 * returning the result as an Object.
 */
package com.dralelia.client.service;

import java.io.File;

import rx.functions.Func1;

/**
 * Maps a file during a file upload.
 */
final class UploadFileFunc implements Func1<File, Object> {
    private final TaxiClientService service;

    private UploadFileFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1<File, Object> create(TaxiClientService service) {
        return new UploadFileFunc(service);
    }

    @Override
    public Object call(File file) {
        return service.mapUploadFile(file);
    }
}
