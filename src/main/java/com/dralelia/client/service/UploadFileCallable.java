/*
 * Wraps uploadFileTask in a Callable bound to one service and one Android Uri; the upload runs
 * only when call is invoked, and its result or exception passes through unchanged.
 */
package com.dralelia.client.service;

import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * Wraps {@code uploadFileTask} for the given uri into a {@link Callable}.
 */
final class UploadFileCallable implements Callable<Object> {
    private final TaxiClientService service;
    private final Uri uri;

    private UploadFileCallable(TaxiClientService service, Uri uri) {
        this.service = service;
        this.uri = uri;
    }

    public static Callable<Object> create(TaxiClientService service, Uri uri) {
        return new UploadFileCallable(service, uri);
    }

    @Override
    public Object call() throws Exception {
        return service.uploadFileTask(uri);
    }
}
