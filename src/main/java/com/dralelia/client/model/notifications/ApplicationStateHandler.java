package com.dralelia.client.model.notifications;

/**
 * Told when the app's last screen leaves the foreground and when a screen comes back.
 */
public interface ApplicationStateHandler {
    void onEnterBackground();

    void onEnterForeground();
}
