/*
 * Func1 that maps a File through mapUploadNamedFile together with a name fixed at creation.
 */
package com.dralelia.client.service;

import java.io.File;

import rx.functions.Func1;

/**
 * Maps a file together with its name during a file upload.
 */
final class UploadNamedFileFunc implements Func1<File, Object> {
    private final TaxiClientService service;
    /**
     * Passed as the first argument, before the file; every file mapped by one instance gets this
     * same name.
     */
    private final String fileName;

    private UploadNamedFileFunc(TaxiClientService service, String fileName) {
        this.service = service;
        this.fileName = fileName;
    }

    public static Func1<File, Object> create(TaxiClientService service, String fileName) {
        return new UploadNamedFileFunc(service, fileName);
    }

    @Override
    public Object call(File file) {
        return service.mapUploadNamedFile(fileName, file);
    }
}
