package com.dralelia.api.model;

/**
 * One error of a Jom API reply, such as subject "email" with message "is already taken".
 */
public class ErrorMessage {
    private String subject;
    private String message;

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
