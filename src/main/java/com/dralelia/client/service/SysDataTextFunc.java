/*
 * Func1 that captures a key and maps each SysDataText, together with that key, through the static
 * TaxiClientService.lambdaSysDataText; no service instance is held.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.SysDataText;

import rx.functions.Func1;

final class SysDataTextFunc implements Func1 {

    private final String key;

    private SysDataTextFunc(String key) {
        this.key = key;
    }

    public static Func1 lambdaFactory$(String key) {
        return new SysDataTextFunc(key);
    }

    @Override
    public Object call(Object text) {
        return TaxiClientService.lambdaSysDataText(key, (SysDataText) text);
    }
}
