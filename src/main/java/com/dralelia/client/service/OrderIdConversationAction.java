/*
 * Action that captures a service and an OrderIdPayload, and on invoke passes that payload with the
 * handler to service.lambdaOrderIdConversation.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.ConversationHandler;

final class OrderIdConversationAction implements Action {

    private final TaxiClientService service;
    private final OrderIdPayload payload;

    private OrderIdConversationAction(TaxiClientService service, OrderIdPayload payload) {
        this.service = service;
        this.payload = payload;
    }

    public static Action lambdaFactory$(TaxiClientService service, OrderIdPayload payload) {
        return new OrderIdConversationAction(service, payload);
    }

    @Override
    public void invoke(Object handler) {
        // The handler must be a ConversationHandler; any other type makes this cast throw
        // ClassCastException.
        service.lambdaOrderIdConversation(payload, (ConversationHandler) handler);
    }
}
