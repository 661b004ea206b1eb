/*
 * Wraps each message from the driver, a buzz, a chat line or a call request, in an action that
 * calls the matching ConversationHandler method with the shared OrderContext and the payload's
 * order id. Actions go out on a subject without replay, so a handler subscribing later misses
 * earlier ones.
 */
package com.dralelia.client.model.order;

import com.dralelia.api.model.payloads.ChatMessagePayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.client.model.Action;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Turns the driver's messages into actions for every conversation handler: the service and the
 * screen.
 */
@Singleton
public class ConversationViewModel {

    private final OrderContext orderContext;
    private final PublishSubject<Action<ConversationHandler>> actions = PublishSubject.create();

    @Inject
    ConversationViewModel(OrderContext orderContext) {
        this.orderContext = orderContext;
    }

    public void submitBuzz(OrderIdPayload payload) {
        // The payload is read when the action runs, not when it is submitted; each subscriber runs
        // the same action on its own handler.
        actions.onNext(handler -> handler.onBuzz(orderContext, payload.getOrderId()));
    }

    public void submitMessage(ChatMessagePayload payload) {
        actions.onNext(handler -> handler.onChatMessage(orderContext, payload.getOrderId(), payload.getMessage()));
    }

    public void submitCallRequest(OrderIdPayload payload) {
        actions.onNext(handler -> handler.onCallDriverRequested(orderContext, payload.getOrderId()));
    }

    public Observable<Action<ConversationHandler>> getConversationActionObservable() {
        return actions.asObservable();
    }
}
