package com.dralelia.client.model.order;

/**
 * Told what the driver says to the rider during a ride.
 */
public interface ConversationHandler {
    void onBuzz(OrderContext orderContext, long orderId);

    void onChatMessage(OrderContext orderContext, long orderId, String message);

    void onCallDriverRequested(OrderContext orderContext, long orderId);
}
