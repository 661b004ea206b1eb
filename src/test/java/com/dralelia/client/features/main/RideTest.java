/*
 * Tests ordering and riding from the main screen under Robolectric. The API client gets the
 * driver's side: it posts driver 102's positions and offers, pickups and drops. RunningStandIn
 * sends backend messages such as chat or cancellation and reports what the client sent. Tests read
 * the state they wait on from the shared OrderContext, from the fragment in the front container
 * and from the dialogs. The helpers build on each other: orderRide places an order, driverComes
 * adds a position and an offer to it, and the linked-account helpers register a child and follow
 * the child's rides from the parent. setUp leaves the first ride type picked. tearDown cancels any
 * order still held, then destroys the activity, then stops the service.
 */
package com.dralelia.client.features.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelia.api.JomHttpApiClient;
import com.dralelia.api.KindredHttpApiClient;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.payloads.DriverOfferPayload;
import com.dralelia.api.model.payloads.DroppedPayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.client.R;
import com.dralelia.client.TaxiApplication;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.main.fragments.ActiveOrderFragment;
import com.dralelia.client.features.main.fragments.LinkedOrderFragment;
import com.dralelia.client.features.main.fragments.MapFragment;
import com.dralelia.client.features.main.fragments.SearchDriverFragment;
import com.dralelia.client.features.main.fragments.SetupRideFragment;
import com.dralelia.client.features.receipts.ReceiptFragment;
import com.dralelia.client.features.settings.SettingsFragment;
import com.dralelia.client.features.susi.SusiActivity;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderStateViewModel;
import com.dralelia.client.service.TaxiClientService;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava.HttpException;

import standin.RunningStandIn;
import toothpick.Toothpick;

