/*
 * Drives the profile, settings, account-link, home-address, logout and language screens through
 * Robolectric. Before each test a service is started and a rider registered, and that rider's
 * email is kept for a later login. Settings rows are clicked by their visible text through
 * TestHost.clickRow. The dialogs those rows open are found by tag in the root fragment's child
 * fragment manager, which dialogs() returns. Each step is confirmed with blocking reads from the
 * service, and where the screen should change, against the texts it shows as well.
 */
package com.dralelia.client.features.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dralelia.api.model.UserAddress;
import com.dralelia.client.R;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.locale.LocaleFragment;
import com.dralelia.client.features.main.ToolbarContentActivity;
import com.dralelia.client.features.profile.fragments.EditProfileFragment;
import com.dralelia.client.features.susi.SusiActivity;
import com.dralelia.client.service.TaxiClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.dralelia.client.TestHost.texts;
import static com.dralelia.client.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile, settings and language in ToolbarContentActivity, as the main screen's drawer opens
 * them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ServiceController<TaxiClientService> service;
    /**
     * Email of the rider registered in setUp, needed to log in again after the password change.
     */
    private String email;

    @Before
    public void setUp() throws Exception {
        service = TestHost.startService();
        email = TestHost.registerRider(service.get());
    }

    @After
    public void tearDown() {
        TestHost.stopService(service);
    }

    /**
     * Dialogs opened from these screens are looked up in the root fragment's child manager, not in
     * the activity's manager.
     */
    private static FragmentManager dialogs(Activity activity) {
        return ((ToolbarContentActivity) activity).getRootFragment().getChildFragmentManager();
    }

    @Test
    public void profileIsEditedAndItsPhotoUploaded() throws Exception {
        Activity activity = TestHost.open(EditProfileFragment.class, new Bundle());
        EditText firstName = activity.findViewById(R.id.edit_profile_first_name);
        // The form is edited only after the loaded profile has filled in the first name. A late
        // load therefore cannot overwrite the new value.
        until(() -> "Sara".contentEquals(firstName.getText()));
        firstName.setText("Noura");
        ((EditText) activity.findViewById(R.id.edit_profile_panic_phone_number)).setText("+966511111111");
        activity.findViewById(R.id.edit_profile_submit).performClick();
        // After submit, the name and panic number are read back from the service.
        until(() -> "Noura".equals(service.get().fetchProfile().toBlocking().first().getName()));
        assertEquals("+966511111111", service.get().fetchProfile().toBlocking().first().getPanicPhoneNumber());

        // An 8x8 PNG is written to the cache dir to act as the picked image.
        File picture = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestHost.idle();
        activity.findViewById(R.id.edit_profile_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The photo click has to start an ACTION_GET_CONTENT pick. The test answers that pick
        // itself with the file's Uri and RESULT_OK.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Once uploaded, the profile holds a photo URL. That URL is then fetched over HTTP and
        // must return a successful, non-empty body.
        until(() -> service.get().getProfile().toBlocking().first().getPhotoUrl() != null);
        String photoUrl = service.get().getProfile().toBlocking().first().getPhotoUrl();
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(photoUrl).build()).execute()) {
            assertTrue(photoUrl, served.isSuccessful() && served.body().bytes().length > 0);
        }
    }

    @Test
    public void passwordIsChangedAndAWrongOldOneRefused() throws Exception {
        Activity activity = TestHost.open(SettingsFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // More than three bound rows means the list has loaded before rows are searched by their
        // text.
        until(() -> list.getChildCount() > 3);

        TestHost.clickRow(list, activity.getString(R.string.settings_change_password));
        // A wrong old password followed by a new one has to end in the dialog tagged
        // tag_settings_failed.
        TestHost.submitInput(dialogs(activity), "tag_old_password", "wrong");
        TestHost.submitInput(dialogs(activity), "tag_new_password", "newsecret");
        until(() -> dialogs(activity).findFragmentByTag("tag_settings_failed") != null);

        TestHost.clickRow(list, activity.getString(R.string.settings_change_password));
        // With the right old password, the change shows by a login with the new password
        // succeeding.
        TestHost.submitInput(dialogs(activity), "tag_old_password", "secret");
        TestHost.submitInput(dialogs(activity), "tag_new_password", "newsecret");
        until(() -> {
            try {
                // The login can throw while the change is still pending. The exception is treated
                // as false, so the condition just reports not yet.
                return service.get().login(email, "newsecret").toBlocking().first() != null;
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    @Test
    public void aParentAccountIsLinkedWithItsCodeAndUnlinked() throws Exception {
        // The first rider's account code is read before a second rider is registered, and it is
        // then entered in the link dialog.
        String parentCode = service.get().fetchProfile().toBlocking().first().getAccountCode();
        assertNotNull(parentCode);
        TestHost.registerRider(service.get());

        Activity activity = TestHost.open(SettingsFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 3);
        TestHost.clickRow(list, activity.getString(R.string.settings_link_account));
        TestHost.submitInput(dialogs(activity), "tag_link_account", parentCode);
        until(() -> service.get().getProfile().toBlocking().first().getParent() != null);

        // Once linked, the row shows the linked label. Clicking it and confirming the dialog
        // unlinks the account.
        TestHost.clickRow(list, activity.getString(R.string.settings_account_linked));
        TestHost.clickPositive(dialogs(activity), "tag_unlink_account");
        until(() -> service.get().getProfile().toBlocking().first().getParent() == null);
        // Idling inside the condition lets the list rebind before its texts are checked on each
        // try.
        until(() -> {
            TestHost.idle();
            return !texts(list).contains(activity.getString(R.string.settings_account_linked));
        });
    }

    @Test
    public void homeIsSetThroughTheAddressSearch() throws Exception {
        Activity activity = TestHost.open(SettingsFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 3);
        TestHost.clickRow(list, activity.getString(R.string.user_address_home));
        until(() -> activity.findViewById(R.id.search_location_query) != null);
        ((EditText) activity.findViewById(R.id.search_location_query)).setText("kingdom");
        // Results are searched inside the settings_search view, because the settings list uses the
        // same recycler_view id.
        RecyclerView results = activity.findViewById(R.id.settings_search).findViewById(R.id.recycler_view);
        until(() -> texts(results).contains("Kingdom Centre"));
        TestHost.clickRow(results, "Kingdom Centre");
        // Success is an address with id 1 whose text starts with the chosen result. String.valueOf
        // turns a null address into "null" rather than throwing.
        until(() -> {
            for (UserAddress address : service.get().getUserAddresses().toBlocking().first()) {
                if (address.getId() == 1 && String.valueOf(address.getAddress()).startsWith("Kingdom Centre")) {
                    return true;
                }
            }
            return false;
        });
        // The search view is gone once the choice has been saved.
        until(() -> activity.findViewById(R.id.search_location_query) == null);
    }

    @Test
    public void logOutLandsOnTheWelcomeScreen() throws Exception {
        Activity activity = TestHost.open(SettingsFragment.class, new Bundle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() > 3);
        TestHost.clickRow(list, activity.getString(R.string.settings_logout));
        // Logout has to start SusiActivity and leave no stored user on the service.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SusiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, service.get().getStoredUser().toBlocking().first());
    }

    @Test
    public void aLanguagePickedChangesTheScreensStrings() throws Exception {
        Activity activity = TestHost.open(LocaleFragment.class, new Bundle());
        // Before the change, the screen shows its English title.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Language"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getChildCount() == 2);
        // The row is found by its label in the other language, after which the service must store
        // the locale ar.
        TestHost.clickRow(list, "العربية");
        until(() -> service.get().getUserSettings().toBlocking().first() != null
                && "ar".equals(service.get().getUserSettings().toBlocking().first().getLocale()));

        // a screen opened afterwards, with rows its view model names
        Activity settings = TestHost.open(SettingsFragment.class, new Bundle());
        // Every listed label must appear on the newly opened screen, and the English Account label
        // must not.
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        until(() -> rows.getChildCount() > 3);
        List<String> shown = texts(settings.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("الإعدادات", "الحساب", "الأماكن", "العمل", "المنزل")));
        assertFalse(shown.toString(), shown.contains("Account"));
    }
}
