package com.dralelia.api.exceptions;

import java.io.IOException;

/**
 * The server closed the web socket.
 */
public class WebSocketClosedException extends IOException {

    public WebSocketClosedException(int code, String reason) {
        super("web socket closed: " + code + " " + reason);
    }
}
