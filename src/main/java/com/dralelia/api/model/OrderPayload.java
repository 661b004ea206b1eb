package com.dralelia.api.model;

/**
 * Socket payload of picked_up_notify and dropped_notify: the order wrapped in an object.
 */
public class OrderPayload {
    private Order order;

    public Order getOrder() {
        return order;
    }
}
