package com.dralelia.api.exceptions;

import com.dralelia.api.model.payloads.StatusResponse;

/**
 * A Jom API reply with status "error", or a server-side refusal given as a plain message.
 * Unchecked, so it can be thrown from inside Rx operators.
 */
public class JomApiException extends RuntimeException {

    public final StatusResponse status;

    public JomApiException(int httpCode, StatusResponse status) {
        super("Jom API error, HTTP " + httpCode);
        this.status = status;
    }

    public JomApiException(int httpCode, String error) {
        super(error);
        this.status = null;
    }
}
