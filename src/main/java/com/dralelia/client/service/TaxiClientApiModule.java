/*
 * Toothpick module that serves every TaxiClientApi injection from the supplied provider.
 */
package com.dralelia.client.service;

import javax.inject.Provider;

import toothpick.config.Module;

public class TaxiClientApiModule extends Module {

    public TaxiClientApiModule(Provider<TaxiClientApi> apiProvider) {
        bind(TaxiClientApi.class).toProviderInstance(apiProvider);
    }
}
