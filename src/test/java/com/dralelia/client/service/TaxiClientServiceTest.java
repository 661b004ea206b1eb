/*
 * Runs TaxiClientService as Robolectric creates it, sharing the TaxiApplication Toothpick scope
 * with the test, against the backend RunningStandIn starts once for the class. Tests register a
 * rider through TestHost, then drive accounts, the order flow, driver messages and the background
 * queue. They wait with until for answers that arrive over HTTP or the web socket. Handler
 * interfaces are implemented by recording proxies from recorder, and their call lists are compared
 * with the expected callbacks. Driver actions come from KindredHttpApiClient or from
 * RunningStandIn.driverSays, which posts to the backend's driver endpoints.
 */
package com.dralelia.client.service;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.net.ConnectivityManager;

import com.dralelia.api.JomHttpApiClient;
import com.dralelia.api.KindredHttpApiClient;
import com.dralelia.api.KindredWebSocketApiClient;
import com.dralelia.api.exceptions.JomApiException;
import com.dralelia.api.exceptions.NoLocationException;
import com.dralelia.api.model.CountryItem;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.User;
import com.dralelia.api.model.payloads.DriverOfferPayload;
import com.dralelia.api.model.payloads.DroppedPayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PlaceOrderPayload;
import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.client.TaxiApplication;
import com.dralelia.client.TestHost;
import com.dralelia.client.model.notifications.ActivityCallbackManager;
import com.dralelia.client.model.notifications.BackgroundEventQueue;
import com.dralelia.client.model.order.ConversationHandler;
import com.dralelia.client.model.order.ConversationViewModel;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.client.model.order.OrderState;
import com.dralelia.client.model.order.OrderStateHandler;
import com.dralelia.client.model.order.OrderStateViewModel;
import com.dralelia.data.DataStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.RunningStandIn;
import toothpick.Scope;
import toothpick.Toothpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.dralelia.client.TestHost.locate;
import static com.dralelia.client.TestHost.until;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service as Android runs it under TaxiApplication, against the backend stand-in: accounts,
 * the ride from order to drop-off, the driver's messages and what happens in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiClientServiceTest {

    private Application app;
    private Scope appScope;
    private ServiceController<TaxiClientService> controller;
    private TaxiClientService service;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // RunningStandIn.start creates the server only while none exists, so repeated calls reuse
        // the one already running.
        RunningStandIn.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants location permissions so the service may read the device location that
        // registration needs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opens the app scope the service's injected objects come from, or returns it if it is
        // already open.
        appScope = Toothpick.openScope(TaxiApplication.class);
        // create() runs only onCreate; no start command is delivered.
        controller = Robolectric.buildService(TaxiClientService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Destroying first and then resetting Toothpick gives each test new app-scope instances,
        // including OrderContext.
        Toothpick.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // Each call on a handler through the proxy becomes one string in calls.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString are answered by the list itself, so the proxy behaves
            // as an ordinary object.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(calls, args);
            }
            calls.add(method.getName() + (args != null && args[args.length - 1] instanceof String ? ":" + args[args.length - 1] : ""));
            return null;
        });
    }

    private String registerRider() throws InterruptedException {
        return TestHost.registerRider(service);
    }

    @Test
    public void registerWithLocationThenConfirmThePin() throws Exception {
        registerRider();
        assertTrue(service.getStoredUser().toBlocking().first().isAccountConfirmed());
        // City details are already set when registration returns, but the profile arrives later,
        // hence the wait.
        assertEquals("Riyadh", service.orderContext.getCityDetails().getCity());
        until(() -> service.orderContext.getProfile() != null);
        try {
            service.confirmSMS("wrong").toBlocking().first();
            fail("a wrong PIN must be refused");
        } catch (JomApiException e) {
            // The refusal names the pin as the subject of its first error.
            assertEquals("pin", e.status.getErrors().get(0).getSubject());
        }
    }

    @Test
    public void registerWithoutLocationIsRefused() {
        try {
            // The test expects NoLocationException from the blocking call, before any request is
            // made.
            service.register("Sara", "Ali", "+966", "501111111", "x@example.com", "secret", null).toBlocking().first();
            fail("no location, no registration");
        } catch (NoLocationException e) {
            // refused before anything was sent
        }
    }

    @Test
    public void loginThenLogout() throws Exception {
        String email = registerRider();
        service.logout().toBlocking().first();
        // Logout clears the stored user.
        assertNull(service.getStoredUser().toBlocking().first());
        // home and work stay
        assertEquals(2, appScope.getInstance(DataStore.class).getUserAddresses(User.CURRENT_USER_ID).size());

        try {
            // A wrong password is refused, with the backend's message in the first error.
            service.login(email, "wrong").toBlocking().first();
            fail("a wrong password must be refused");
        } catch (JomApiException e) {
            assertEquals("Wrong e-mail or password", e.status.getErrors().get(0).getMessage());
        }
        // The right password restores the stored user under the registered e-mail.
        User user = service.login(email, "secret").toBlocking().first();
        assertTrue(user.isAccountConfirmed());
        assertEquals(email, service.getStoredUser().toBlocking().first().getEmail());
    }

    @Test
    public void expiredTokenLogsOutAndTellsTheHandlers() throws Exception {
        String email = registerRider();
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // The recording handler receives every action the view model emits from here on.
        appScope.getInstance(OrderStateViewModel.class).getActionObservable().subscribe(action -> action.invoke(recorder(OrderStateHandler.class, calls)));
        // signing in elsewhere replaces the service's token
        appScope.getInstance(JomHttpApiClient.class).login(email, "secret", 1).toBlocking().first();

        // Empty handlers absorb the refusal; only the service's reaction is checked.
        service.fetchBraintreePaymentMethods().subscribe(response -> { }, error -> { });

        until(() -> calls.contains("onTokenExpired"));
        // Unlike logout, the user record stays, marked expired and with its token removed.
        until(() -> service.getStoredUser().toBlocking().first() != null);
        assertTrue(service.getStoredUser().toBlocking().first().isTokenExpired());
        assertNull(service.getStoredUser().toBlocking().first().getToken());
    }

    private PositionUpdatePayload position(long orderId, double lat, double lng) {
        PositionUpdatePayload position = new PositionUpdatePayload();
        // Driver 102 is the same driver that makes the offer below.
        position.setDriverId(102);
        position.setOrderId(orderId);
        position.setLat(lat);
        position.setLng(lng);
        return position;
    }

    @Test
    public void rideFromOrderToDropOffFollowsTheFlow() throws Exception {
        registerRider();
        KindredWebSocketApiClient socket = appScope.getInstance(KindredWebSocketApiClient.class);
        until(() -> socket.getState() == KindredWebSocketApiClient.State.CONNECTED);
        OrderStateViewModel viewModel = appScope.getInstance(OrderStateViewModel.class);
        OrderContext context = appScope.getInstance(OrderContext.class);
        assertEquals(OrderState.setupOrder, context.getOrderState());

        Address pickup = new Address(Locale.US);
        pickup.setAddressLine(0, "King Fahd Road");
        pickup.setLatitude(24.7136);
        pickup.setLongitude(46.6753);
        viewModel.setPickup(pickup);
        // Uses the first ride type of the city resolved at registration.
        viewModel.setRideType(context.getCityDetails().getRideType().get(0));
        viewModel.setPaymentType(PaymentType.cash);
        viewModel.submitEvent(OrderEvent.confirmOrder);
        viewModel.submitEvent(OrderEvent.placeOrder);
        until(() -> context.getOrder() != null);
        // Placing the order leaves the flow waiting for drivers.
        assertEquals(OrderState.waitForDrivers, context.getOrderState());
        long orderId = context.getOrder().getId();

        KindredHttpApiClient driverSide = appScope.getInstance(KindredHttpApiClient.class);
        // This position carries order id 0 and is sent before any offer, so it is not tied to this
        // order.
        driverSide.updatePosition(new PayloadMessage<>("position_update", position(0, 24.7200, 46.6800))).toBlocking().first();
        DriverOfferPayload offer = new DriverOfferPayload();
        offer.setDriverId(102);
        offer.setOrderId(orderId);
        driverSide.driverOffer(new PayloadMessage<>("driver_offer", offer)).toBlocking().first();
        until(() -> context.getOrderState() == OrderState.driverIncoming);
        // The driver's name comes from the backend together with the offer.
        assertEquals("Faisal Nasser", context.getOrder().getDriver().getFullName());

        driverSide.pickedUp(new PayloadMessage<>("picked_up", new OrderIdPayload(orderId))).toBlocking().first();
        until(() -> context.getOrderState() == OrderState.goingToDestination);

        driverSide.updatePosition(new PayloadMessage<>("position_update", position(orderId, 24.6900, 46.6850))).toBlocking().first();
        DroppedPayload dropped = new DroppedPayload();
        dropped.setOrderId(orderId);
        driverSide.dropped(new PayloadMessage<>("dropped", dropped)).toBlocking().first();
        until(() -> context.getOrderState() == OrderState.orderFinished);
        assertEquals("dropped", context.getOrder().getState());
        // The fare is set at drop-off and saved in DataStore under the order id, with the same
        // value as in the context.
        assertTrue(context.getOrder().getRideCost() >= 10);
        assertEquals(context.getOrder().getRideCost(), appScope.getInstance(DataStore.class).getOrder(orderId).getRideCost());

        // no screen was started: the events wait in the background queue, once
        List<String> calls = new ArrayList<>();
        BackgroundEventQueue queue = appScope.getInstance(BackgroundEventQueue.class);
        // Drains the queue repeatedly until all three events have arrived; calls accumulates
        // across drains.
        until(() -> {
            queue.drainToStateHandlers(recorder(OrderStateHandler.class, calls));
            return calls.size() == 3;
        });
        assertEquals(Arrays.asList("onDriverIncoming", "onGoingToDestination", "onOrderFinished"), calls);
        // A second drain adds nothing, because each queued event is handed out once.
        queue.drainToStateHandlers(recorder(OrderStateHandler.class, calls));
        assertEquals(3, calls.size());
    }

    @Test
    public void aNetworkChangeWhileConnectedRestartsTheSocket() throws Exception {
        registerRider();
        KindredWebSocketApiClient socket = appScope.getInstance(KindredWebSocketApiClient.class);
        until(() -> socket.getState() == KindredWebSocketApiClient.State.CONNECTED);
        List<KindredWebSocketApiClient.State> states = Collections.synchronizedList(new ArrayList<>());
        // skip(1) leaves out the first emission, so any CONNECTING recorded comes after the
        // broadcast.
        socket.getStateObservable().skip(1).subscribe(states::add);
        // A connectivity change while connected should take the socket through CONNECTING and back
        // to CONNECTED.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> states.contains(KindredWebSocketApiClient.State.CONNECTING) && socket.getState() == KindredWebSocketApiClient.State.CONNECTED);
    }

    @Test
    public void chatAndBuzzReachTheConversationHandlers() throws Exception {
        registerRider();
        KindredWebSocketApiClient socket = appScope.getInstance(KindredWebSocketApiClient.class);
        until(() -> socket.getState() == KindredWebSocketApiClient.State.CONNECTED);
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        appScope.getInstance(ConversationViewModel.class).getConversationActionObservable()
                .subscribe(action -> action.invoke(recorder(ConversationHandler.class, calls)));

        PlaceOrderPayload place = new PlaceOrderPayload();
        place.setCityId(1L);
        place.setOrderType(1L);
        place.setStartLat(24.7136);
        place.setStartLng(46.6753);
        place.setStartPlace("King Fahd Road");
        String token = service.getStoredUser().toBlocking().first().getToken();
        KindredHttpApiClient http = appScope.getInstance(KindredHttpApiClient.class);
        // Places the order directly through KindredHttpApiClient with the rider's token, so the
        // driver messages below have an order to name.
        Order order = http.placeOrder(token, new PayloadMessage<>("place_order", place)).toBlocking().first().getPayload();

        JsonObject chat = new JsonObject();
        chat.addProperty("order_id", order.getId());
        chat.addProperty("message", "I am at the gate");
        RunningStandIn.driverSays("chat_message_receive", chat);
        // Waiting for the chat before sending the buzz fixes the order in which the two calls are
        // recorded.
        until(() -> calls.size() == 1);
        JsonObject buzz = new JsonObject();
        buzz.addProperty("order_id", order.getId());
        RunningStandIn.driverSays("buzz_message", buzz);

        until(() -> calls.size() == 2);
        assertEquals(Arrays.asList("onChatMessage:I am at the gate", "onBuzz"), calls);
        // and they were queued for the screen, as the app is in the background
        List<String> replayed = new ArrayList<>();
        BackgroundEventQueue queue = appScope.getInstance(BackgroundEventQueue.class);
        until(() -> {
            queue.drainToConversationHandlers(recorder(ConversationHandler.class, replayed));
            return replayed.size() == 2;
        });
        // Both callbacks were also queued, since no activity had started.
        assertTrue(replayed.containsAll(calls));

        // in the foreground nothing is queued
        appScope.getInstance(ActivityCallbackManager.class).onActivityStarted(null);
        RunningStandIn.driverSays("buzz_message", buzz);
        until(() -> calls.size() == 3);
        queue.drainToConversationHandlers(recorder(ConversationHandler.class, replayed));
        // Draining again adds nothing to replayed.
        assertEquals(2, replayed.size());
    }

    @Test
    public void countriesComeFromTheRawList() {
        List<CountryItem> countries = service.getCountryItemsObservable().toBlocking().first();
        assertEquals(10, countries.size());
        CountryItem saudiArabia = countries.get(0);
        assertEquals("Saudi Arabia", saudiArabia.countryName);
        assertEquals("+966", saudiArabia.prefix);
        assertEquals("SAR", saudiArabia.currency);
        // The flag URL is built from the country's ISO code.
        assertEquals("http://www.geonames.org/flags/m/sa.png", service.flagUrl(saudiArabia.iso));
    }

    @Test
    public void theUserIsKeptAcrossAServiceRestart() throws Exception {
        registerRider();
        String token = service.getStoredUser().toBlocking().first().getToken();
        // Keeps the user held before the restart, so the wait below can tell when the restarted
        // service has put its own user into the shared context.
        User held = service.orderContext.getUser();
        controller.destroy();

        controller = Robolectric.buildService(TaxiClientService.class).create();
        service = controller.get();
        // the app-wide context outlives the service: wait for the user the restarted one restores
        until(() -> service.orderContext.getUser() != held);
        // The restored user carries the same token and the same confirmation as before the
        // restart.
        assertEquals(token, service.orderContext.getUser().getToken());
        assertTrue(service.orderContext.getUser().isAccountConfirmed());
    }
}
