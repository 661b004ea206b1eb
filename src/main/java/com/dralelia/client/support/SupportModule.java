/*
 * Toothpick module that injects CrashReporterImpl wherever CrashReporter is requested.
 */
package com.dralelia.client.support;

import toothpick.config.Module;

public class SupportModule extends Module {
    public SupportModule() {
        bind(CrashReporter.class).to(CrashReporterImpl.class);
    }
}
