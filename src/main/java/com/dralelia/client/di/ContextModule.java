/*
 * Makes the given Context injectable in any scope that installs this module.
 */
package com.dralelia.client.di;

import android.content.Context;

import toothpick.config.Module;

public class ContextModule extends Module {

    public ContextModule(Context context) {
        bind(Context.class).toInstance(context);
    }
}
