package com.dralelia.client.model.connectivity;

/**
 * Told how the connection to the backend's web socket stands.
 */
public interface ConnectivityHandler {
    void onNetworkConnected();

    void onNetworkDisconnected();

    void onNetworkConnecting();
}
