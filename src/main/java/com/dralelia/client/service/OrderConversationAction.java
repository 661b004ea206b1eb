/*
 * Action that captures a service and an OrderIdPayload, and on invoke passes that payload with the
 * handler to service.lambdaOrderConversation.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.ConversationHandler;

final class OrderConversationAction implements Action {

    private final TaxiClientService service;
    private final OrderIdPayload payload;

    private OrderConversationAction(TaxiClientService service, OrderIdPayload payload) {
        this.service = service;
        this.payload = payload;
    }

    public static Action lambdaFactory$(TaxiClientService service, OrderIdPayload payload) {
        return new OrderConversationAction(service, payload);
    }

    @Override
    public void invoke(Object handler) {
        // Here the handler is a ConversationHandler, not an OrderStateHandler; any other type
        // fails with ClassCastException.
        service.lambdaOrderConversation(payload, (ConversationHandler) handler);
    }
}
