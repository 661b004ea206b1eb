package com.dralelia.api.model.payloads;

/**
 * Client token for the Braintree SDK.
 */
public class BraintreeInitialTokenPayload {
    private String token;

    public String getToken() {
        return token;
    }
}
