package com.dralelia.api.exceptions;

/**
 * No current location is known. isLocationEnabled tells whether location services were on.
 */
public class NoLocationException extends RuntimeException {

    public final boolean isLocationEnabled;

    public NoLocationException(boolean locationEnabled) {
        super("no location, location enabled: " + locationEnabled);
        this.isLocationEnabled = locationEnabled;
    }
}
