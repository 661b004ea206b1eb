/*
 * Maps each Boolean through _lambda$confirmSMS$79 on the bound TaxiClientService and returns that
 * method's result as the next item.
 */
package com.dralelia.client.service;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$76 implements Func1 {
    /**
     * The service whose instance method computes each result; it is captured at construction.
     */
    private final TaxiClientService arg$0;

    private TaxiClientService$$Lambda$76(TaxiClientService taxiClientService) {
        this.arg$0 = taxiClientService;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService) {
        return new TaxiClientService$$Lambda$76(taxiClientService);
    }

    @Override
    public Object call(Object obj) {
        // An item that is not a Boolean fails the cast before the handler is called.
        return this.arg$0._lambda$confirmSMS$79((Boolean) obj);
    }
}
