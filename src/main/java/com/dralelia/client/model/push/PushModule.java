/*
 * Toothpick module that satisfies PushSdk requests with PushSdkImpl.
 */
package com.dralelia.client.model.push;

import toothpick.config.Module;

public class PushModule extends Module {
    public PushModule() {
        bind(PushSdk.class).to(PushSdkImpl.class);
    }
}
