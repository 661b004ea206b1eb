/*
 * Exercises the payment-method screens through Robolectric, with a service started and a rider
 * registered before each test. addCard() opens the add-card form, fills in the number with a fixed
 * expiry and CVV, and submits it. cards() reads the saved methods back from the service. Tests
 * check the form's error state, whether it finishes and its result code, and the list screen. On
 * the list screen, a long press opens an action dialog that chooseAction() answers by position.
 */
package com.dralelia.client.features.payment.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.braintreepayments.cardform.view.CardEditText;
import com.dralelia.api.model.payloads.BraintreePaymentMethod;
import com.dralelia.client.R;
import com.dralelia.client.TestHost;
import com.dralelia.client.service.TaxiClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment screens in ToolbarContentActivity, as the main screen and the sign-up open them,
 * against the backend stand-in and the Braintree gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {

    /**
     * Service controller, replaced before every test and stopped after it.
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
     * Blocking read of the payment methods from the service, used to check the outcome of each
     * screen action.
     */
    private List<BraintreePaymentMethod> cards() {
        return service.get().fetchBraintreePaymentMethods().toBlocking().first().getPayload();
    }

    /**
     * Returns the form right after the submit click without waiting. Callers decide whether to
     * wait for it to finish or to check its error state.
     */
    private Activity addCard(String number) throws InterruptedException {
        Activity activity = TestHost.open(AddPaymentMethodFragment.class, new Bundle());
        until(() -> activity.findViewById(R.id.add_payment_card_number) != null);
        ((EditText) activity.findViewById(R.id.add_payment_card_number)).setText(number);
        ((EditText) activity.findViewById(R.id.add_payment_expiration_date)).setText("1230");
        ((EditText) activity.findViewById(R.id.add_payment_cvv)).setText("123");
        TestHost.idle();
        activity.findViewById(R.id.add_payment_submit).performClick();
        return activity;
    }

    /**
     * Clicks the item at index which in the most recent AlertDialog's list. Per the checks that
     * follow, index 0 moves the default and index 1 deletes.
     */
    private static void chooseAction(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void emptyListThenACardAddedThroughTheFormShows() throws Exception {
        Activity list = TestHost.open(PaymentMethodsFragment.class, PaymentMethodsFragment.args(false));
        until(() -> texts(list.getWindow().getDecorView()).contains(list.getString(R.string.payment_methods_empty_title)));
        assertTrue(texts(list.getWindow().getDecorView()).contains(list.getString(R.string.payment_methods_title)));

        Activity form = addCard("4111111111111111");
        until(form::isFinishing);
        // A successful add closes the form with RESULT_OK, and the service records the card type.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Visa", cards().get(0).getCardType());

        Activity again = TestHost.open(PaymentMethodsFragment.class, PaymentMethodsFragment.args(false));
        // A freshly opened list shows the new card by a masked number ending in 1111.
        until(() -> texts(again.getWindow().getDecorView()).contains("\u2022\u2022\u2022\u2022 1111"));
    }

    @Test
    public void theFormRefusesAnEmptyOrBadNumber() throws Exception {
        // Neither an empty number nor one whose last digit breaks the card checksum may close the
        // form, and the number field must show an error.
        for (String number : new String[]{"", "4111111111111112"}) {
            Activity form = addCard(number);
            TestHost.idle();
            assertTrue(((CardEditText) form.findViewById(R.id.add_payment_card_number)).isError());
            assertFalse(form.isFinishing());
        }
        // Neither refused attempt reached the service.
        assertTrue(cards().isEmpty());
    }

    @Test
    public void setDefaultAndDeleteReachTheStandIn() throws Exception {
        // Two cards are added back to back, and the first one added is the default.
        until(addCard("4111111111111111")::isFinishing);
        until(addCard("5555555555554444")::isFinishing);
        assertTrue(cards().get(0).isDefault());

        Activity list = TestHost.open(PaymentMethodsFragment.class, new Bundle());
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        until(() -> recycler.getChildCount() == 2);

        // Long-pressing the second row and picking action 0 moves the default to the second card.
        recycler.getChildAt(1).performLongClick();
        chooseAction(0);
        until(() -> !cards().get(0).isDefault() && cards().get(1).isDefault());

        // Action 1 on the first row deletes it. Only the card ending in 4444 remains, both on the
        // service and in the list.
        recycler.getChildAt(0).performLongClick();
        chooseAction(1);
        until(() -> cards().size() == 1 && cards().get(0).getMaskedNumber().endsWith("4444"));
        until(() -> recycler.getChildCount() == 1);
    }
}
