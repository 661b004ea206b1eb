/*
 * Holds order-state and conversation actions in two lists, each in arrival order, until a screen
 * replays them. Each drain-to method runs every queued action on each handler given, event by
 * event, then empties that list, while drain discards both lists. Every method locks the queue, so
 * enqueuing on one thread and draining on another do not interleave.
 */
package com.dralelia.client.model.notifications;

import com.dralelia.client.model.Action;
import com.dralelia.client.model.order.ConversationHandler;
import com.dralelia.client.model.order.OrderStateHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the order and chat events that arrived in the background, in order, until a screen
 * replays them on its handlers.
 */
@Singleton
public class BackgroundEventQueue {

    private final List<BackgroundEvent<Action<OrderStateHandler>>> stateEvents = new ArrayList<>();
    private final List<BackgroundEvent<Action<ConversationHandler>>> conversationEvents = new ArrayList<>();

    @Inject
    BackgroundEventQueue() {
    }

    public synchronized void enqueueStateEvent(BackgroundEvent<Action<OrderStateHandler>> event) {
        stateEvents.add(event);
    }

    public synchronized void enqueueConversationEvent(BackgroundEvent<Action<ConversationHandler>> event) {
        conversationEvents.add(event);
    }

    /** Forgets every queued event. */
    public synchronized void drain() {
        stateEvents.clear();
        conversationEvents.clear();
    }

    public synchronized void drainToStateHandlers(OrderStateHandler... handlers) {
        // Events form the outer loop so every handler sees them in arrival order; with events A, B
        // and handlers h1, h2 the calls go A→h1, A→h2, B→h1, B→h2.
        for (BackgroundEvent<Action<OrderStateHandler>> event : stateEvents) {
            for (OrderStateHandler handler : handlers) {
                event.action.invoke(handler);
            }
        }
        // Cleared only after the loop, so an action that throws leaves the whole list queued.
        stateEvents.clear();
    }

    public synchronized void drainToConversationHandlers(ConversationHandler... handlers) {
        for (BackgroundEvent<Action<ConversationHandler>> event : conversationEvents) {
            for (ConversationHandler handler : handlers) {
                event.action.invoke(handler);
            }
        }
        // The same rule as for state events: the conversation list empties only once every action
        // has run on every handler.
        conversationEvents.clear();
    }
}
