/*
 * Posts the ride's notifications, but only between enable and disable; while disabled
 * postNotification returns without showing anything. Each notification gets the next integer id,
 * so none replaces an earlier one, and tapping it opens the app's launcher screen and dismisses
 * it. On Android O and later the constructor creates the high-importance channel every
 * notification is posted to.
 */
package com.dralelia.client.model.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dralelia.client.R;

import javax.inject.Inject;

/**
 * Notifications that open the app when tapped, each under a new id.
 */
public class ClientNotificationManagerImpl implements ClientNotificationManager {

    /**
     * Channel id used both when creating the channel and when building each notification; on O and
     * later a notification needs an existing channel to appear.
     */
    private static final String CHANNEL = "rides";

    private final Context context;
    private final NotificationManagerCompat notificationManager;
    /**
     * False at construction, so nothing is posted until enable is called.
     */
    private boolean enabled;
    /**
     * Pre-incremented when posting, so the first notification gets id 1.
     */
    private int nextId;

    @Inject
    ClientNotificationManagerImpl(Context context, NotificationManagerCompat notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    @Override
    public void postNotification(String text, int sound) {
        if (!enabled) {
            return;
        }
        // The launcher intent limited to this package, so a tap opens the app's entry screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        if (sound != 0) {
            // A raw resource id is played through an android.resource URI built from the package
            // name and the id; 0 falls back to the default sound.
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound));
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        notificationManager.notify(++nextId, builder.build());
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public void cancelAllNotifications() {
        // Clears every notification this app has posted, whether or not posting is enabled.
        notificationManager.cancelAll();
    }
}
