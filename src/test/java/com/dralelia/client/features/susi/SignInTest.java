/*
 * Drives the welcome screen (SusiActivity) through registration with SMS PIN confirmation, e-mail
 * sign-in, the terms page and two forced sign-outs. Each test starts TaxiClientService through
 * TestHost, fixes the device location and opens the screen with no stored user. TestHost.idle and
 * until wait for the main looper and for answers that arrive later from the backend RunningStandIn
 * runs. PINs are read back from that backend's printed output. Success is judged by whether the
 * screen asked to start MainActivity.
 */
package com.dralelia.client.features.susi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelia.api.JomHttpApiClient;
import com.dralelia.api.KindredWebSocketApiClient;
import com.dralelia.client.R;
import com.dralelia.client.TaxiApplication;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.main.MainActivity;
import com.dralelia.client.service.TaxiClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.RunningStandIn;
import toothpick.Toothpick;

import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2-5: the welcome screen as SplashActivity opens it with no stored user, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ServiceController<TaxiClientService> service;
    private SusiActivity susi;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
        // Sets the device location before the screen opens, because registration is refused when
        // no location is known.
        TestHost.locate(24.7136, 46.6753);
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        susi = Robolectric.buildActivity(SusiActivity.class, SusiActivity.newIntent(service.get(), null, false)).setup().get();
        TestHost.idle();
    }

    @After
    public void tearDown() {
        // Hands the service back to TestHost to stop, pairing with startService in setUp.
        TestHost.stopService(service);
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText, and
     * NullPointerException if the current layout has no such view.
     */
    private void type(int field, String text) {
        ((EditText) susi.findViewById(field)).setText(text);
    }

    /**
     * Idles before the lookup so that a form shown by an earlier click is attached, and idles
     * after the click so that the work it posts has run before the test reads the screen.
     */
    private void click(int view) {
        TestHost.idle();
        susi.findViewById(view).performClick();
        TestHost.idle();
    }

    private boolean startedMain() {
        // peek does not consume the intent, so until can poll this and assertFalse can check it
        // repeatedly; getNextStartedActivity in the banned-account test is what removes it.
        Intent next = shadowOf(susi).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static String latestMessage() {
        // Reads the most recent dialog in the whole app, not only in this activity. The result is
        // null when there is no dialog or the dialog has no standard message view, so comparing it
        // with an expected string is false rather than throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog != null ? dialog.findViewById(android.R.id.message) : null;
        return message != null ? message.getText().toString() : null;
    }

    private String register() throws InterruptedException {
        click(R.id.susi_register);
        // Builds a nine-digit number unlikely to repeat between runs: with nanoTime % 9999999 =
        // 1234567 the phone is 511234567 and the full number is +966511234567.
        String phone = String.valueOf(510000000 + System.nanoTime() % 9999999);
        type(R.id.register_name, "Sara");
        type(R.id.register_surname, "Ali");
        type(R.id.register_phone, phone);
        // Builds a fresh e-mail from nanoTime, like the phone, so that runs do not reuse an
        // address.
        type(R.id.register_email, System.nanoTime() + "@example.com");
        type(R.id.register_password, "secret");
        // Waits for the country prefix to be filled in before submitting, since the returned
        // number and the PIN lookup both assume +966.
        until(() -> "+966".contentEquals(((EditText) susi.findViewById(R.id.register_prefix)).getText()));
        click(R.id.register_submit);
        // Returns only once the SMS validation form is showing and the backend has printed a PIN
        // for the full number.
        until(() -> susi.findViewById(R.id.sms_validation_code) != null && RunningStandIn.pin("+966" + phone) != null);
        return "+966" + phone;
    }

    @Test
    public void registerThenConfirmThePinReachesTheMap() throws Exception {
        String phone = register();
        // The validation screen must show the full number the PIN went to before the code is
        // typed.
        until(() -> phone.contentEquals(((TextView) susi.findViewById(R.id.sms_validation_phone_number)).getText()));
        type(R.id.sms_validation_code, RunningStandIn.pin(phone));
        click(R.id.sms_validation_validate_sms);
        until(this::startedMain);
    }

    @Test
    public void aWrongPinIsRefusedAndANewOneSent() throws Exception {
        String phone = register();
        String pin = RunningStandIn.pin(phone);
        // Picks a code that always differs from the real PIN: 0000, or 1111 when the real PIN is
        // 0000.
        type(R.id.sms_validation_code, "0000".equals(pin) ? "1111" : "0000");
        click(R.id.sms_validation_validate_sms);
        until(() -> susi.getString(R.string.sms_validation_sent_failed).equals(latestMessage()));
        assertFalse(startedMain());

        click(R.id.sms_validation_resend);
        // The resend confirmation is the sent message, a space, then the full number, e.g. the
        // sent text followed by " +966511234567".
        until(() -> (susi.getString(R.string.sms_validation_sent) + " " + phone).equals(latestMessage()));
    }

    @Test
    public void signInWithTheRightPasswordAndRefusedWithAWrongOne() throws Exception {
        click(R.id.susi_login);
        // An empty submit is refused locally, with a required-field error on the e-mail field.
        click(R.id.login_submit);
        assertEquals(susi.getString(R.string.field_required), ((EditText) susi.findViewById(R.id.login_email)).getError());

        type(R.id.login_email, "rider@example.com");
        type(R.id.login_password, "wrong");
        click(R.id.login_submit);
        until(() -> susi.getSupportFragmentManager().findFragmentByTag("register_error") != null);
        ErrorDialogFragment error = (ErrorDialogFragment) susi.getSupportFragmentManager().findFragmentByTag("register_error");
        // The error dialog shows its lines as list items; they are collected so the assertion can
        // search them and print them if it fails.
        ListView lines = ((AlertDialog) error.getDialog()).getListView();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            shown.add(lines.getAdapter().getItem(i));
        }
        assertTrue(shown.toString(), shown.toString().contains("Wrong e-mail or password"));
        assertFalse(startedMain());

        // Dismisses the error through its positive button before retrying with the right password.
        TestHost.clickPositive(susi.getSupportFragmentManager(), "register_error");
        type(R.id.login_password, "secret");
        click(R.id.login_submit);
        until(this::startedMain);
    }

    @Test
    public void theTermsShowTheStandInsText() throws Exception {
        click(R.id.susi_register);
        TextView terms = susi.findViewById(R.id.register_terms);
        // Takes the first clickable span of the terms text; an ArrayIndexOutOfBoundsException on
        // the next line means the text carries no link.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(terms);
        // The page appears later, so the test waits for both the web view and the data loaded into
        // it.
        until(() -> susi.findViewById(R.id.webview) != null
                && shadowOf((WebView) susi.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) susi.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("Be at the pickup point when the driver arrives."));
    }

    @Test
    public void aBannedAccountEndsOnTheWelcomeScreenWithAnAlert() throws Exception {
        click(R.id.susi_login);
        type(R.id.login_email, "banned@example.com");
        type(R.id.login_password, "banned");
        click(R.id.login_submit);
        // Sign-in itself succeeds and asks for MainActivity; the ban only shows up afterwards.
        until(this::startedMain);
        // the backend refuses the banned account's calls, here before the map opens
        until(() -> service.get().getStoredUser().map(user -> user != null && user.isBanned()).toBlocking().first());
        // getNextStartedActivity consumes the intent the welcome screen started, and MainActivity
        // is built from it so its own redirect can be observed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(susi).getNextStartedActivity()).setup().get();

        // back to the welcome screen
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(SusiActivity.class.getName(), welcome.getComponent().getClassName());
        // Opens the new welcome screen from MainActivity's intent. Its alert is found through the
        // app-wide latest dialog, while susi is used only to resolve the expected string.
        Robolectric.buildActivity(SusiActivity.class, welcome).setup();
        until(() -> susi.getString(R.string.alert_account_banned_message).equals(latestMessage()));
        // Handling the ban clears the stored user.
        until(() -> service.get().getStoredUser().toBlocking().first() == null);
    }

    @Test
    public void theWelcomeScreenShowsAnExpiryThatArrivesAfterItConnected() throws Exception {
        String email = TestHost.registerRider(service.get());
        KindredWebSocketApiClient socket = Toothpick.openScope(TaxiApplication.class).getInstance(KindredWebSocketApiClient.class);
        until(() -> socket.getState() == KindredWebSocketApiClient.State.CONNECTED);
        // signing in elsewhere replaces the service's token, so its next call is refused
        Toothpick.openScope(TaxiApplication.class).getInstance(JomHttpApiClient.class).login(email, "secret", 1).toBlocking().first();
        // Empty handlers swallow the expected refusal; in RxJava a subscription with no error
        // handler would raise OnErrorNotImplementedException.
        service.get().fetchBraintreePaymentMethods().subscribe(response -> { }, error -> { });

        // The welcome screen opened in setUp is already showing when the expiry happens, and it
        // must raise the expiry alert.
        until(() -> susi.getString(R.string.alert_token_expired_message).equals(latestMessage()));
        until(() -> service.get().getStoredUser().toBlocking().first() == null);
    }
}
