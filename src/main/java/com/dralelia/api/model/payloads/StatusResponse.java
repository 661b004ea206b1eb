package com.dralelia.api.model.payloads;

import com.dralelia.api.model.ErrorMessage;

import java.util.List;

/**
 * Jom API reply: {"status": "ok" | "error", "errors": [{"subject", "message"}]}.
 */
public class StatusResponse {
    private String status;
    private List<ErrorMessage> errors;

    public String getStatus() {
        return status;
    }

    public List<ErrorMessage> getErrors() {
        return errors;
    }
}
