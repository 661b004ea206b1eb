package com.dralelia.client.model.order;

/**
 * Told where the driver of an order is; course is the heading in degrees.
 */
public interface PositionUpdateHandler {
    void onPositionUpdate(OrderContext orderContext, long orderId, double lat, double lng, double course);
}
