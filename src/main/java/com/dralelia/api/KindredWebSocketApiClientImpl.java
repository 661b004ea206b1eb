/*
 * Keeps one OkHttp WebSocket to a fixed URL and turns its traffic into RxJava streams. connect
 * opens the socket with a token header and reports progress through a state subject that starts at
 * DISCONNECTED. Each callback of the current listener moves that state, and a close or failure
 * also emits an error. Text and binary frames go into a message subject, are parsed as JSON on the
 * io scheduler and routed by their type field to one typed subject per event kind. disconnect
 * clears the listener first, so that socket's own close callbacks no longer touch state or errors.
 */
package com.dralelia.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dralelia.api.exceptions.WebSocketClosedException;
import com.dralelia.api.exceptions.WebSocketException;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.OrderPayload;
import com.dralelia.api.model.payloads.ChatMessagePayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PayloadType;
import com.dralelia.api.model.payloads.PositionUpdatePayload;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Holds one socket at a time in webSocket; the listener field decides which socket's callbacks
 * still count.
 */
class KindredWebSocketApiClientImpl implements KindredWebSocketApiClient {

    /**
     * Used unchanged for every connect; only the token header differs between calls.
     */
    private final String wsUrl;
    private final OkHttpClient client;
    private final Gson gson;
    /**
     * Maps each handled event kind to the full generic type Gson needs, because PayloadResponse
     * alone loses its type argument at runtime; filled once in the constructor and only read
     * afterwards.
     */
    private Map<PayloadType, Type> payloadTypes;

    /**
     * Set when newWebSocket returns and kept after the socket closes; disconnect closes the socket
     * held here.
     */
    private WebSocket webSocket;
    /** The listener of the open socket; a closed or replaced socket's late callbacks are ignored. */
    private volatile WebSocketListener listener;
    /**
     * Seeded with DISCONNECTED in the constructor, so getState has a value before any connect.
     */
    private BehaviorSubject<State> stateObservable;
    /**
     * Errors are emitted as onNext values, so one failure does not end the stream for later
     * connections.
     */
    private PublishSubject<Throwable> errorObservable;
    /**
     * Raw frame text from any socket; the subscription made in the constructor is what parses and
     * routes it.
     */
    private PublishSubject<String> messageObservable = PublishSubject.create();
    /**
     * Event subjects: each gets only the frames whose type onJson routes to it, and a late
     * subscriber misses events emitted before it subscribed.
     */
    private PublishSubject<PayloadResponse<OrderIdPayload>> noDriversFoundObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<Order>> driverFoundObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderPayload>> pickedUpObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderPayload>> droppedNotifyObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderIdPayload>> buzzMessageObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderIdPayload>> clientCancelOrderObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<Order>> newOrderObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<ChatMessagePayload>> chatMessagesObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<Order>> orderPlacedObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<PositionUpdatePayload>> positionUpdateObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderIdPayload>> driverCancelOrderObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderIdPayload>> callRequestReceivedObservable = PublishSubject.create();
    private PublishSubject<PayloadResponse<OrderIdPayload>> clientNotPresentObservable = PublishSubject.create();

    /**
     * Used only inside the io-scheduler subscriber set up in the constructor.
     */
    private JsonParser jsonParser;

