/*
 * Wraps one bound-service connection for a screen: bind() starts binding with auto-create, the
 * connection callback stores the service taken from the local binder and runs the callback, and
 * unbind() releases both the binding and the stored service.
 */
package com.dralelia.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralelia.client.service.TaxiClientService;

/**
 * Binds a screen to TaxiClientService. getService() is null until the service connects, and
 * onConnected runs each time it does.
 */
public class ServiceHelper {

    private final Runnable onConnected;
    private Context context;
    private TaxiClientService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder of any other type is ignored, so the service stays null and the callback is
            // not run.
            if (binder instanceof TaxiClientService.LocalTaxiClientServiceBinder) {
                service = ((TaxiClientService.LocalTaxiClientServiceBinder) binder).getService();
                onConnected.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on a lost connection; the binding itself remains until unbind().
            service = null;
        }
    };

    public ServiceHelper(Runnable onConnected) {
        this.onConnected = onConnected;
    }

    public void bind(Context context) {
        this.context = context;
        context.bindService(new Intent(context, TaxiClientService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        // The guard keeps a second unbind, or one without a bind, from calling unbindService
        // again.
        if (context != null) {
            context.unbindService(connection);
            context = null;
        }
        service = null;
    }

    public TaxiClientService getService() {
        return service;
    }
}
