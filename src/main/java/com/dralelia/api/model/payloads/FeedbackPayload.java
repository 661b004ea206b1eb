/*
 * The request body of a feedback form, filled by setters; any field whose setter is not called
 * stays null.
 */
package com.dralelia.api.model.payloads;

public class FeedbackPayload {
    private String name;
    private String email;
    private String feedback;

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