    KindredWebSocketApiClientImpl(String wsUrl, OkHttpClient client, Gson gson) {
        this.wsUrl = wsUrl;
        this.client = client;
        this.gson = gson;
        jsonParser = new JsonParser();
        payloadTypes = new HashMap<>();
        // Runs before the message subscription below, so onJson always sees the full map.
        mapPayloadTypes();

        stateObservable = BehaviorSubject.create();
        stateObservable.onNext(State.DISCONNECTED);
        errorObservable = PublishSubject.create();
        // Frames arrive on OkHttp's socket threads. They are pushed through this subject and then
        // parsed and dispatched on the io scheduler, so the typed subjects emit off the socket
        // thread. A frame that fails to parse or dispatch is logged and dropped, so the
        // subscription lives on for the frames after it.
        messageObservable.asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        s -> {
                            // The catch covers malformed JSON from the parser and Gson or switch
                            // failures inside onJson; without it one bad frame would end this
                            // subscription and silence all later events.
                            try {
                                onJson(jsonParser.parse(s));
                            } catch (RuntimeException e) {
                                Timber.e(e, "failed to handle socket message: %s", s);
                            }
                        }
                );
    }
    /**
     * Each entry must agree with the subject its case in onJson feeds, or the mismatch only
     * surfaces as a ClassCastException in a subscriber. Example: DRIVER_FOUND maps to
     * PayloadResponse<Order>, matching driverFoundObservable.
     */
    private void mapPayloadTypes() {
        payloadTypes.put(PayloadType.NO_DRIVERS_FOUND,
                new TypeToken<PayloadResponse<OrderIdPayload>>(){}.getType());
        payloadTypes.put(PayloadType.CHAT_MESSAGE_RECEIVE,
                new TypeToken<PayloadResponse<ChatMessagePayload>>(){}.getType());
        payloadTypes.put(PayloadType.CLIENT_CANCEL_ORDER,
                new TypeToken<PayloadResponse<OrderIdPayload>>(){}.getType());
        payloadTypes.put(PayloadType.DROPPED_NOTIFY,
                new TypeToken<PayloadResponse<OrderPayload>>(){}.getType());
        payloadTypes.put(PayloadType.PICKED_UP_NOTIFY,
                new TypeToken<PayloadResponse<OrderPayload>>(){}.getType());
        payloadTypes.put(PayloadType.BUZZ_MESSAGE,
                new TypeToken<PayloadResponse<OrderIdPayload>>(){}.getType());
        payloadTypes.put(PayloadType.NEW_ORDER,
                new TypeToken<PayloadResponse<Order>>(){}.getType());
        payloadTypes.put(PayloadType.ORDER_PLACED,
                new TypeToken<PayloadResponse<Order>>(){}.getType());
        payloadTypes.put(PayloadType.POSITION_UPDATE_NOTIFY,
                new TypeToken<PayloadResponse<PositionUpdatePayload>>(){}.getType());
        payloadTypes.put(PayloadType.DRIVER_FOUND,
                new TypeToken<PayloadResponse<Order>>(){}.getType());
        payloadTypes.put(PayloadType.DRIVER_CANCEL_ORDER,
                new TypeToken<PayloadResponse<OrderIdPayload>>(){}.getType());
        payloadTypes.put(PayloadType.CALL_REQUEST_RECEIVE,
                new TypeToken<PayloadResponse<OrderIdPayload>>(){}.getType());
        payloadTypes.put(PayloadType.CLIENT_NOT_PRESENT_NOTIFY,
                new TypeToken<PayloadResponse<OrderIdPayload>>(){}.getType());
    }

    @Override
    public State getState() {
        // Reads the latest value of the BehaviorSubject; socket callbacks on other threads can
        // change it right after.
        return stateObservable.getValue();
    }

    @Override
    public Observable<State> getStateObservable() {
        // A new subscriber gets the current state first, then every later change.
        return stateObservable.asObservable();
    }

    @Override
    public PublishSubject<Throwable> getErrorObservable() {
        // Returns the subject itself, so callers can emit into it as well as subscribe.
        return errorObservable;
    }

    @Override
    public void connect(String token) {
        // Calls while CONNECTED or CONNECTING do nothing; from DISCONNECTED or DISCONNECTING a new
        // socket is started, and replacing the listener makes the old socket's remaining callbacks
        // return early.
        State state = stateObservable.getValue();

        if (!(state == State.CONNECTED || state == State.CONNECTING)){
            // State turns CONNECTING before the request is built, so a second connect made after
            // this point is refused while the socket opens.
            stateObservable.onNext(State.CONNECTING);
            try {
                Request request = new Request.Builder()
                        .url(wsUrl)
                        .header("X-AUTH-TOKEN", token)
                        .build();
                // The listener field is assigned while the argument is evaluated, before
                // newWebSocket runs, so the new socket's first callback already passes the this !=
                // listener check.
                webSocket = client.newWebSocket(request, listener = new WebSocketListener() {

                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        super.onOpen(webSocket, response);
                        // Callbacks from a socket whose listener was replaced by a later connect
                        // or cleared by disconnect return here without touching state.
                        if (this != listener) {
                            return;
                        }
                        stateObservable.onNext(State.CONNECTED);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        super.onMessage(webSocket, text);
                        // Only hands the text off; parsing happens on the io scheduler, keeping
                        // the socket thread free.
                        messageObservable.onNext(text);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        super.onMessage(webSocket, bytes);
                        // Binary frames are decoded as UTF-8 and then handled exactly like text
                        // frames.
                        messageObservable.onNext(bytes.string(Charset.forName("UTF-8")));
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        super.onClosing(webSocket, code, reason);
                        if (this != listener) {
                            return;
                        }
                        // The peer started the close handshake; onClosed follows once it
                        // completes.
                        stateObservable.onNext(State.DISCONNECTING);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        super.onClosed(webSocket, code, reason);
                        if (this != listener) {
                            return;
                        }
                        stateObservable.onNext(State.DISCONNECTED);
                        // Any close of the current socket, including a normal one started by the
                        // server, is reported as an error carrying its code and reason.
                        errorObservable.onNext(new WebSocketClosedException(code, reason));
                        Timber.e("onClosed. state: %s", stateObservable.getValue());
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        super.onFailure(webSocket, t, response);
                        if (this != listener) {
                            return;
                        }
                        // OkHttp sends no further callbacks after onFailure, so state and error
                        // are set here rather than in onClosed.
                        stateObservable.onNext(State.DISCONNECTED);
                        errorObservable.onNext(new WebSocketException(t));
                        Timber.e(t, "onFailure. state: %s", stateObservable.getValue());
                    }
                });
            } catch (Throwable throwable) {
                // Reached when building the request or starting the socket throws at once, e.g. on
                // a URL OkHttp rejects; state returns to DISCONNECTED so a later connect or
                // tryReconnect can try again.
                stateObservable.onNext(State.DISCONNECTED);
                errorObservable.onNext(new WebSocketException(throwable));
                Timber.e(throwable, "onException. state: %s", stateObservable.getValue());
            }
        }
    }
    /**
     * Unchecked: T is inferred from the subject each call feeds, not from type, so the two must
     * match.
     */
    private <T> PayloadResponse<T> parse(JsonElement element, Type type) {
        return gson.fromJson(element, type);
    }

    /**
     * Non-object elements and objects without a type field are dropped without a log line;
     * otherwise the whole object, type field included, is parsed into the PayloadResponse type
     * mapped for its kind and emitted on that kind's subject.
     */
    public void onJson(JsonElement element) {
        if(element.isJsonObject()) {
            JsonObject json =element.getAsJsonObject();
            Timber.d("received socket message: %s", json);

            if(json.has("type")) {
                // Any exception from this lookup or from the switch below reaches the try in the
                // constructor, which logs and drops the frame.
                PayloadType payloadType = PayloadType.fromType(
                        json.get("type").getAsString());
                Type type = payloadTypes.get(payloadType);
                switch (payloadType) {
                    case NO_DRIVERS_FOUND:
                        noDriversFoundObservable.onNext(parse(element, type));
                        break;
                    case DRIVER_FOUND:
                        driverFoundObservable.onNext(parse(element, type));
                        break;
                    case CHAT_MESSAGE_RECEIVE:
                        chatMessagesObservable.onNext(parse(element, type));
                        break;
                    case CLIENT_CANCEL_ORDER:
                        clientCancelOrderObservable.onNext(parse(element, type));
                        break;
                    case DROPPED_NOTIFY:
                        droppedNotifyObservable.onNext(parse(element, type));
                        break;
                    case PICKED_UP_NOTIFY:
                        pickedUpObservable.onNext(parse(element, type));
                        break;
                    case BUZZ_MESSAGE:
                        buzzMessageObservable.onNext(parse(element, type));
                        break;
                    case NEW_ORDER:
                        newOrderObservable.onNext(parse(element, type));
                        break;
                    case ORDER_PLACED:
                        orderPlacedObservable.onNext(parse(element, type));
                        break;
                    case POSITION_UPDATE_NOTIFY:
                        positionUpdateObservable.onNext(parse(element, type));
                        break;
                    case DRIVER_CANCEL_ORDER:
                        driverCancelOrderObservable.onNext(parse(element, type));
                        break;
                    case CALL_REQUEST_RECEIVE:
                        callRequestReceivedObservable.onNext(parse(element,type));
                        break;
                    case CLIENT_NOT_PRESENT_NOTIFY:
                        clientNotPresentObservable.onNext(parse(element,type));
                        break;
                    // Kinds with no case here are logged at warning level and dropped without
                    // parsing.
                    default:
                        Timber.w("unhandled payload type: %s", payloadType);
                        break;

                }
            }
        }
    }

    @Override
    public void disconnect() {
        // While CONNECTING the close proceeds only once webSocket is set; in DISCONNECTING or
        // DISCONNECTED the call does nothing.
        if (getState() == State.CONNECTED
                ||
                (getState() == State.CONNECTING && webSocket != null)){
            // State turns DISCONNECTED at once instead of waiting for onClosed, which this
            // socket's cleared listener will ignore.
            stateObservable.onNext(State.DISCONNECTED);
            // The socket closed here reports nothing more, so its late close is no error.
            listener = null;
            // 1000 is the normal-closure code of the WebSocket protocol, sent here with an empty
            // reason.
            webSocket.close(1000, "");
        }
    }

    @Override
    public void tryReconnect(String token) {
        // Unlike connect, which also proceeds from DISCONNECTING, this only starts a socket from
        // DISCONNECTED.
        if (getState() == State.DISCONNECTED){
            connect(token);
        }
    }

    @Override
    public Observable<PayloadResponse<OrderIdPayload>> noDriversFoundObservable() {
        // asObservable hides the subject so callers can only subscribe; most event getters below
        // do the same.
        return noDriversFoundObservable.asObservable();
    }

    @Override
    public PublishSubject<PayloadResponse<Order>> driverFoundObservable() {
        // Returns the subject itself, so callers can also push events into it.
        return driverFoundObservable;
    }

    @Override
    public Observable<PayloadResponse<OrderPayload>> pickedUpObservable() {
        return  pickedUpObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<OrderPayload>> droppedNotifyObservable() {
        return droppedNotifyObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<OrderIdPayload>> buzzMessageObservable() {
        return buzzMessageObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<OrderIdPayload>> clientCancelOrderObservable() {
        return clientCancelOrderObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<Order>> newOrderObservable() {
        return newOrderObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<OrderIdPayload>> driverCancelOrderObservable() {
        return driverCancelOrderObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<ChatMessagePayload>> chatMessagesObservable() {
        return chatMessagesObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<Order>> orderPlacedObservable() {
        return orderPlacedObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<PositionUpdatePayload>> positionUpdateObservable() {
        // Emits each POSITION_UPDATE_NOTIFY frame parsed as
        // PayloadResponse<PositionUpdatePayload>.
        return positionUpdateObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<OrderIdPayload>> callRequestReceivedObservable() {
        return callRequestReceivedObservable.asObservable();
    }

    @Override
    public Observable<PayloadResponse<OrderIdPayload>> clientNotPresentObservable() {
        // Emits each CLIENT_NOT_PRESENT_NOTIFY frame parsed as PayloadResponse<OrderIdPayload>.
        return clientNotPresentObservable.asObservable();
    }
}
