/*
 * Tests the main screen that MainActivity shows to a signed-in rider. It drives the ride type bar,
 * the destination search, the pickup confirmation, the promo code, scheduling, sharing and the
 * connectivity banner. setUp starts the service, registers a rider and builds MainActivity, then
 * waits for the schedule button's text, so every test starts on a screen that is ready. The
 * helpers chooseRideType, searchDestination and confirmPickup each end in an idle or a wait, so a
 * test can call them back to back. tearDown destroys the activity before it stops the service.
 */
package com.dralelia.client.features.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelia.api.KindredHttpApiClient;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PositionUpdatePayload;
import com.dralelia.client.R;
import com.dralelia.client.TaxiApplication;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.main.fragments.SetupRideFragment;
import com.dralelia.client.service.TaxiClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import toothpick.Toothpick;

import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7-14: the main screen as the splash opens it for a signed-in rider, against the backend
 * stand-in and the map stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started in setUp and stopped last in tearDown; tests also call it directly to read back what
     * the backend holds.
     */
    private ServiceController<TaxiClientService> service;
    /**
     * Kept so that tearDown can walk the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
        TestHost.registerRider(service.get());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The schedule button's label showing is taken as the sign that the main screen has
        // finished loading.
        until(() -> shown().contains(main.getString(R.string.schedule_drive)));
    }

    @After
    public void tearDown() {
        // the screen goes first, so that no late result of this test reaches its views in the next
        controller.pause().stop().destroy();
        TestHost.stopService(service);
    }

    /**
     * All texts currently in the activity's window, gathered by TestHost.texts; tests poll this
     * list.
     */
    private List<String> shown() {
        return texts(main.getWindow().getDecorView());
    }

    /**
     * The fragment in the front container, whose type tells which step of the ride flow is
     * showing.
     */
    private Fragment front() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_front);
    }

    /** Taps the stop of the ride type bar, as a finger would. */
    private void chooseRideType(int position, int count) {
        View seekbar = main.findViewById(R.id.seekbar);
        // Aims at the middle of the chosen stop. For a bar 400 px wide, position 1 of 2 gives 400
        // × 1.5 / 2 = 300, the centre of the right half.
        float x = seekbar.getWidth() * (position + 0.5f) / count;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x and time count as a tap; the y of 10 only has to fall
        // inside the bar.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        // Lets the main looper run the work the tap posted before the caller reads the screen.
        TestHost.idle();
    }

    private void searchDestination(String name, String found) throws InterruptedException {
        // The search icon is looked up inside the destination view because the pickup view holds a
        // view with the same id.
        main.findViewById(R.id.destination_location_view).findViewById(R.id.location_search_icon).performClick();
        until(() -> main.findViewById(R.id.search_location_query) != null);
        ((EditText) main.findViewById(R.id.search_location_query)).setText(name);
        // The results list is the recycler inside the front modal, not any other recycler_view on
        // the screen.
        RecyclerView results = main.findViewById(R.id.content_main_front_modal).findViewById(R.id.recycler_view);
        // Waits for at least one row and for the expected address, since the results arrive after
        // typing.
        until(() -> results.getChildCount() > 0 && texts(results).contains(found));
        TestHost.clickRow(results, found);
        // The query field disappearing marks the search screen as closed and the pick as applied.
        until(() -> main.findViewById(R.id.search_location_query) == null);
    }

    private void confirmPickup() throws InterruptedException {
        // Idles first so that any pending work from an earlier step has run before the pickup view
        // is tapped.
        TestHost.idle();
        main.findViewById(R.id.set_pickup_location_view).performClick();
        // Waits for both the fragment type and its view, because the tests read views from it
        // right away.
        until(() -> front() instanceof SetupRideFragment && front().getView() != null);
    }

    @Test
    public void aRideTypeChosenShowsItsDescriptionEtaAndFare() throws Exception {
        // a Business driver (103) about a kilometre away
        PositionUpdatePayload position = new PositionUpdatePayload();
        position.setDriverId(103);
        position.setLat(24.7200);
        position.setLng(46.6800);
        // Posts the driver's position through the API client and blocks on the first result, so
        // the backend knows of the driver before the ride type is picked.
        Toothpick.openScope(TaxiApplication.class).getInstance(KindredHttpApiClient.class)
                .updatePosition(new PayloadMessage<>("position_update", position)).toBlocking().first();
        chooseRideType(1, 2);
        until(() -> shown().contains("Premium cars for up to 4"));
        // The ETA must read as digits and "min", for example "4 min"; it is polled because it
        // comes after the description.
        until(() -> ((TextView) main.findViewById(R.id.setup_location_eta)).getText().toString().matches("\\d+ min"));
        assertTrue(((TextView) main.findViewById(R.id.setup_location_min_fare)).getText().length() > 0);
        // The label beside the fare is the minimum fare string.
        assertEquals(main.getString(R.string.setup_ride_minimum_fare),
                ((TextView) main.findViewById(R.id.setup_location_min_fare_label)).getText().toString());
    }

    @Test
    public void aSearchedAddressBecomesTheDestinationAndPickupOpensTheRideSetUp() throws Exception {
        chooseRideType(0, 2);
        searchDestination("olaya", "Olaya Street");
        until(() -> shown().contains("Olaya Street, Riyadh"));

        confirmPickup();
        // The set-up screen is ready once its fare estimate label shows the expected string.
        until(() -> main.getString(R.string.setup_ride_fare_estimate_label)
                .contentEquals(((TextView) main.findViewById(R.id.setup_ride_fare_estimate_label)).getText()));
        List<String> setUp = shown();
        // Passes the whole list as the message, so that a failure shows what was on screen.
        assertTrue(setUp.toString(), setUp.contains("King Fahd Road, Riyadh") && setUp.contains("Olaya Street, Riyadh"));
    }

    @Test
    public void aPromoCodeIsAcceptedAndAWrongOneRefused() throws Exception {
        chooseRideType(0, 2);
        confirmPickup();
        Fragment setUp = front();
        // Tapping the promo field opens an input dialog, which is added to the set-up fragment's
        // child manager and needs an idle to appear.
        setUp.getView().findViewById(R.id.setup_ride_fare_promo_code_input).performClick();
        TestHost.idle();
        TestHost.submitInput(setUp.getChildFragmentManager(), "tag_promo_code", "WELCOME");
        // The accepted code replaces the promo field's text.
        until(() -> "WELCOME".contentEquals(((TextView) main.findViewById(R.id.setup_ride_fare_promo_code)).getText()));

        // Idles so that the first dialog is fully gone before the field is tapped again.
        TestHost.idle();
        setUp.getView().findViewById(R.id.setup_ride_fare_promo_code_input).performClick();
        TestHost.idle();
        TestHost.submitInput(setUp.getChildFragmentManager(), "tag_promo_code", "NOPE");
        // A refused code opens a dialog under its own tag, and the earlier code must stay in the
        // field.
        until(() -> setUp.getChildFragmentManager().findFragmentByTag("tag_promo_code_refused") != null);
        assertEquals("WELCOME", ((TextView) main.findViewById(R.id.setup_ride_fare_promo_code)).getText().toString());
    }

    @Test
    public void aScheduledRideReachesTheStandIn() throws Exception {
        chooseRideType(0, 2);
        main.findViewById(R.id.schedule_drive).performClick();
        // MainActivity starts the planner for a result. Robolectric only records that intent, so
        // the test builds the planner from it on the next lines.
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent schedule = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity planner = Robolectric.buildActivity(ToolbarContentActivity.class, schedule).setup().get();
        // Waits until the planner's schedule button exists and is enabled, which shows the planner
        // is ready to submit.
        until(() -> planner.findViewById(R.id.schedule_ride) != null && planner.findViewById(R.id.schedule_ride).isEnabled());
        // a rider with no parent account is not offered the family ride type
        planner.findViewById(R.id.schedule_ride_type).performClick();
        TestHost.idle();
        // The ride type dialog must list exactly these two entries in this order.
        assertEquals(Arrays.asList("Economy", "Business"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        planner.findViewById(R.id.schedule_ride).performClick();
        // Submitting closes the planner, and main then shows the ride set-up with the scheduled
        // date.
        until(planner::isFinishing);

        until(() -> front() instanceof SetupRideFragment && front().getView() != null);
        until(() -> main.findViewById(R.id.setup_ride_schedule_date).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.setup_ride_submit).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && main.getString(R.string.scheduled_order_message).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        // The first page of up to 10 upcoming orders must hold exactly this one.
        assertEquals(1, service.get().getUpcomingOrders(0, 10).toBlocking().first().size());
    }

    @Test
    public void shareStartsASendIntent() {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Calls the drawer handler directly; the share intent is recorded at once, so no wait is
        // needed before it is read.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void theConnectivityBannerFollowsTheNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        View banner = main.findViewById(R.id.connectivity_status_container);
        TextView status = main.findViewById(R.id.connectivity_status);

        // With no active network, the connectivity broadcast must enable the banner with the
        // disconnected text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> banner.isEnabled() && main.getString(R.string.connectivity_status_disconnected).contentEquals(status.getText()));

        // Restores the network seen at the start, or a connected Wi-Fi one when there was none, so
        // that later tests find a network.
        shadowOf(connectivity).setActiveNetworkInfo(network != null ? network
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // No second broadcast is sent here; the banner is clicked with the network back and must
        // end up disabled.
        banner.performClick();
        until(() -> !banner.isEnabled());
    }
}
