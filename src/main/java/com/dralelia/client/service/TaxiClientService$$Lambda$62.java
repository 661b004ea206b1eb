/*
 * Maps each Location through _lambda$register$66 on the bound TaxiClientService. Six strings fixed
 * at creation are passed first, in the order they were given to lambdaFactory$, and the Location
 * is passed last.
 */
package com.dralelia.client.service;

import android.location.Location;

import rx.functions.Func1;

final class TaxiClientService$$Lambda$62 implements Func1 {
    private final TaxiClientService arg$0;
    /**
     * arg$1 through arg$6 keep the factory's string parameters in order. Swapping any two would
     * feed the handler's parameters the wrong values, and since all six are Strings the compiler
     * could not catch it.
     */
    private final String arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;

    private TaxiClientService$$Lambda$62(TaxiClientService taxiClientService, String str, String str2, String str3, String str4, String str5, String str6) {
        this.arg$0 = taxiClientService;
        this.arg$1 = str;
        this.arg$2 = str2;
        this.arg$3 = str3;
        this.arg$4 = str4;
        this.arg$5 = str5;
        this.arg$6 = str6;
    }

    public static Func1 lambdaFactory$(TaxiClientService taxiClientService, String str, String str2, String str3, String str4, String str5, String str6) {
        return new TaxiClientService$$Lambda$62(taxiClientService, str, str2, str3, str4, str5, str6);
    }

    @Override
    public Object call(Object obj) {
        // For example, lambdaFactory$(s, a, b, c, d, e, f) gives _lambda$register$66(a, b, c, d,
        // e, f, location).
        return this.arg$0._lambda$register$66(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Location) obj);
    }
}
