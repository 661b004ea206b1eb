/*
 * Checked IOException subtype that carries another throwable as its cause.
 */
package com.dralelia.api.exceptions;

import java.io.IOException;

public class WebSocketException extends IOException {

    public WebSocketException(Throwable throwable) {
        super(throwable);
    }
}
