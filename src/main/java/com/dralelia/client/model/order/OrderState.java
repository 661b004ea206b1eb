/*
 * Lists the order flow states, each with a fixed numeric id equal to the matching constant in
 * OrderStateId. Declaration order is not id order; for example, placeOrderRetry(18) follows
 * placeScheduledOrder(4).
 */
package com.dralelia.client.model.order;

public enum OrderState {
    initial(0),
    setupOrder(1),
    confirmOrder(2),
    placeOrder(3),
    placeScheduledOrder(4),
    placeOrderRetry(18),
    confirmScheduledOrder(15),
    submitScheduledOrder(16),
    scheduledOrder(17),
    waitForDrivers(5),
    noDriverFound(6),
    driverIncoming(7),
    goingToDestination(8),
    orderFinished(9),
    linkedOrder(10),
    linkedOrderFinished(14),
    adjustingCurrentOrder(11),
    cancelOrder(12),
    canceledByDriver(13),
    ;

    final int id;

    OrderState(int id) {
        this.id = id;
    }

    static OrderState stateForId(int id) {
        // A linear scan over values(); an id with no state, such as 19, returns null.
        for (OrderState state: OrderState.values()) {
            if (state.id == id) {
                return state;
            }
        }
        return null;
    }
}
