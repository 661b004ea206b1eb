/*
 * Action that captures a service and a ChatMessagePayload, and on invoke sends that payload with
 * the handler to service.lambdaSendChatMessage.
 */
package com.dralelia.client.service;

import com.dralelia.api.model.payloads.ChatMessagePayload;
import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.ConversationHandler;

final class SendChatMessageAction implements Action {

    private final TaxiClientService service;
    private final ChatMessagePayload payload;

    private SendChatMessageAction(TaxiClientService service, ChatMessagePayload payload) {
        this.service = service;
        this.payload = payload;
    }

    public static Action lambdaFactory$(TaxiClientService service, ChatMessagePayload payload) {
        return new SendChatMessageAction(service, payload);
    }

    @Override
    public void invoke(Object handler) {
        // The handler is cast to ConversationHandler; any other type throws ClassCastException.
        service.lambdaSendChatMessage(payload, (ConversationHandler) handler);
    }
}
