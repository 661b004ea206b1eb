package com.dralelia.api.model.payloads;

/**
 * Whether a promo code is valid; when it is not, error may say why.
 */
public class PromoCodeResponsePayload {
    private Boolean valid;
    private String error;

    public Boolean getValid() {
        return valid;
    }

    public String getError() {
        return error;
    }
}
