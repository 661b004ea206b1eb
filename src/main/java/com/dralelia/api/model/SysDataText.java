package com.dralelia.api.model;

/**
 * One server text, such as the terms, found by its handle.
 */
public class SysDataText {
    private String handle;
    private String content;

    public String getHandle() {
        return handle;
    }

    public String getContent() {
        return content;
    }
}
