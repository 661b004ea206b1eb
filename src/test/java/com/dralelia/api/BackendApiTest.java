/*
 * Drives the backend client library end to end, over HTTP and the web socket, against the server
 * RunningStandIn.start() runs. setUp builds the HTTP clients and the socket client from one
 * ApiModule and keeps its OkHttpClient, so a test can watch how many calls are still running. A
 * ride test registers a rider for a token, connects the socket with it, subscribes to the socket's
 * observables and then acts as the driver over HTTP, checking each event the rider receives.
 * tearDown disconnects the socket before the scopes are reset.
 */
package com.dralelia.api;

import com.dralelia.api.model.Order;
import com.dralelia.api.model.OrderPayload;
import com.dralelia.api.model.payloads.DriverOfferPayload;
import com.dralelia.api.model.payloads.DroppedPayload;
import com.dralelia.api.model.payloads.NearestDriversRequestPayload;
import com.dralelia.api.model.payloads.NewsRequestPayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PlaceOrderPayload;
import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.client.TestHost;
import com.google.gson.JsonObject;
import com.google.maps.DirectionsApi;
import com.google.maps.GeoApiContext;
import com.google.maps.GeoApiContextBaseUrl;
import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.observers.TestSubscriber;
import standin.RunningStandIn;
import toothpick.Scope;
import toothpick.Toothpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Job 28: the backend client library's calls, through the clients ApiModule builds, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    /**
     * The HTTP and directions addresses, and the socket's, are all on this host.
     */
    private static final String HOST = "http://127.0.0.1:8765";

    private KindredHttpApiClient http;
    private JomHttpApiClient jom;
    private KindredWebSocketApiClient socket;
    private OkHttpClient okHttp;

    @Before
    public void setUp() throws Exception {
        RunningStandIn.start();
        Scope scope = Toothpick.openScope(this);
        // The anonymous subclass keeps the OkHttpClient the module creates in okHttp, so the
        // restart test can read its dispatcher's running call count.
        scope.installModules(new ApiModule(HOST, "ws://127.0.0.1:8765/ws", HOST, 0) {
            @Override
            protected OkHttpClient newOkHttpClient(int websocketPingIntervalSeconds) {
                return okHttp = super.newOkHttpClient(websocketPingIntervalSeconds);
            }
        });
        http = scope.getInstance(KindredHttpApiClient.class);
        jom = scope.getInstance(JomHttpApiClient.class);
        socket = scope.getInstance(KindredWebSocketApiClient.class);
    }

    @After
    public void tearDown() {
        // The socket is closed first, while the scope that built it still exists.
        socket.disconnect();
        Toothpick.reset();
    }

    private static <T> T first(Observable<T> observable) {
        // The ten second timeout turns a reply that never comes into a failed test instead of a
        // hang.
        return observable.timeout(10, TimeUnit.SECONDS).toBlocking().first();
    }

    /** Registers a new rider and returns {phone, e-mail, token}. */
    private String[] register() {
        // A random e-mail and a phone built from nanoTime modulo 10^8 make a clash with riders
        // already registered unlikely.
        String email = UUID.randomUUID() + "@example.com";
        String phone = "+9665" + (System.nanoTime() % 100000000L);
        JsonObject reply = first(jom.register("Sara", "Ali", phone, email, "secret", "udid-1", 24.71, 46.67, 1, null)).body();
        assertEquals("ok", reply.get("status").getAsString());
        // The registration's data field is the token.
        return new String[]{phone, email, reply.get("data").getAsString()};
    }

    @Test
    public void registerConfirmAndLogin() {
        String[] rider = register();
        String pin = RunningStandIn.pin(rider[0]);
        assertNotNull(pin);

        // The wrong pin is picked to differ from the real one: 1111 if the sent pin is 0000, else
        // 0000.
        JsonObject wrongPin = first(jom.confirmSMS(rider[2], pin.equals("0000") ? "1111" : "0000")).body();
        assertEquals("error", wrongPin.get("status").getAsString());
        assertEquals("ok", first(jom.confirmSMS(rider[2], pin)).body().get("status").getAsString());

        JsonObject wrongPassword = first(jom.login(rider[1], "wrong", 1)).body();
        assertEquals("error", wrongPassword.get("status").getAsString());
        // A failed login still answers with a body: status error and the message in the first
        // entry of errors.
        assertEquals("Wrong e-mail or password", wrongPassword.getAsJsonArray("errors").get(0).getAsJsonObject().get("message").getAsString());

        String token = first(jom.login(rider[1], "secret", 1)).body().get("data").getAsString();
        JsonObject profile = first(jom.getProfile(token)).body().getAsJsonObject("data");
        assertTrue(profile.get("confirmed_sms").getAsBoolean());
        assertEquals(rider[1], profile.get("email").getAsString());

        // the login replaced the registration's token, which is now refused
        try {
            // Retrofit's RxJava adapter reports the refusal as an HttpException carrying the
            // status code.
            first(http.getNews(rider[2], new PayloadMessage<>("news_get", new NewsRequestPayload(0, 10))));
            fail("an old token must be refused");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        // With the current token the same request returns a full page of 10 news items.
        assertEquals(10, first(http.getNews(token, new PayloadMessage<>("news_get", new NewsRequestPayload(0, 10)))).getPayload().size());
    }

    private PositionUpdatePayload position(long driverId, long orderId, double lat, double lng) {
        PositionUpdatePayload position = new PositionUpdatePayload();
        position.setDriverId(driverId);
        position.setOrderId(orderId);
        position.setLat(lat);
        position.setLng(lng);
        // Course 90 is fixed; only ids and coordinates vary between updates.
        position.setCourse(90);
        return position;
    }

    /** Connects the socket and waits until it is open; the subscriber counts each CONNECTED. */
    private TestSubscriber<KindredWebSocketApiClient.State> connect(String token) {
        TestSubscriber<KindredWebSocketApiClient.State> connected = new TestSubscriber<>();
        // Subscribing before connect keeps CONNECTED from being missed, and the returned
        // subscriber goes on counting later reconnections.
        socket.getStateObservable().filter(state -> state == KindredWebSocketApiClient.State.CONNECTED).subscribe(connected);
        socket.connect(token);
        connected.awaitValueCount(1, 10, TimeUnit.SECONDS);
        return connected;
    }

    @Test
    public void rideFromOrderToDropOffReachesTheRidersSocket() throws Exception {
        String token = register()[2];
        connect(token);

        // a driver becomes known through its position
        assertEquals(200, first(http.updatePosition(new PayloadMessage<>("position_update", position(101, 0, 24.72, 46.68)))).code());
        NearestDriversRequestPayload near = new NearestDriversRequestPayload();
        near.setLat(24.7136);
        near.setLng(46.6753);
        // The nearest drivers come back as a map; driver 101, which reported a position under a
        // kilometre from the start point, is under key 1.
        assertEquals(Long.valueOf(101), first(http.nearestDrivers(token, new PayloadMessage<>("nearest_drivers", near))).getPayload().get(1L).getId());

        // The same route as the directions test below, King Fahd Road to Olaya Street.
        PlaceOrderPayload place = new PlaceOrderPayload();
        place.setCityId(1L);
        place.setOrderType(1L);
        place.setStartPlace("King Fahd Road");
        place.setStartLat(24.7136);
        place.setStartLng(46.6753);
        place.setDestination("Olaya Street");
        place.setDestinationLat(24.6900);
        place.setDestinationLng(46.6850);
        Order order = first(http.placeOrder(token, new PayloadMessage<>("place_order", place))).getPayload();
        assertEquals("new", order.getState());

        // All four observables are subscribed before the driver acts, so no event the driver's
        // calls cause can arrive before its subscriber exists.
        TestSubscriber<PayloadResponse<Order>> driverFound = new TestSubscriber<>();
        socket.driverFoundObservable().subscribe(driverFound);
        TestSubscriber<PayloadResponse<PositionUpdatePayload>> moved = new TestSubscriber<>();
        socket.positionUpdateObservable().subscribe(moved);
        TestSubscriber<PayloadResponse<OrderPayload>> pickedUp = new TestSubscriber<>();
        socket.pickedUpObservable().subscribe(pickedUp);
        TestSubscriber<PayloadResponse<OrderPayload>> dropped = new TestSubscriber<>();
        socket.droppedNotifyObservable().subscribe(dropped);

        DriverOfferPayload offer = new DriverOfferPayload();
        offer.setDriverId(101);
        offer.setOrderId(order.getId());
        // The offer is sent as the driver over HTTP and reaches the rider only through the
        // socket's driver found frame.
        assertEquals(200, first(http.driverOffer(new PayloadMessage<>("driver_offer", offer))).code());
        driverFound.awaitValueCount(1, 10, TimeUnit.SECONDS);
        Order incoming = driverFound.getOnNextEvents().get(0).getPayload();
        assertEquals(order.getId(), incoming.getId());
        assertEquals(Long.valueOf(101), incoming.getDriver().getId());
        assertEquals("Omar Haddad", incoming.getDriver().getFullName());

        // a frame whose payload does not fit its type is dropped; the frames after it still arrive
        JsonObject chat = new JsonObject();
        chat.addProperty("order_id", order.getId());
        chat.add("message", new JsonObject());
        RunningStandIn.driverSays("chat_message_receive", chat);

        first(http.updatePosition(new PayloadMessage<>("position_update", position(101, order.getId(), 24.7130, 46.6750))));
        moved.awaitValueCount(1, 10, TimeUnit.SECONDS);
        // The rider sees the exact coordinates and the order id of the update the driver sent.
        assertEquals(24.7130, moved.getOnNextEvents().get(0).getPayload().getLat(), 1e-9);
        assertEquals(order.getId().longValue(), moved.getOnNextEvents().get(0).getPayload().getOrderId());

        assertTrue(first(http.pickedUp(new PayloadMessage<>("picked_up", new OrderIdPayload(order.getId())))).isSuccessful());
        pickedUp.awaitValueCount(1, 10, TimeUnit.SECONDS);
        // After picked_up the order inside the socket frame is in state picked.
        assertEquals("picked", pickedUp.getOnNextEvents().get(0).getPayload().getOrder().getState());

        // about 2.6 km driven south
        first(http.updatePosition(new PayloadMessage<>("position_update", position(101, order.getId(), 24.6900, 46.6850))));
        DroppedPayload drop = new DroppedPayload();
        drop.setOrderId(order.getId());
        assertTrue(first(http.dropped(new PayloadMessage<>("dropped", drop))).isSuccessful());
        dropped.awaitValueCount(1, 10, TimeUnit.SECONDS);
        Order finished = dropped.getOnNextEvents().get(0).getPayload().getOrder();
        assertEquals("dropped", finished.getState());
        // The distance is checked loosely, 2.8 ± 0.3 km, near the 2801 m route the directions test
        // computes; for 2.8 km the fare below is 7 + 1.6 × 2.8 = 11.48.
        assertEquals(2.8, finished.getTotalDistanceCovered(), 0.3);
        // booking 2 + base 5 + 1.6 per km, over the minimum of 10
        assertEquals(7 + 1.6 * finished.getTotalDistanceCovered(), finished.getRideCost(), 0.2);
    }

    @Test
    public void aRestartedOrClosedSocketReportsNothingLate() throws Exception {
        String token = register()[2];
        TestSubscriber<KindredWebSocketApiClient.State> connected = connect(token);

        TestSubscriber<KindredWebSocketApiClient.State> states = new TestSubscriber<>();
        // skip(1) drops the state handed over on subscribing, so the list holds only what
        // disconnect and connect cause.
        socket.getStateObservable().skip(1).subscribe(states);
        TestSubscriber<Throwable> errors = new TestSubscriber<>();
        // Any error here would mean a restart or a close was reported as a failure.
        socket.getErrorObservable().subscribe(errors);
        socket.disconnect();
        socket.connect(token);
        // The subscriber from connect() now holds two CONNECTED values: the first connection and
        // this one.
        connected.awaitValueCount(2, 10, TimeUnit.SECONDS);
        // the old socket's reader has ended, after its closing and closed callbacks
        TestHost.until(() -> okHttp.dispatcher().runningCallsCount() == 1);
        // Exactly these three states, with nothing after CONNECTED, show the old socket's late
        // callbacks changed no state.
        assertEquals(Arrays.asList(KindredWebSocketApiClient.State.DISCONNECTED, KindredWebSocketApiClient.State.CONNECTING,
                KindredWebSocketApiClient.State.CONNECTED), states.getOnNextEvents());
        errors.assertNoValues();

        // a socket closed on purpose, as at logout, is no error that would start it again
        socket.disconnect();
        // Zero running calls means the closed socket's reader has finished as well.
        TestHost.until(() -> okHttp.dispatcher().runningCallsCount() == 0);
        assertEquals(KindredWebSocketApiClient.State.DISCONNECTED, socket.getState());
        errors.assertNoValues();
    }

    @Test
    public void directionsAreTheComputedRoute() throws Exception {
        // GeoApiContextBaseUrl points the Google Maps client at HOST, so the route comes from the
        // local server.
        GeoApiContext context = GeoApiContextBaseUrl.set(new GeoApiContext().setApiKey("AIza-local"), HOST);
        DirectionsResult result = DirectionsApi.newRequest(context)
                .origin(new LatLng(24.7136, 46.6753))
                .destination(new LatLng(24.6900, 46.6850))
                .await();
        DirectionsLeg leg = result.routes[0].legs[0];
        assertEquals(2801, leg.distance.inMeters, 5);
        // The duration follows 30 km/h, 30 / 3.6 ≈ 8.33 m/s: 2801 m takes about 336 s.
        assertEquals(Math.round(leg.distance.inMeters / (30 / 3.6)), leg.duration.inSeconds, 1);
        assertEquals(4, leg.steps.length);
        // The bounds' south-west latitude is the destination's 24.69, the route's southernmost
        // point.
        assertEquals(5, result.routes[0].overviewPolyline.decodePath().size());
        assertEquals(24.6900, result.routes[0].bounds.southwest.lat, 1e-5);
    }
}
