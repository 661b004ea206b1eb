/*
 * A paging request for the order list; an offset or limit that is never set is 0.
 */
package com.dralelia.api.model.payloads;

public class OrdersListPayload {
    private int offset;
    private int limit;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
