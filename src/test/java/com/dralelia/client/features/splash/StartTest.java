/*
 * Checks where SplashActivity sends the app at start. Each test builds the splash with
 * Robolectric, with a service started before the test and stopped after it. next() waits for the
 * splash to start an activity and takes that intent, which is then used to build the next screen.
 * With no registered user the intent targets SusiActivity, and after registration it targets
 * MainActivity.
 */
package com.dralelia.client.features.splash;

import android.app.Activity;
import android.content.Intent;

import com.dralelia.client.R;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.main.MainActivity;
import com.dralelia.client.features.susi.SusiActivity;
import com.dralelia.client.service.TaxiClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;


import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the app's start, SplashActivity under TaxiApplication, with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Unlike the other test classes, setUp registers no rider, so a user exists only where a test
     * registers one.
     */
    private ServiceController<TaxiClientService> service;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
    }

    @After
    public void tearDown() {
        TestHost.stopService(service);
    }

    private static Intent next(Activity splash) throws InterruptedException {
        // Peeking leaves the intent queued, so the get on the next line returns that same intent.
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutAUserTheSplashLeadsToTheWelcomeScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(SusiActivity.class.getName(), intent.getComponent().getClassName());
        // The splash finishes itself once it has handed off to the welcome screen.
        assertTrue(splash.isFinishing());

        // The welcome screen is built from the intent the splash started, then idled before its
        // texts are read.
        Activity welcome = Robolectric.buildActivity(SusiActivity.class, intent).setup().get();
        TestHost.idle();
        assertTrue(texts(welcome.getWindow().getDecorView()).contains(welcome.getString(R.string.register_account)));
    }

    @Test
    public void withASignedInUserTheSplashLeadsToTheMap() throws Exception {
        TestHost.registerRider(service.get());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // The main screen is built from the splash's intent, exactly as the welcome screen is in
        // the other test.
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the ride planning shows once the pickup and the city are known
        until(() -> texts(main.getWindow().getDecorView()).contains(main.getString(R.string.schedule_drive)));
    }
}
