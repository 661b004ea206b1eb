/*
 * Carries one scheduled order id, which is 0 until set. Its field has no SerializedName key.
 */
package com.dralelia.api.model.payloads;

public class ScheduledOrderIdPayload {
    //TODO use SerializedName
    private long scheduledOrderId;

    public long getScheduledOrderId() {
        return scheduledOrderId;
    }

    public void setScheduledOrderId(long scheduledOrderId) {
        this.scheduledOrderId = scheduledOrderId;
    }
}
