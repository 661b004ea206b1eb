package com.dralelia.client.model.notifications;

import com.dralelia.api.model.payloads.PayloadType;

/**
 * A server event that arrived while the app was in the background, with the handler action to
 * replay for it.
 */
public class BackgroundEvent<T> {
    final PayloadType type;
    final T action;

    public BackgroundEvent(PayloadType type, T action) {
        this.type = type;
        this.action = action;
    }
}
