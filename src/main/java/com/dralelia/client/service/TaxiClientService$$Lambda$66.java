/*
 * Combines a User and a Profile into one result through TaxiClientService's static
 * _lambda$login$69. It keeps no state, so one shared instance is reused.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.Profile;
import com.dralelia.api.model.User;

import rx.functions.Func2;

final class TaxiClientService$$Lambda$66 implements Func2 {
    private static final TaxiClientService$$Lambda$66 instance = new TaxiClientService$$Lambda$66();

    private TaxiClientService$$Lambda$66() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // The order is fixed: the first argument must be the User and the second the Profile. A
        // swapped pair fails the casts.
        return TaxiClientService._lambda$login$69((User) obj, (Profile) obj2);
    }
}
