package com.dralelia.client.support;

import timber.log.Timber;

/**
 * A logging implementation which reports errors and logs to Crash reporting service.
 */
public class CrashReportingTree extends Timber.Tree {

    CrashReporter crashReporter;

    public CrashReportingTree(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    /**
     * Every priority is forwarded unfiltered, so once planted, each Timber call reaches the crash
     * reporter.
     */
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        crashReporter.log(priority, tag, message, t);
    }
}
