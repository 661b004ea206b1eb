package com.dralelia.client.model.connectivity;

import com.dralelia.client.model.Action;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Relays the state of the backend connection from the service to the screens. The last state is
 * replayed to a screen that subscribes later.
 */
@Singleton
public class ConnectivityStateViewModel {

    private final BehaviorSubject<Action<ConnectivityHandler>> actions = BehaviorSubject.create();

    @Inject
    ConnectivityStateViewModel() {
    }

    public void submitConnectivityAction(Action<ConnectivityHandler> action) {
        actions.onNext(action);
    }

    public Observable<Action<ConnectivityHandler>> getConnectivityActionObservable() {
        return actions.asObservable();
    }
}
