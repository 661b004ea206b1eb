/*
 * Maps each User through _lambda$login$70 on the bound TaxiClientService and emits that method's
 * return value.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.User;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$67 implements Func1 {
    /**
     * The service whose instance method computes each result; it is fixed at construction.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$67(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$67(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // A non-User item fails the cast with ClassCastException.
        return this.arg$0._lambda$login$70((User) obj);
    }
}
