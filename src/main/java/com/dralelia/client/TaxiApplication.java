package com.dralelia.client;

import android.app.Application;

import com.dralelia.api.ApiModule;
import com.dralelia.client.di.ContextModule;
import com.dralelia.client.di.DateTimeModule;
import com.dralelia.client.di.MapsModule;
import com.dralelia.client.model.notifications.ActivityCallbackManager;
import com.dralelia.client.model.push.PushModule;
import com.dralelia.client.model.push.PushSdk;
import com.dralelia.client.support.CrashReporter;
import com.dralelia.client.support.CrashReportingTree;
import com.dralelia.client.support.SupportModule;

import javax.inject.Inject;

import timber.log.Timber;

import toothpick.Scope;
import toothpick.Toothpick;

/**
 * Opens the app-wide injection scope, keyed by this class, with the backend clients built from
 * the settings; then logs through Timber, watches the activities and starts push.
 */
public class TaxiApplication extends Application {

    @Inject
    ActivityCallbackManager activityCallbackManager;

    @Inject
    CrashReporter crashReporter;

    @Inject
    PushSdk pushSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        Scope scope = Toothpick.openScope(TaxiApplication.class);
        scope.installModules(new ContextModule(this),
                new ApiModule(getString(R.string.base_url),
                        getString(R.string.ws_url),
                        getString(R.string.api_old_base_url),
                        getResources().getInteger(R.integer.websocket_ping_interval)),
                new MapsModule(this),
                new DateTimeModule(this),
                new SupportModule(),
                new PushModule());
        Toothpick.inject(this, scope);

        Timber.plant(new CrashReportingTree(crashReporter));
        registerActivityLifecycleCallbacks(activityCallbackManager);
        pushSdk.init();
    }

    /**
     * Only an emulated process is terminated; the scope goes with the app.
     */
    @Override
    public void onTerminate() {
        Toothpick.closeScope(TaxiApplication.class);
        super.onTerminate();
    }
}
