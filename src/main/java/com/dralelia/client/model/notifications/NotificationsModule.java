/*
 * Toothpick module that binds one NotificationManagerCompat, built from the given context, as an
 * instance, and maps ClientNotificationManager requests to ClientNotificationManagerImpl.
 */
package com.dralelia.client.model.notifications;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import toothpick.config.Module;

public class NotificationsModule extends Module {
    public NotificationsModule(Context context) {
        bind(NotificationManagerCompat.class).toInstance(NotificationManagerCompat.from(context));
        bind(ClientNotificationManager.class).to(ClientNotificationManagerImpl.class);
    }
}
