package com.dralelia.client.model.order;

/**
 * Told what happens to the ride of a linked (family) account.
 */
public interface LinkedOrderActionHandler {
    void onLinkedOrderCancelled(OrderContext orderContext);

    void onLinkedOrderFinished(OrderContext orderContext);

    void onLinkedOrderChildNotPresent(OrderContext orderContext);

    void onLinkedOrderCanceledByDriver(OrderContext orderContext);
}
