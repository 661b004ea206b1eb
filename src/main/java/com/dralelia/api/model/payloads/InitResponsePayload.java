package com.dralelia.api.model.payloads;

import com.dralelia.api.model.Order;

import java.util.List;

/**
 * The rider's active orders, and those of linked accounts.
 */
public class InitResponsePayload {
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
