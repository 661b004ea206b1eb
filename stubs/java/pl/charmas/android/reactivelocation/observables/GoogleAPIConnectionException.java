package pl.charmas.android.reactivelocation.observables;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for android-reactive-location's error (not served): Play services could not connect,
 * with the result that tells how to resolve it.
 */
public class GoogleAPIConnectionException extends RuntimeException {

    private final ConnectionResult connectionResult;

    public GoogleAPIConnectionException(String message, ConnectionResult connectionResult) {
        super(message);
        this.connectionResult = connectionResult;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }
}