import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 15-19 and a log out during a ride (24): ordering and riding from the main screen, with the
 * backend stand-in playing the driver (driver 102, a Hyundai Accent).
 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /**
     * The id used for every driver position and offer; the name and car the tests expect on screen
     * belong to this driver.
     */
    private static final long DRIVER = 102;

    private ServiceController<TaxiClientService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The API client used to send what the driver would send, as opposed to what the rider's
     * service sends.
     */
    private KindredHttpApiClient driverSide;
    /**
     * The application's shared order state; tests poll it for the current, new and linked orders.
     */
    private OrderContext orderContext;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
        TestHost.registerRider(service.get());
        driverSide = Toothpick.openScope(TaxiApplication.class).getInstance(KindredHttpApiClient.class);
        orderContext = Toothpick.openScope(TaxiApplication.class).getInstance(OrderContext.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The schedule button's text showing is taken as the sign that the main screen has
        // finished loading.
        until(() -> texts(main.getWindow().getDecorView()).contains(main.getString(R.string.schedule_drive)));
        View seekbar = main.findViewById(R.id.seekbar);
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, at width / 4, the centre of the first of two stops; on a 400
        // px bar that is x = 100.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekbar.getWidth() / 4f, 10, 0));
        // A ride type must be set before orderRide can submit.
        until(() -> orderContext.getRideType() != null);
    }

    @After
    public void tearDown() {
        // the driver is freed for the next test
        if (orderContext.getOrder() != null) {
            // Cancels the order so that the driver is free, and maps a failed cancel to null so
            // that teardown still goes on to destroy the screen and stop the service.
            service.get().cancelOrder(orderContext.getOrder().getId()).onErrorReturn(error -> null).toBlocking().first();
        }
        // the screen goes first, so that no late result of this test reaches its views in the next
        controller.pause().stop().destroy();
        TestHost.stopService(service);
    }

    private Fragment front() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_front);
    }

    private List<String> shown() {
        return texts(main.getWindow().getDecorView());
    }

    /**
     * Clicks one button of the AlertDialog held by the dialog fragment under tag, then idles so
     * that the click's effect has run. The tag must be present and its dialog must be an
     * AlertDialog, or the cast fails.
     */
    private static void clickButton(FragmentManager manager, String tag, int button) {
        AlertDialog dialog = (AlertDialog) ((android.support.v4.app.DialogFragment) manager.findFragmentByTag(tag)).getDialog();
        dialog.getButton(button).performClick();
        TestHost.idle();
    }

    /** Confirms the pickup and submits the ride set-up; the id of the order placed. */
    private long orderRide() throws InterruptedException {
        // Remembers the previous order so that the wait below only ends on a new one. This matters
        // when a ride has already run in the same test.
        Order before = orderContext.getOrder();
        // Idles first so that any pending work from an earlier step has run before the pickup view
        // is tapped.
        TestHost.idle();
        main.findViewById(R.id.set_pickup_location_view).performClick();
        until(() -> front() instanceof SetupRideFragment && front().getView() != null);
        TestHost.idle();
        main.findViewById(R.id.setup_ride_submit).performClick();
        // Done once the driver search shows and the context holds an order object other than the
        // one from before.
        until(() -> front() instanceof SearchDriverFragment && orderContext.getOrder() != null && orderContext.getOrder() != before);
        return orderContext.getOrder().getId();
    }

    /**
     * Sends one position of the driver for the given order, heading 90, and blocks on the response
     * so that the backend has it before the method returns.
     */
    private void position(long orderId, double lat, double lng) {
        PositionUpdatePayload position = new PositionUpdatePayload();
        position.setDriverId(DRIVER);
        position.setOrderId(orderId);
        position.setLat(lat);
        position.setLng(lng);
        position.setCourse(90);
        driverSide.updatePosition(new PayloadMessage<>("position_update", position)).toBlocking().first();
    }

    /**
     * Sends the driver's offer for the order and blocks on the response.
     */
    private void offer(long orderId) {
        DriverOfferPayload offer = new DriverOfferPayload();
        offer.setDriverId(DRIVER);
        offer.setOrderId(orderId);
        driverSide.driverOffer(new PayloadMessage<>("driver_offer", offer)).toBlocking().first();
    }

    private long driverComes() throws InterruptedException {
        long orderId = orderRide();
        // The position is sent with order id 0, before the driver has an order, so that the
        // backend has him nearby when he offers.
        position(0, 24.7200, 46.6800);
        offer(orderId);
        // The ride is active once the active order screen shows and the driver's name is on
        // screen.
        until(() -> front() instanceof ActiveOrderFragment && shown().contains("Faisal Nasser"));
        return orderId;
    }

    /**
     * The minimal body of a driver message: only order_id. Callers add fields such as the chat
     * text.
     */
    private static JsonObject order(long orderId) {
        JsonObject payload = new JsonObject();
        payload.addProperty("order_id", orderId);
        return payload;
    }

    /**
     * True only when the latest dialog exists, has a message view and that message has the same
     * characters as message. The null checks let it be polled before any dialog is shown.
     */
    private static boolean alertSays(String message) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void theDriverSearchIsCancelledAfterConfirmation() throws Exception {
        long orderId = orderRide();
        // Cancelling asks for confirmation first; the idle lets that dialog appear in the search
        // fragment's child manager.
        main.findViewById(R.id.search_driver_cancel).performClick();
        TestHost.idle();
        TestHost.clickPositive(front().getChildFragmentManager(), SearchDriverFragment.TAG_CANCEL_SEARCH_DRIVER);
        // Polls the backend's copy of the order until its state reads canceled, then waits for the
        // search screen to go.
        until(() -> "canceled".equals(service.get().updateOrder(orderId).toBlocking().first().getState()));
        until(() -> front() == null || !(front() instanceof SearchDriverFragment));
    }

    @Test
    public void noDriverFoundOffersRetryThenOk() throws Exception {
        long orderId = orderRide();
        // Acts as the backend reporting that no driver was found for this order.
        RunningStandIn.driverSays("no_drivers_found", order(orderId));
        until(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_NO_DRIVER_FOUND) != null);
        // The negative button retries, which places a new order with another id.
        clickButton(main.getSupportFragmentManager(), MainActivity.TAG_NO_DRIVER_FOUND, AlertDialog.BUTTON_NEGATIVE);
        until(() -> orderContext.getOrder() != null && orderContext.getOrder().getId() != orderId);

        RunningStandIn.driverSays("no_drivers_found", order(orderContext.getOrder().getId()));
        until(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_NO_DRIVER_FOUND) != null);
        // On the second failure the positive button gives up, and the search screen must close.
        clickButton(main.getSupportFragmentManager(), MainActivity.TAG_NO_DRIVER_FOUND, AlertDialog.BUTTON_POSITIVE);
        until(() -> !(front() instanceof SearchDriverFragment));
    }

    @Test
    public void aRefusedOrderShowsTheFailure() throws Exception {
        // a promo code the backend does not know, as if it had expired since it was accepted
        Toothpick.openScope(TaxiApplication.class).getInstance(OrderStateViewModel.class).setPromoCode("EXPIRED");
        TestHost.idle();
        main.findViewById(R.id.set_pickup_location_view).performClick();
        until(() -> front() instanceof SetupRideFragment && front().getView() != null);
        TestHost.idle();
        main.findViewById(R.id.setup_ride_submit).performClick();
        // The failure shows as a dialog inside the search fragment, under the tag
        // tag_order_failed_dialog.
        until(() -> front() instanceof SearchDriverFragment
                && front().getChildFragmentManager().findFragmentByTag("tag_order_failed_dialog") != null);
        // a gateway's error page in place of the backend's JSON still makes a dialog
        new ErrorDialogFragment.Builder(main).httpError(new HttpException(retrofit2.Response.error(502,
                ResponseBody.create(MediaType.parse("text/html"), "<html>Bad gateway</html>")))).build();
    }

    @Test
    public void theDriverFoundIsShownAndFollowedAndTheRiderActs() throws Exception {
        long orderId = driverComes();
        List<String> card = shown();
        // The driver card must carry the car's make, model and plate, the driver's rating and the
        // ride type.
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("Hyundai", "Accent", "RUH 5678", "4.6", "Economy")));
        assertEquals("Hyundai", ((TextView) main.findViewById(R.id.active_order_car_brand)).getText().toString());

        // Now the position carries the order id, so it belongs to this ride.
        position(orderId, 24.7180, 46.6790);
        MapFragment map = (MapFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MAP_FRAGMENT);
        until(() -> {
            // Each poll advances the main looper's clock by 200 ms so that delayed work posted to
            // it can run before the pin is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return map.getDriverPin(DRIVER) != null && map.getDriverPin(DRIVER).getPosition().equals(new LatLng(24.7180, 46.6790));
        });

        main.findViewById(R.id.active_order_chat).performClick();
        TestHost.idle();
        // The chat button opens an input dialog on the activity; the message sent must be printed
        // for this order.
        TestHost.submitInput(main.getSupportFragmentManager(), MainActivity.TAG_CHAT_MSG_INPUT_DIALOG, "Blue door");
        until(() -> RunningStandIn.printed("on order " + orderId + ": Blue door"));

        TestHost.idle();
        main.findViewById(R.id.active_order_call).performClick();
        // The call is an intent started at once, so it is read without waiting.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:+966500000102", call.getDataString());

        TestHost.idle();
        main.findViewById(R.id.current_location).performClick();
        // Tapping the current location button puts the map into following the rider.
        assertTrue(map.isFollowingCurrentLocation());

        TestHost.idle();
        main.findViewById(R.id.active_order_panic).performClick();
        until(() -> RunningStandIn.printed("PANIC on order " + orderId));

        TestHost.idle();
        main.findViewById(R.id.active_order_cancel).performClick();
        TestHost.idle();
        // Cancelling the ride also needs confirmation, in a dialog in the active order fragment's
        // child manager.
        TestHost.clickPositive(front().getChildFragmentManager(), "tag_cancel_order");
        until(() -> "canceled".equals(service.get().updateOrder(orderId).toBlocking().first().getState()));
    }

    @Test
    public void theDriversMessagesReachTheRider() throws Exception {
        long orderId = driverComes();
        JsonObject chat = order(orderId);
        chat.addProperty("message", "I am outside");
        RunningStandIn.driverSays("chat_message_receive", chat);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CONVERSATION_MESSAGE) != null);
        // The negative button of the incoming message dialog opens the reply input, which the next
        // line waits for.
        clickButton(main.getSupportFragmentManager(), MainActivity.TAG_CONVERSATION_MESSAGE, AlertDialog.BUTTON_NEGATIVE);
        until(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CHAT_MSG_INPUT_DIALOG) != null);
        TestHost.submitInput(main.getSupportFragmentManager(), MainActivity.TAG_CHAT_MSG_INPUT_DIALOG, "Coming");
        until(() -> RunningStandIn.printed("on order " + orderId + ": Coming"));

        RunningStandIn.driverSays("buzz_message", order(orderId));
        // A buzz shows as an alert with the conversation_buzz text.
        until(() -> alertSays(main.getString(R.string.conversation_buzz)));

        RunningStandIn.driverSays("call_request_receive", order(orderId));
        until(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_CALL_DRIVER_REQUESTED) != null);
        // Accepting the driver's call request starts the dial intent checked below.
        clickButton(main.getSupportFragmentManager(), MainActivity.TAG_CALL_DRIVER_REQUESTED, AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:+966500000102", shadowOf(main).getNextStartedActivity().getDataString());

        // a driver who cancels sends the rider back to the search, for a new order
        RunningStandIn.driverSays("driver_cancel_order", order(orderId));
        until(() -> front() instanceof SearchDriverFragment && orderContext.getOrder() != null
                && orderContext.getOrder().getId() != orderId);
        // The new order's id, which the offer must name to bring the ride back to active.
        long again = orderContext.getOrder().getId();
        offer(again);
        until(() -> front() instanceof ActiveOrderFragment);

        RunningStandIn.driverSays("not_present_notify", order(again));
        // The driver's not-present message shows as an alert to the rider.
        until(() -> alertSays(main.getString(R.string.client_not_present_alert_message)));
    }

    @Test
    public void pickedUpThenDroppedOpensTheReceiptAndTheNextRideIsOrdered() throws Exception {
        long orderId = driverComes();
        // The pickup is sent from the driver's side, and the panel shown before pickup must be
        // hidden afterwards.
        driverSide.pickedUp(new PayloadMessage<>("picked_up", new OrderIdPayload(orderId))).toBlocking().first();
        until(() -> front() instanceof ActiveOrderFragment && front().getView() != null
                && front().getView().findViewById(R.id.active_order_before_pickup).getVisibility() == View.GONE);
        // The call button's label must no longer be on screen once the rider is in the car.
        assertFalse(shown().contains(main.getString(R.string.active_order_call)));

        // A last position before the drop.
        position(orderId, 24.6900, 46.6850);
        DroppedPayload dropped = new DroppedPayload();
        dropped.setOrderId(orderId);
        driverSide.dropped(new PayloadMessage<>("dropped", dropped)).toBlocking().first();
        // The drop ends the ride by starting the receipt screen, which the test builds from that
        // intent.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolbarContentActivity.class.getName(), receipt.getComponent().getClassName());
        ToolbarContentActivity screen = Robolectric.buildActivity(ToolbarContentActivity.class, receipt).setup().get();
        assertTrue(screen.getRootFragment() instanceof ReceiptFragment);
        until(() -> texts(screen.getWindow().getDecorView()).contains("Faisal Nasser"));

        // A second ride can be ordered right after, under a new id.
        assertTrue(orderRide() != orderId);
    }

    @Test
    public void inTheBackgroundEventsBecomeNotificationsAndReturnOnResume() throws Exception {
        long orderId = orderRide();
        // Pauses and stops the screen so that the driver's offer reaches the rider while the app
        // is in the background.
        controller.pause().stop();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        position(0, 24.7200, 46.6800);
        offer(orderId);
        // The offer must show as a notification whose text is notification_driver_found.
        until(() -> notificationTexts(notifications).contains(main.getString(R.string.notification_driver_found)));

        controller.start().resume();
        // Once resumed, the screen must catch up and show the active ride with its driver.
        until(() -> front() instanceof ActiveOrderFragment && shown().contains("Faisal Nasser"));
    }

    /**
     * Joins the EXTRA_TEXT of every posted notification, each followed by '|'. A notification with
     * no text adds "null".
     */
    private static String notificationTexts(NotificationManager notifications) {
        StringBuilder texts = new StringBuilder();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            texts.append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('|');
        }
        return texts.toString();
    }

    @Test
    public void aPushIsReceivedAndShown() throws Exception {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts earlier notifications so the test can check exactly one was added.
        int before = shadowOf(notifications).getAllNotifications().size();
        // one that carries only data shows nothing
        main.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(main.getPackageName())
                .putExtra("com.parse.Data", "{\"orderData\": \"{}\"}"));
        main.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(main.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\": \"Ramadan hours start today\", \"title\": \"Taxi\"}"));
        until(() -> shadowOf(notifications).getAllNotifications().size() > before);
        // Exactly one more means the data-only push added nothing.
        assertEquals(before + 1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(notificationTexts(notifications).contains("Ramadan hours start today"));
    }

    /** The network drops and comes back; the service reconnects and asks the backend again. */
    private void reconnect() throws InterruptedException {
        // Turns the network off and on again through connectivity broadcasts, idling after each,
        // so that the client reconnects and fetches state the backend changed.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.idle();
        // Restores the same network object that was active at the start.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.idle();
    }

    /** A new rider, Lina, linked to this rider as her parent; her token. */
    private String linkedChild() {
        JomHttpApiClient jom = Toothpick.openScope(TaxiApplication.class).getInstance(JomHttpApiClient.class);
        // The parent's account code, which the child's profile is set to below.
        String parentCode = service.get().fetchProfile().toBlocking().first().getAccountCode();
        // The phone number is the nanoTime remainder modulo 100000000 after "+9665", so it differs
        // between calls. Leading zeros drop, so a remainder of 42 gives "+966542".
        String phone = "+9665" + (System.nanoTime() % 100000000L);
        // The email address is made from nanoTime too; the data field of the response body is
        // taken as the child's token.
        String child = jom.register("Lina", "Ali", phone, System.nanoTime() + "@example.com", "secret", "udid-2", 24.71, 46.67, 1, null)
                .toBlocking().first().body().get("data").getAsString();
        // The PIN that RunningStandIn holds for that phone confirms the registration.
        jom.confirmSMS(child, RunningStandIn.pin(phone)).toBlocking().first();
        // Giving the parent's code in the profile update is what links the two accounts.
        jom.updateProfile(child, "Lina", "Ali", null, phone, null, parentCode, null).toBlocking().first();
        return child;
    }

    /** After the next init, the family-ride button follows the child's ride; it opens the linked screen. */
    private void followLinkedRide(long childOrder) throws InterruptedException {
        // The reconnect makes the client fetch its state again, which brings in the child's order
        // as the linked order.
        reconnect();
        until(() -> orderContext.getLinkedOrder() != null && orderContext.getLinkedOrder().getId() == childOrder
                && main.findViewById(R.id.linked_drive).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.linked_drive).performClick();
        // The linked screen is ready once it shows the pickup street.
        until(() -> front() instanceof LinkedOrderFragment && shown().contains("King Fahd Road"));
    }

    /** The child's next ride, followed and then ended by the driver's message; the parent is told and leaves the linked screen. */
    private void theDriverEndsTheChildsNextRide(String child, String type, int message) throws Exception {
        // Places the child's ride with the child's token and reads its id from the response
        // payload.
        long next = ((Order) TestHost.placeRide(child, null).getPayload()).getId();
        followLinkedRide(next);
        offer(next);
        // Acts as the backend sending the ending message named by type.
        RunningStandIn.driverSays(type, order(next));
        // A reconnect again so that the parent's client picks up the change.
        reconnect();
        // The alert names the child as "Lina Ali" through the string's format argument, and the
        // linked screen must have closed.
        until(() -> alertSays(main.getString(message, "Lina Ali")) && !(front() instanceof LinkedOrderFragment));
    }

    @Test
    public void aLinkedAccountsRideIsFollowedByTheParent() throws Exception {
        String child = linkedChild();
        long childOrder = ((Order) TestHost.placeRide(child, null).getPayload()).getId();
        followLinkedRide(childOrder);

        // The child cancels with her own token, through the same client the tests use for the
        // driver.
        driverSide.clientCancelOrder(child, new PayloadMessage<>("client_cancel_order", new OrderIdPayload(childOrder))).toBlocking().first();
        reconnect();
        until(() -> alertSays(main.getString(R.string.linked_order_canceled_message, "Lina Ali")));

        theDriverEndsTheChildsNextRide(child, "not_present_notify", R.string.linked_order_no_show_message);
    }

    @Test
    public void aLinkedRidesEndReturnsTheParentToSetUpForTheChildsNextRide() throws Exception {
        String child = linkedChild();
        long first = ((Order) TestHost.placeRide(child, null).getPayload()).getId();
        followLinkedRide(first);
        // Drives the child's first ride to its end for this driver through TestHost.
        TestHost.drivenToTheEnd(first, DRIVER);
        reconnect();
        // Once the ride ends the parent sees a new screen started, and the linked screen closes.
        until(() -> shadowOf(main).peekNextStartedActivity() != null && !(front() instanceof LinkedOrderFragment));
        assertEquals(ToolbarContentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        theDriverEndsTheChildsNextRide(child, "driver_cancel_order", R.string.linked_order_driver_canceled_message);
    }

    @Test
    public void afterALogOutDuringARideTheNextRiderStartsAtSetUp() throws Exception {
        long orderId = driverComes();
        Activity settings = TestHost.open(SettingsFragment.class, new Bundle());
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // Waits for more than three rows, so that the list is filled before the log out row is
        // looked up.
        until(() -> list.getChildCount() > 3);
        TestHost.clickRow(list, settings.getString(R.string.settings_logout));
        until(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // Robolectric only records started intents, so the sign-in screen is built from the one
        // settings started.
        SusiActivity susi = Robolectric.buildActivity(SusiActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TestHost.idle();
        susi.findViewById(R.id.susi_login).performClick();
        TestHost.idle();
        ((EditText) susi.findViewById(R.id.login_email)).setText("rider@example.com");
        ((EditText) susi.findViewById(R.id.login_password)).setText("secret");
        susi.findViewById(R.id.login_submit).performClick();
        until(() -> shadowOf(susi).peekNextStartedActivity() != null);
        // The same rider signs in again into a new main screen, while the first one still exists
        // until tearDown.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(susi).getNextStartedActivity()).setup().get();
        until(() -> texts(next.getWindow().getDecorView()).contains(next.getString(R.string.schedule_drive)));

        // A message for the old ride arrives after the log out and must not bring the ride back.
        RunningStandIn.driverSays("driver_cancel_order", order(orderId));
        // There is nothing on screen to wait for here, so the loop idles 20 times with 25 ms
        // sleeps, about half a second, to let any late handling run.
        for (int i = 0; i < 20; i++) {
            TestHost.idle();
            Thread.sleep(25);
        }
        // The order context stays empty, and the new screen shows no driver.
        assertEquals(null, orderContext.getOrder());
        assertFalse(texts(next.getWindow().getDecorView()).contains("Faisal Nasser"));
    }
}
