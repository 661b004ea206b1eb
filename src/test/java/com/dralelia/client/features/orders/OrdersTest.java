/*
 * Drives the orders screens through Robolectric against a TaxiClientService that is started and
 * given a registered rider before each test, and stopped after it. Each test seeds rides through
 * the service, opens OrdersHostFragment in its host activity, and waits for the root fragment's
 * view. It then picks a pager page with page() and reads that page's RecyclerView with list().
 * Results are checked two ways: through the texts the views show, and through what the service
 * returns when queried again with blocking calls.
 */
package com.dralelia.client.features.orders;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dralelia.api.model.Order;
import com.dralelia.client.R;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.main.ToolbarContentActivity;
import com.dralelia.client.features.receipts.ReceiptFragment;
import com.dralelia.client.service.TaxiClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;


import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders history, details and the receipt in ToolbarContentActivity, as the main screen opens
 * them, with rides the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Controller for the service each test talks to. It is reassigned in setUp before every test
     * and handed back to TestHost in tearDown.
     */
    private ServiceController<TaxiClientService> service;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
        // A rider is registered before any ride is placed, so every ride the tests place is placed
        // with a rider on the service.
        TestHost.registerRider(service.get());
    }

    @After
    public void tearDown() {
        TestHost.stopService(service);
    }

    /**
     * Looks the list up by id inside the page's own view, so the page must already have a view;
     * page() sees to that before this is called.
     */
    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Switches the host's ViewPager to a tab and returns the fragment at that position. In these
     * tests position 0 holds the past list and position 1 the upcoming list, as the empty titles
     * checked below show.
     */
    private Fragment page(Activity activity, int position) {
        OrdersHostFragment host = (OrdersHostFragment) ((ToolbarContentActivity) activity).getRootFragment();
        ViewPager pager = host.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        // Idling after the switch lets the page at that position be created with its view before
        // the adapter is asked for it.
        TestHost.idle();
        // Asking the adapter for the item at this position yields the page fragment to inspect.
        // The cast requires the adapter to hold Fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void pastRidesShowAndMoreLoadOnScroll() throws Exception {
        // Twelve rides are placed and each is cancelled at once, so they belong to the past list.
        // Twelve is more than the ten the list shows at first, as the waits below check.
        for (int i = 0; i < 12; i++) {
            long id = ((Order) TestHost.placeRide(service.get(), null).getPayload()).getId();
            service.get().cancelOrder(id).toBlocking().first();
        }
        Activity activity = TestHost.open(OrdersHostFragment.class, new Bundle());
        until(() -> ((ToolbarContentActivity) activity).getRootFragment().getView() != null);
        RecyclerView past = list(page(activity, 0));
        // The first load stops at ten rows even though twelve exist.
        until(() -> past.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded row, index 9, should load the next batch and bring the
        // count from 10 to 12.
        past.scrollToPosition(9);
        until(() -> past.getAdapter().getItemCount() == 12);
    }

    @Test
    public void noRidesShowTheEmptyPlaceholders() throws Exception {
        Activity activity = TestHost.open(OrdersHostFragment.class, new Bundle());
        until(() -> ((ToolbarContentActivity) activity).getRootFragment().getView() != null);
        Fragment past = page(activity, 0);
        // With no rides, the past page shows its empty title, and page 1 is checked the same way
        // with the upcoming title.
        until(() -> texts(past.getView()).contains(activity.getString(R.string.orders_past_empty_title)));
        Fragment upcoming = page(activity, 1);
        until(() -> texts(upcoming.getView()).contains(activity.getString(R.string.orders_upcoming_empty_title)));

        // a tap on the placeholder opens nothing
        list(past).getChildAt(0).performClick();
        TestHost.idle();
        assertTrue(((ToolbarContentActivity) activity).getRootFragment() instanceof OrdersHostFragment);
    }

    @Test
    public void detailsOfARideThenItsReceiptIsRatedAndGetsAMemo() throws Exception {
        // A finished ride shows in the past list with a details button. Its id is kept so the
        // receipt can be opened directly further down.
        long orderId = TestHost.finishedRide(service.get(), 101);
        Activity activity = TestHost.open(OrdersHostFragment.class, new Bundle());
        until(() -> ((ToolbarContentActivity) activity).getRootFragment().getView() != null);
        RecyclerView past = list(page(activity, 0));
        until(() -> past.getChildCount() == 1);
        past.getChildAt(0).findViewById(R.id.order_past_view_details).performClick();
        // The details screen replaces the list. The test waits for a name the finished ride
        // carries, then checks a second expected text in the same dump, with the whole dump as the
        // failure message.
        until(() -> texts(activity.getWindow().getDecorView()).contains("Omar Haddad"));
        List<String> details = texts(activity.getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("Olaya Street"));

        RecyclerView rows = ((ToolbarContentActivity) activity).getRootFragment().getView().findViewById(R.id.recycler_view);
        View receiptButton = null;
        // The receipt button sits in a row of the details list that may be off screen. Rows are
        // scrolled into view one index at a time, up to 20, until the button is bound. If it never
        // appears, receiptButton stays null and the click below fails the test.
        for (int i = 0; receiptButton == null && i < 20; i++) {
            rows.scrollToPosition(i);
            TestHost.idle();
            receiptButton = activity.findViewById(R.id.order_detail_view_receipt);
        }
        receiptButton.performClick();
        // The wait needs both things: the root fragment has switched to ReceiptFragment, and the
        // ride's name is shown on it.
        until(() -> ((ToolbarContentActivity) activity).getRootFragment() instanceof ReceiptFragment
                && texts(activity.getWindow().getDecorView()).contains("Omar Haddad"));

        // right after a ride, as the main screen opens it, the receipt takes a rating
        Activity receipt = TestHost.open(ReceiptFragment.class, ReceiptFragment.args(orderId, true));
        // The rating bar has to become editable, meaning enabled and not just an indicator, before
        // setRating below can take effect.
        until(() -> ((RatingBar) receipt.findViewById(R.id.receipt_rating)).isEnabled()
                && !((RatingBar) receipt.findViewById(R.id.receipt_rating)).isIndicator());
        ((RatingBar) receipt.findViewById(R.id.receipt_rating)).setRating(4);
        ((EditText) receipt.findViewById(R.id.receipt_review)).setText("Smooth ride");
        // The rating and review are read back from the service only after back has made the
        // activity finish.
        receipt.onBackPressed();
        until(receipt::isFinishing);
        // The review is looked up by the client's own id, so this checks the rider's review: text
        // and a rating of 4, compared with a zero delta.
        Order rated = service.get().updateOrder(orderId).toBlocking().first();
        assertEquals("Smooth ride", rated.getReview(rated.getClient().getId()).getReview());
        assertEquals(4f, rated.getReview(rated.getClient().getId()).getRating(), 0);

        // Reopened with the flag false, the receipt still has to show the saved review text in its
        // field.
        Activity again = TestHost.open(ReceiptFragment.class, ReceiptFragment.args(orderId, false));
        until(() -> "Smooth ride".contentEquals(((EditText) again.findViewById(R.id.receipt_review)).getText()));
        again.findViewById(R.id.receipt_add_expense_memo).performClick();
        TestHost.idle();
        // The memo is entered through an input dialog found by its tag in the root fragment's
        // child fragment manager.
        TestHost.submitInput(((ToolbarContentActivity) again).getRootFragment().getChildFragmentManager(), "tag_expense_memo", "Client meeting");
        // The memo is checked on the service first, then on screen.
        until(() -> "Client meeting".equals(service.get().updateOrder(orderId).toBlocking().first().getMemo()));
        until(() -> texts(again.getWindow().getDecorView()).contains("Client meeting"));
    }

    @Test
    public void aScheduledRideIsCancelledFromTheUpcomingList() throws Exception {
        // Seconds since the epoch plus 86400, one day ahead, so the ride is a scheduled one for
        // the upcoming page.
        TestHost.placeRide(service.get(), System.currentTimeMillis() / 1000.0 + 86400);
        Activity activity = TestHost.open(OrdersHostFragment.class, new Bundle());
        until(() -> ((ToolbarContentActivity) activity).getRootFragment().getView() != null);
        Fragment upcoming = page(activity, 1);
        RecyclerView rows = list(upcoming);
        // The wait is for the row to bind its cancel button, not merely for the row to exist.
        until(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.order_upcoming_cancel) != null);
        rows.getChildAt(0).findViewById(R.id.order_upcoming_cancel).performClick();
        TestHost.idle();
        // The cancel click opens a confirmation dialog in the page's child fragment manager, and
        // its positive button confirms the cancellation.
        TestHost.clickPositive(upcoming.getChildFragmentManager(), "tag_cancel_scheduled_order");
        until(() -> service.get().getUpcomingOrders(0, 10).toBlocking().first().isEmpty());
        // Either the empty title or an empty adapter counts as success, since both show the
        // cancelled ride gone from the list.
        until(() -> texts(upcoming.getView()).contains(activity.getString(R.string.orders_upcoming_empty_title))
                || rows.getAdapter().getItemCount() == 0);
    }
}
