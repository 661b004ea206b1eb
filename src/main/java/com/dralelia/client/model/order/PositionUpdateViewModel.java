/*
 * Wraps each submitted driver position in an action and publishes it on a subject, so each
 * subscriber to actionObservable runs it against its own PositionUpdateHandler. A subscriber gets
 * only the positions submitted after it subscribed, because a PublishSubject keeps no earlier
 * values.
 */
package com.dralelia.client.model.order;

import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.client.model.Action;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Turns the driver's positions from the web socket into actions for the map.
 */
@Singleton
public class PositionUpdateViewModel {

    private final OrderContext orderContext;
    private final PublishSubject<Action<PositionUpdateHandler>> actions = PublishSubject.create();

    @Inject
    PositionUpdateViewModel(OrderContext orderContext) {
        this.orderContext = orderContext;
    }

    public void submit(PositionUpdatePayload payload) {
        // The lambda reads the payload's fields only when a handler invokes the action, and it
        // passes the shared order context along with them.
        actions.onNext(handler -> handler.onPositionUpdate(orderContext, payload.getOrderId(),
                payload.getLat(), payload.getLng(), payload.getCourse()));
    }

    public Observable<Action<PositionUpdateHandler>> actionObservable() {
        // asObservable hides the subject, so callers can listen but cannot push actions into it.
        return actions.asObservable();
    }
}
