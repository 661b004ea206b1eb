package com.dralelia.client;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelia.api.KindredHttpApiClient;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.User;
import com.dralelia.api.model.payloads.DriverOfferPayload;
import com.dralelia.api.model.payloads.DroppedPayload;
import com.dralelia.api.model.payloads.OrderIdPayload;
import com.dralelia.api.model.payloads.PayloadMessage;
import com.dralelia.api.model.payloads.PayloadResponse;
import com.dralelia.api.model.payloads.PlaceOrderPayload;
import com.dralelia.client.features.main.ToolbarContentActivity;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.service.TaxiClientService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;
import standin.RunningStandIn;
import timber.log.Timber;
import toothpick.Toothpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's and Android's part in the tests: location, the running service that screens bind,
 * the main looper, and a rider registered through the service.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Creates the service as Android would and hands it to every bindService call. */
    public static ServiceController<TaxiClientService> startService() throws Exception {
        RunningStandIn.start();
        // Each test's app plants its log tree in Timber, which lives as long as the JVM: only
        // this test's stays.
        List<Timber.Tree> forest = Timber.forest();
        for (int i = 0; i < forest.size() - 1; i++) {
            Timber.uproot(forest.get(i));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Toothpick.openScope(TaxiApplication.class);
        ServiceController<TaxiClientService> controller = Robolectric.buildService(TaxiClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TaxiClientService.class),
                controller.get().onBind(null));
        return controller;
    }

    /** Lets the main looper finish what the test left, then ends the service and the scopes. */
    public static void stopService(ServiceController<TaxiClientService> service) {
        idle();
        service.destroy();
        Toothpick.reset();
    }

    public static void locate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    public static void until(Func0<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** A new rider in Riyadh, registered and confirmed through the service; its e-mail. */
    public static String registerRider(TaxiClientService service) throws InterruptedException {
        OrderContext orderContext = Toothpick.openScope(TaxiApplication.class).getInstance(OrderContext.class);
        locate(24.7136, 46.6753);
        until(() -> orderContext.getCityDetails() != null);
        String email = System.nanoTime() + "@example.com";
        String phone = String.valueOf(500000000 + System.nanoTime() % 99999999);
        User user = service.register("Sara", "Ali", "+966", phone, email, "secret", null).toBlocking().first();
        assertEquals(user.getToken(), service.getStoredUser().toBlocking().first().getToken());
        assertTrue(service.confirmSMS(RunningStandIn.pin("+966" + phone)).toBlocking().first());
        return email;
    }

    /** A ride of the rider's in Riyadh, placed through the api; a start time in seconds schedules it. */
    public static PayloadResponse<?> placeRide(TaxiClientService service, Double startDateTime) {
        return placeRide(service.getStoredUser().toBlocking().first().getToken(), startDateTime);
    }

    public static PayloadResponse<?> placeRide(String token, Double startDateTime) {
        PlaceOrderPayload place = new PlaceOrderPayload();
        place.setCityId(1L);
        place.setOrderType(1L);
        place.setStartPlace("King Fahd Road");
        place.setStartLat(24.7136);
        place.setStartLng(46.6753);
        place.setDestination("Olaya Street");
        place.setDestinationLat(24.6900);
        place.setDestinationLng(46.6850);
        place.setPaymentType(PaymentType.cash);
        place.setStartDateTime(startDateTime);
        KindredHttpApiClient http = Toothpick.openScope(TaxiApplication.class).getInstance(KindredHttpApiClient.class);
        return (startDateTime == null
                ? http.placeOrder(token, new PayloadMessage<>("place_order", place))
                : http.scheduleOrder(token, new PayloadMessage<>("place_order", place))).toBlocking().first();
    }

    /** A ride placed, then driven by the driver to the destination; its id. */
    public static long finishedRide(TaxiClientService service, long driverId) {
        return drivenToTheEnd(((Order) placeRide(service, null).getPayload()).getId(), driverId);
    }

    /** The driver takes the order, picks the rider up and drops them; the order's id. */
    public static long drivenToTheEnd(long orderId, long driverId) {
        KindredHttpApiClient driverSide = Toothpick.openScope(TaxiApplication.class).getInstance(KindredHttpApiClient.class);
        DriverOfferPayload offer = new DriverOfferPayload();
        offer.setDriverId(driverId);
        offer.setOrderId(orderId);
        driverSide.driverOffer(new PayloadMessage<>("driver_offer", offer)).toBlocking().first();
        driverSide.pickedUp(new PayloadMessage<>("picked_up", new OrderIdPayload(orderId))).toBlocking().first();
        DroppedPayload dropped = new DroppedPayload();
        dropped.setOrderId(orderId);
        driverSide.dropped(new PayloadMessage<>("dropped", dropped)).toBlocking().first();
        return orderId;
    }

    /** A screen in ToolbarContentActivity, started as the main screen starts it. */
    public static ToolbarContentActivity open(Class<? extends BaseFragment> fragment, Bundle args) {
        Intent intent = ToolbarContentActivity.newIntent(RuntimeEnvironment.getApplication(), args, fragment);
        return Robolectric.buildActivity(ToolbarContentActivity.class, intent).setup().get();
    }

    /** Types into the shown TextInputDialog under the tag and submits it. */
    public static void submitInput(FragmentManager manager, String tag, String text) {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_text)).setText(text);
        clickPositive(manager, tag);
    }

    /** Presses the positive button of the shown dialog under the tag. */
    public static void clickPositive(FragmentManager manager, String tag) {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Scrolls the list until a row shows the text, then taps the row. */
    public static void clickRow(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
