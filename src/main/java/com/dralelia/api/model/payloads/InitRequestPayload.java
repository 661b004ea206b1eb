package com.dralelia.api.model.payloads;

/**
 * Body of init, sent without the envelope.
 */
public class InitRequestPayload {
    private String type;
    private boolean success;

    public void setType(String type) {
        this.type = type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
