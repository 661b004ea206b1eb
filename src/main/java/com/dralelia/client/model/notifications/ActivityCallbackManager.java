/*
 * Tracks whether any of the app's activities is started by counting onActivityStarted against
 * onActivityStopped, and emits an ApplicationStateHandler action on each crossing: foreground when
 * the count leaves zero, background when it returns to it. The subject does not replay, so
 * isApplicationBackgrounded is the way to read the current state.
 */
package com.dralelia.client.model.notifications;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dralelia.client.model.Action;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Counts the app's started activities: the app is in the background while none is started.
 * Registered with the application.
 */
@Singleton
public class ActivityCallbackManager implements Application.ActivityLifecycleCallbacks {

    private final PublishSubject<Action<ApplicationStateHandler>> applicationState = PublishSubject.create();
    /**
     * Starts at 0, so the app counts as backgrounded until the first activity starts.
     */
    private int started;

    @Inject
    ActivityCallbackManager() {
    }

    public Observable<Action<ApplicationStateHandler>> getApplicationStateObservable() {
        return applicationState.asObservable();
    }

    public boolean isApplicationBackgrounded() {
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value: 0 to 1 fires foreground and 1 to 2 fires nothing,
        // so moving between two activities, where the next starts before the previous stops, sends
        // no extra events.
        if (started++ == 0) {
            applicationState.onNext(ApplicationStateHandler::onEnterForeground);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new value, firing background only when the last started
        // activity stops.
        if (--started == 0) {
            applicationState.onNext(ApplicationStateHandler::onEnterBackground);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
