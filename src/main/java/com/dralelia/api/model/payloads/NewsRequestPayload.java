/*
 * An immutable paging request for news, with offset and limit fixed at construction.
 */
package com.dralelia.api.model.payloads;

public class NewsRequestPayload {
    private final int offset;
    private final int limit;

    public NewsRequestPayload(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
