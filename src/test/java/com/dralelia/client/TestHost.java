package com.dralelia.client;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralelia.api.model.User;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.service.TaxiClientService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;
import standin.RunningStandIn;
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
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Toothpick.openScope(TaxiApplication.class);
        ServiceController<TaxiClientService> controller = Robolectric.buildService(TaxiClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TaxiClientService.class),
                controller.get().onBind(null));
        return controller;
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
        assertEquals(user.getToken(), service.getUser_2().toBlocking().first().getToken());
        assertTrue(service.confirmSMS(RunningStandIn.pin("+966" + phone)).toBlocking().first());
        return email;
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
