package com.dralelia.client.model.notifications;

import android.support.annotation.RawRes;

/**
 * Shows the ride's events as notifications while enabled, that is while the app is in the
 * background.
 */
public interface ClientNotificationManager {

    /**
     * @param sound a raw sound resource, or 0 for the default sound
     */
    void postNotification(String text, @RawRes int sound);

    void enable();

    void disable();

    void cancelAllNotifications();
}
