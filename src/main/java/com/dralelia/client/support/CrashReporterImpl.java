package com.dralelia.client.support;

import android.util.Log;

import javax.inject.Inject;

/**
 * Writes the app's log to the device log, from which LogCollector gathers it when the user sends
 * it to support. Timber has already added the stack trace to the message.
 */
public class CrashReporterImpl implements CrashReporter {

    @Inject
    CrashReporterImpl() {
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag != null ? tag : "Taxi", message);
    }
}
