/*
 * Func1 that maps a User to whatever service.lambdaUser returns; a non-User input fails the cast
 * with ClassCastException.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.User;

import rx.functions.Func1;

final class UserFunc implements Func1 {

    private final TaxiClientService service;

    private UserFunc(TaxiClientService service) {
        this.service = service;
    }

    public static Func1 lambdaFactory$(TaxiClientService service) {
        return new UserFunc(service);
    }

    @Override
    public Object call(Object user) {
        return service.lambdaUser((User) user);
    }
}
