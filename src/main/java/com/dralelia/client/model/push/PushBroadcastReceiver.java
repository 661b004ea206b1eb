/*
 * Handles Parse push broadcasts: after Parse's own handling, it logs each intent with its extras
 * and any orderData string. It also raises the priority of the notification Parse builds.
 */
package com.dralelia.client.model.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.parse.ParsePushBroadcastReceiver;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class PushBroadcastReceiver extends ParsePushBroadcastReceiver {
    @Override
    protected void onPushReceive(Context context, Intent intent) {
        super.onPushReceive(context, intent);
        Bundle extras = intent.getExtras();
        // Stays null when the intent has no extras.
        String orderData = null;
        if (extras != null)
            orderData = extras.getString("orderData");
        Timber.d("received push notification: %s, extras: %s, orderData: %s", intent, extras, orderData);
        if (StringUtils.isNotBlank(orderData)) {
        }
    }

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        Notification notification = super.getNotification(context, intent);
        // A push with no alert text gets no notification from Parse, and none is shown.
        if (notification == null) {
            return null;
        }
        // From Jelly Bean on, the priority field is used; on earlier versions the high-priority
        // flag is set instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_HIGH;
        } else {
            notification.flags |= Notification.FLAG_HIGH_PRIORITY;
        }
        return notification;
    }
}
