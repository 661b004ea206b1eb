package com.dralelia.client.model.order;

/**
 * Events triggering order state transitions
 *
 **/

public enum OrderEvent {
    initialize,
    confirmOrder,
    setupOrder,
    placeOrder,
    placeScheduledOrder,
    scheduledOrder,
    waitForDrivers,
    noDriversFound,
    acceptNoDriversFound,
    orderCanceled,
    /**
     * LinkedOrdersViewModel submits these, and linkedOrderFinished, childNotPresent and
     * orderCanceledByDriver, when a linked order's server state changes.
     */
    orderCanceledByChild,
    orderCanceledByDriver,
    clientNotPresent,
    childNotPresent,
    driverIncoming,
    goingToDestination,
    orderFinished,
    showLinkedOrder,
    linkedOrderFinished,
    adjustingCurrentOrder,
    placeOrderRetry,
}
