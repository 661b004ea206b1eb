package com.google.maps;

/**
 * Points a GeoApiContext at another base URL, here the local replacement of Google's web services
 * (standin.GoogleWebServices); GeoApiContext's own setter for it is package-private.
 */
public final class GeoApiContextBaseUrl {

    private GeoApiContextBaseUrl() {
    }

    public static GeoApiContext set(GeoApiContext context, String baseUrl) {
        return context.setBaseUrlForTesting(baseUrl);
    }
}
