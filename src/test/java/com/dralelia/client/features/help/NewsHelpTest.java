/*
 * Tests the news list and the help screens under Robolectric. Each test opens one fragment in its
 * own activity through TestHost and waits on the UI with until. It then checks the result in one
 * of four places: the views, the HTML last loaded into the WebView, an intent the activity
 * started, or what RunningStandIn printed. setUp starts the client service and registers a rider
 * before every test, and tearDown stops the service, so each test begins signed in.
 */
package com.dralelia.client.features.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.dralelia.client.R;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.news.NewsFragment;
import com.dralelia.client.service.TaxiClientService;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;

import standin.RunningStandIn;

import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News and help in ToolbarContentActivity, as the main screen's drawer opens them, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsHelpTest {

    /**
     * A fresh service controller for each test; setUp creates it and tearDown stops it.
     */
    private ServiceController<TaxiClientService> service;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
        TestHost.registerRider(service.get());
    }

    @After
    public void tearDown() {
        TestHost.stopService(service);
    }

    /**
     * Returns the HTML last passed to the screen's WebView through loadDataWithBaseURL. It is null
     * when there is no WebView yet or nothing has been loaded that way, so callers test for null
     * before calling contains.
     */
    private static String html(Activity activity) {
        WebView view = activity.findViewById(R.id.webview);
        return view == null || shadowOf(view).getLastLoadDataWithBaseURL() == null ? null : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void newsListLoadsMoreAndAnItemOpens() throws Exception {
        Activity activity = TestHost.open(NewsFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page holds ten items. Scrolling to the last one, index 9, must fetch the next
        // page, after which the adapter counts 12.
        until(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        until(() -> list.getAdapter().getItemCount() == 12);

        // Scrolls back to the top before the row is looked up by its text and clicked.
        list.scrollToPosition(0);
        TestHost.clickRow(list, "Business class in Riyadh");
        // Polls until the item's body has been loaded into the WebView. The next line then checks
        // that its image keeps an absolute src.
        until(() -> html(activity) != null && html(activity).contains("Pick <i>Business</i>"));
        assertTrue(html(activity).contains("src=\"http://127.0.0.1:8765/img/business.png\""));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity activity = TestHost.open(HelpFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 0);
        TestHost.clickRow(list, activity.getString(R.string.help_feedback));
        until(() -> activity.findViewById(R.id.feedback_submit) != null);

        // Submitting with the field still empty must put the feedback_empty message on the field
        // as its error.
        activity.findViewById(R.id.feedback_submit).performClick();
        TestHost.idle();
        assertEquals(activity.getString(R.string.feedback_empty), ((EditText) activity.findViewById(R.id.feedback_text)).getError());

        ((EditText) activity.findViewById(R.id.feedback_text)).setText("The driver was early");
        activity.findViewById(R.id.feedback_submit).performClick();
        // The test passes once RunningStandIn has printed the text, which shows the feedback
        // reached the backend.
        until(() -> RunningStandIn.printed("The driver was early"));
    }

    @Test
    public void termsShowTheStandInsText() throws Exception {
        Activity activity = TestHost.open(HelpFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 0);
        TestHost.clickRow(list, activity.getString(R.string.help_terms_and_conditions));
        until(() -> activity.findViewById(R.id.webview) != null && html(activity) != null);
        assertTrue(html(activity).contains("Be at the pickup point when the driver arrives."));
        // The terms item's own label must also appear among the window's texts, as the screen's
        // title or elsewhere.
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.help_terms_and_conditions)));
    }

    @Test
    public void sendLogsStartsAnEmailCarryingTheLog() throws Exception {
        Activity activity = TestHost.open(HelpFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 0);
        TestHost.clickRow(list, activity.getString(R.string.help_send_logs));
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity on
        // the next line still returns it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The log arrives as a content URI in EXTRA_STREAM. Reading it through the content
        // resolver shows the attachment opens and is not empty.
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(log)) {
            assertFalse(IOUtils.toString(in, "UTF-8").isEmpty());
        }
    }
}
