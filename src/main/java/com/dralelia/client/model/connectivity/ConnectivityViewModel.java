/*
 * Reports whether the device has a usable network. isNetworkAvailable asks the ConnectivityManager
 * on demand, and between bind and unbind a registered receiver pushes that answer into a subject
 * on each connectivity broadcast. The subject does not replay, so a subscriber sees only changes
 * after it subscribes.
 */
package com.dralelia.client.model.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Watches the device's network: while bound, each connectivity broadcast emits whether a network
 * is available.
 */
@Singleton
public class ConnectivityViewModel {

    private final Context context;
    private final PublishSubject<Boolean> changes = PublishSubject.create();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's contents are not read; the current state is asked for again.
            changes.onNext(isNetworkAvailable());
        }
    };

    @Inject
    ConnectivityViewModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public Observable<Boolean> getNetworkConnectivityChangedObservable() {
        return changes.asObservable();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as unavailable, and so does one that is present but not
        // connected.
        return network != null && network.isConnected();
    }

    public void bind() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unbind() {
        // Must follow bind; Android throws when unregistering a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }
}
