/*
 * Checks how the Gson built by ApiModule reads and writes the backend's JSON, and the model
 * arithmetic that rests on it. setUp opens a fresh Toothpick scope only to take the Gson from it.
 * Small helpers wrap one raw JSON value in the envelope its model expects, so each assertion
 * covers one input shape.
 */
package com.dralelia.api;

import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.Profile;
import com.dralelia.api.model.RideType;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.api.model.payloads.BraintreePaymentMethod;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PlaceOrderPayload;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import toothpick.Scope;
import toothpick.Toothpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The JSON rules of the backend client, read through the Gson that ApiModule builds, and the model
 * rules built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiModelsTest {

    private Gson gson;

    @Before
    public void setUp() {
        Scope scope = Toothpick.openScope(this);
        // The addresses point at port 1 on the loopback; these tests send no request and only need
        // the module's configured Gson.
        scope.installModules(new ApiModule("http://127.0.0.1:1/", "ws://127.0.0.1:1/ws", "http://127.0.0.1:1/", 0));
        gson = scope.getInstance(Gson.class);
    }

    @After
    public void tearDown() {
        // Clears every scope so the next test's openScope(this) starts unconfigured.
        Toothpick.reset();
    }

    /**
     * Places the raw JSON value under confirmed_sms of a Profile, so one adapter is tried with
     * each literal form.
     */
    private Boolean confirmed(String json) {
        return gson.fromJson("{\"confirmed_sms\":" + json + "}", Profile.class).getConfirmedSms();
    }

    @Test
    public void booleansAreReadFromNumbersStringsAndBooleans() {
        assertTrue(confirmed("1"));
        assertFalse(confirmed("0"));
        assertTrue(confirmed("\"true\""));
        // A numeric string other than 0 counts as true, while a word that is neither a number nor
        // true reads as false.
        assertTrue(confirmed("\"2\""));
        assertFalse(confirmed("\"yes\""));
        assertTrue(confirmed("true"));
        assertNull(confirmed("null"));
        // primitive fields go through the same adapter
        assertTrue(gson.fromJson("{\"is_default\":\"1\"}", BraintreePaymentMethod.class).isDefault());
    }

    @Test
    public void paymentTypeTravelsAsItsId() {
        assertEquals(PaymentType.card, gson.fromJson("{\"payment_method_id\":\"1\"}", PlaceOrderPayload.class).getPaymentType());
        assertEquals(PaymentType.cash, gson.fromJson("{\"payment_method_id\":0}", PlaceOrderPayload.class).getPaymentType());
        // A name instead of the numeric id gives no payment type rather than failing the parse.
        assertNull(gson.fromJson("{\"payment_method_id\":\"cash\"}", PlaceOrderPayload.class).getPaymentType());
        PlaceOrderPayload payload = new PlaceOrderPayload();
        payload.setPaymentType(PaymentType.card);
        // Written back, the type becomes the bare number 1, and the payload's unset fields are
        // left out.
        assertEquals("{\"payment_method_id\":1}", gson.toJson(payload));
    }

    private SurgeInfo surge(String payload) {
        // Wraps the payload in the surge_check envelope with success true, the shape the server
        // replies with.
        PayloadResponse<SurgeInfo> response = gson.fromJson("{\"type\":\"surge_check\",\"payload\":" + payload + ",\"success\":true}",
                new TypeToken<PayloadResponse<SurgeInfo>>() {}.getType());
        assertTrue(response.isSuccessful());
        return response.getPayload();
    }

    @Test
    public void surgeIsReadInBothShapes() {
        SurgeInfo percent = surge("{\"zone\":3,\"surge\":{\"increase_percent\":25,\"occupation_percent\":80}}");
        // Percents become fractions: 25 gives 0.25 and 80 gives 0.8; the string "true" shape below
        // carries only on or off, so its increase is 0.
        assertEquals(0.25, SurgeInfo.getIncrease(percent), 1e-9);
        assertEquals(0.8, SurgeInfo.getOccupation(percent), 1e-9);

        SurgeInfo flag = surge("{\"surge\":\"true\"}");
        assertTrue(flag.isEnabled());
        assertEquals(0, SurgeInfo.getIncrease(flag), 0);

        assertFalse(surge("{\"surge\":false}").isEnabled());
        // An object without increase_percent leaves the enabled state unknown: null, not false.
        assertNull(surge("{\"surge\":{\"occupation_percent\":80}}").isEnabled());
        // fields after the surge key, a null surge or none at all leave the message after it readable
        assertEquals(0.5, SurgeInfo.getIncrease(surge("{\"surge\":{\"increase_percent\":50},\"zone\":3}")), 1e-9);
        assertNull(surge("{\"surge\":null,\"zone\":3}").isEnabled());
        assertNull(surge("{\"zone\":3}").isEnabled());
    }

    @Test
    public void rideCostAppliesMinimumThenSurgeAndTruncatesToCents() {
        // For 4000 and 600 the expected 21 matches 1 + 2 + 4 × 1.5 + 10 × 0.5 = 14, above the
        // minimum of 10, then 14 × 1.5 for the 50 % surge.
        RideType rideType = gson.fromJson("{\"id\":1,\"booking_fee\":1,\"base_price\":2,\"price_per_unit\":1.5,"
                + "\"price_per_minute\":0.5,\"minimum_price\":10}", RideType.class);
        // a 50 % surge as the server sends it raises the fare by half
        assertEquals(21.0, rideType.cost(4000, 600, SurgeInfo.getIncrease(surge("{\"surge\":{\"increase_percent\":50}}"))), 1e-9);
        // below the minimum; no surge adds nothing
        assertEquals(10.0, rideType.cost(0, 0, 0), 1e-9);
        // The expected 3.33 has two decimals, which the test's name says are cut off rather than
        // rounded.
        assertEquals(3.33, rideType.baseCost(0.666), 1e-9);
    }

    @Test
    public void distanceCoveredIsReadInTheCountrysUnit() {
        Order order = gson.fromJson("{\"total_distance_covered\":2.5}", Order.class);
        // 2.5 miles is 2.5 × 1609.344 = 4023.36 m; the country code matches in either case.
        assertEquals(4023.36, order.getTotalDistanceCoveredInMeters("us"), 1e-6);
        assertEquals(4023.36, order.getTotalDistanceCoveredInMeters("GB"), 1e-6);
        // For DE the value is kilometres, so 2.5 becomes 2500 m; an order with no distance and a
        // null country gives 0.
        assertEquals(2500.0, order.getTotalDistanceCoveredInMeters("DE"), 1e-6);
        assertEquals(0.0, new Order().getTotalDistanceCoveredInMeters(null), 0);
    }

    @Test
    public void reviewAndCardNumberRules() {
        Order order = gson.fromJson("{\"reviews\":[{\"fk_client_id\":7},{\"fk_client_id\":8,\"rating\":4},{\"fk_client_id\":7,\"review\":\"ok\"}]}", Order.class);
        // Of the two entries for client 7 the returned one carries the text ok; a client with no
        // entry gets null.
        assertEquals("ok", order.getReview(7).getReview());
        assertNull(order.getReview(9));
        BraintreePaymentMethod card = gson.fromJson("{\"masked_number\":\"411111******1111\"}", BraintreePaymentMethod.class);
        // The masked number is shown as four bullets and its last four digits.
        assertEquals("\u2022\u2022\u2022\u2022 1111", card.getMaskedNumber());
    }
}
