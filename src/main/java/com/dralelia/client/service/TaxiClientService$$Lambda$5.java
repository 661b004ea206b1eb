/*
 * Maps each User through _lambda$onCreate$2 on the bound TaxiClientService and returns that
 * method's result as the mapped value.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.User;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$5 implements Func1 {
    /**
     * The service whose instance method produces each result; it is set once in the constructor.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$5(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$5(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // The returned object becomes the downstream item, so its type depends on what the handler
        // returns.
        return this.arg$0._lambda$onCreate$2((User) obj);
    }
}
