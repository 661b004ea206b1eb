/*
 * Declares the websocket client contract. connect and tryReconnect take the session token,
 * disconnect takes none, and getState and getStateObservable expose the connection's lifecycle.
 * Each other Observable carries one kind of server message, with failures delivered on
 * getErrorObservable. ApiModule builds KindredWebSocketApiClientImpl on the shared OkHttpClient
 * and Gson, so message payloads parse with the same adapters as the HTTP calls.
 */
package com.dralelia.api;

import com.dralelia.api.model.Order;
import com.dralelia.api.model.OrderPayload;
import com.dralelia.api.model.payloads.ChatMessagePayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PositionUpdatePayload;

import rx.Observable;

public interface KindredWebSocketApiClient {
    void connect(String token);
    void tryReconnect(String token) ;
    void disconnect();
    Observable<State> getStateObservable();
    State getState();
    Observable<PayloadResponse<Order>> orderPlacedObservable();
    Observable<PayloadResponse<OrderPayload>> droppedNotifyObservable();
    Observable<PayloadResponse<ChatMessagePayload>> chatMessagesObservable();
    Observable<PayloadResponse<Order>> newOrderObservable();
    Observable<PayloadResponse<Order>> driverFoundObservable();
    Observable<PayloadResponse<OrderIdPayload>> noDriversFoundObservable();
    Observable<PayloadResponse<PositionUpdatePayload>> positionUpdateObservable();
    Observable<PayloadResponse<OrderIdPayload>> clientCancelOrderObservable();
    Observable<PayloadResponse<OrderIdPayload>> driverCancelOrderObservable();
    Observable<PayloadResponse<OrderIdPayload>> clientNotPresentObservable();
    Observable<PayloadResponse<OrderIdPayload>> callRequestReceivedObservable();
    Observable<PayloadResponse<OrderIdPayload>> buzzMessageObservable();
    Observable<PayloadResponse<OrderPayload>> pickedUpObservable();
    Observable<Throwable> getErrorObservable();

    /**
     * Values returned by getState and emitted by getStateObservable.
     */
    enum State {
        DISCONNECTED,
        CONNECTED,
        DISCONNECTING,
        CONNECTING
    }


}
