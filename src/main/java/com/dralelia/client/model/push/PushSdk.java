/*
 * Push service contract: initialise, attach a client id, and manage channel subscriptions.
 */
package com.dralelia.client.model.push;

public interface PushSdk {
    void init();
    void setClientId(Long id);
    void unsubscribeAllChannels(String ... excepChannels);
    void subscribeToChannel(String channel);
    void unsubscribeChannel(String channel);
}
