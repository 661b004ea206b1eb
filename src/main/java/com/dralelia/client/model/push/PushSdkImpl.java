/*
 * Registers this install with Parse in init, using the application id, client key and server URL
 * from string resources. The other methods then set or clear a client id on the current
 * installation and change its channel subscriptions. init has to run before them, because each one
 * goes through ParseInstallation or ParsePush. Saves and subscription changes run in the
 * background, and their results are not checked here.
 */
package com.dralelia.client.model.push;

import android.content.Context;

import com.dralelia.client.R;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Push through Parse: this install is registered with the Parse server named in the settings,
 * tagged with the rider's id and subscribed to channels.
 */
@Singleton
public class PushSdkImpl implements PushSdk {

    private final Context context;

    @Inject
    PushSdkImpl(Context context) {
        // Keeps the application context, so this singleton does not hold on to an activity that
        // was passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void init() {
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId(context.getString(R.string.parse_application_id))
                .clientKey(context.getString(R.string.parse_client_key))
                .server(context.getString(R.string.parse_server_url))
                .build());
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    @Override
    public void setClientId(Long id) {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        if (id != null) {
            installation.put("clientId", id);
        } else {
            // A null id removes the key, so the installation no longer carries a client id after
            // the save.
            installation.remove("clientId");
        }
        installation.saveInBackground();
    }

    @Override
    public void unsubscribeAllChannels(String... exceptChannels) {
        // Gives null when the installation has no channels entry; the null check below then makes
        // this call do nothing.
        List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        List<String> kept = Arrays.asList(exceptChannels);
        if (channels != null) {
            for (String channel : channels) {
                // Channels named in exceptChannels stay subscribed, and with no arguments every
                // channel is dropped. For example, channels [a, b, c] with exceptChannels "b"
                // unsubscribes a and c.
                if (!kept.contains(channel)) {
                    unsubscribeChannel(channel);
                }
            }
        }
    }

    @Override
    public void subscribeToChannel(String channel) {
        ParsePush.subscribeInBackground(channel);
    }

    @Override
    public void unsubscribeChannel(String channel) {
        ParsePush.unsubscribeInBackground(channel);
    }
}
