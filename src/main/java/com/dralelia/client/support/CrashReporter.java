package com.dralelia.client.support;

/**
 * Where the app's log goes.
 */
public interface CrashReporter {
    void log(int priority, String tag, String message, Throwable t);
}
