/*
 * Runs the sign-in and sign-up flow: a start fragment sits at the bottom of the container, and the
 * login, register, SMS PIN confirmation and terms screens are pushed over it from the fragments'
 * listener callbacks. Each push writes a title resource and a short-title resource into its
 * back-stack entry, and onBackStackChanged reads the top entry to set the toolbar title and up
 * arrow. Service calls run on the io scheduler, return to the main thread, and their subscriptions
 * are passed to bind. Every successful sign-in ends in onAuthorized, which may first check for a
 * payment method or start an add-card screen for a result, then opens MainActivity and finishes.
 */
package com.dralelia.client.features.susi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dralelia.api.exceptions.JomApiException;
import com.dralelia.api.exceptions.NoLocationException;
import com.dralelia.api.model.User;
import com.dralelia.client.BaseActivity;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.help.SysDataTextFragment;
import com.dralelia.client.features.main.MainActivity;
import com.dralelia.client.features.main.ToolbarContentActivity;
import com.dralelia.client.features.payment.fragments.AddPaymentMethodFragment;
import com.dralelia.client.features.susi.fragments.LoginFragment;
import com.dralelia.client.features.susi.fragments.RegisterFragment;
import com.dralelia.client.features.susi.fragments.SMSConfirmationFragment;
import com.dralelia.client.features.susi.fragments.SusiFragment;
import com.dralelia.utils.Utils;

import org.apache.commons.lang3.StringUtils;

import pl.charmas.android.reactivelocation.observables.GoogleAPIConnectionException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SusiActivity extends BaseActivity
        implements FragmentManager.OnBackStackChangedListener, SusiFragment.Listener,
        LoginFragment.Listener, RegisterFragment.Listener, SMSConfirmationFragment.Listener {
    /**
     * Read in onCreate: a non-blank token with the confirmed flag false opens the SMS confirmation
     * screen when the activity is first created.
     */
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String EXTRA_IS_ACCOUNT_CONFIRMED = "extra_account_confirmed";
    private static final String TAG_REGISTER_FRAGMENT = "register_fragment";
    private static final String TAG_LOGIN_FRAGMENT = "login_fragment";
    private static final String TAG_SUSI_FRAGMENT = "susi_fragment";
    private static final String TAG_REGISTRATION_ERROR = "register_error";
    /**
     * Passed to startResolutionForResult; onActivityResult only acts on REQUEST_CODE_ADD_CARD.
     */
    private static final int REQUEST_CODE_RESOLUTION = 101;
    private static final int REQUEST_CODE_ADD_CARD = 102;
    public static final String TAG_SMS_VALIDATION = "tag_sms_validation";
    public static final String TAG_TERMS_AND_CONDITIONS = "tag_terms_and_conditions";
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    /**
     * When true, onAuthorized will not open the main screen until hasPaymentMethod is true.
     */
    @BindBool(R.bool.require_payment_method) boolean requirePaymentMethod;
    /**
     * Set true only after the payment-method fetch returns a non-empty list or the add-card screen
     * returns RESULT_OK.
     */
    private boolean hasPaymentMethod;
    /**
     * Once an alert for a banned or expired user has been shown, later refused users are only
     * logged out.
     */
    private boolean toldOfRefusal;

    /**
     * Both extras are always written; a null token makes the blank check in onCreate fail, so only
     * the start screen appears.
     */
    public static Intent newIntent(Context context, @Nullable String token, boolean isAccountConfirmed) {
        Intent intent = new Intent(context, SusiActivity.class);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_IS_ACCOUNT_CONFIRMED, isAccountConfirmed);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_susi);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
        // Registered before any push so that every back-stack change, including the SMS push
        // below, updates the toolbar.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        boolean isAccountConfirmed = getIntent().getBooleanExtra(EXTRA_IS_ACCOUNT_CONFIRMED, false);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);

        // On recreation the fragment manager restores the container and back stack itself, so
        // adding the start fragment again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, SusiFragment.newInstance(), TAG_SUSI_FRAGMENT);
            // commitNow puts the start fragment in place synchronously, so a following replace
            // records a back-stack entry that returns to it.
            transaction.commitNow();

            // Example: token "abc" with isAccountConfirmed false pushes SMS confirmation over the
            // start screen; a null or blank token, or a confirmed account, leaves only the start
            // screen.
            if (StringUtils.isNotBlank(token) && !isAccountConfirmed) {
                pushFragment(SMSConfirmationFragment.newInstance(), TAG_SMS_VALIDATION,
                        R.string.sms_validation_validate_title, R.string.back);
            }

            // The push above commits asynchronously, so the back-stack listener later replaces
            // this empty title with the pushed screen's title.
            setToolbarTitle("");
        }
    }

    private void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    private void setToolbarTitle(@StringRes int titleId) {
        toolbarTitle.setText(titleId);
    }

    /**
     * Builds the fragment from its class name, attaches args, then takes the same push path as a
     * ready instance.
     */
    private void pushFragment(
            Class<? extends Fragment> fragmentClass, Bundle args, String tag,
            @StringRes int titleId, @StringRes int backTitleId) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
        fragment.setArguments(args);
        pushFragment(fragment, tag, titleId, backTitleId);
    }

    /**
     * The four animations are enter, exit, pop-enter and pop-exit, so back slides the other way.
     * titleId and backTitleId travel in the back-stack entry as breadcrumb title and short title
     * for onBackStackChanged to read.
     */
    private void pushFragment(
            Fragment fragment, String tag, @StringRes int titleId, @StringRes int backTitleId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.container, fragment, tag);
        transaction.setBreadCrumbTitle(titleId);
        transaction.setBreadCrumbShortTitle(backTitleId);
        // Without a back-stack entry the back key would leave the activity instead of popping to
        // the previous screen, and no breadcrumb would exist for the toolbar.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager manager = getSupportFragmentManager();
        // The top entry is the last index; example: start screen plus login gives a count of 1,
        // and entry 0 is the login push.
        int backstackSize = manager.getBackStackEntryCount();
        if (backstackSize > 0) {
            FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(backstackSize - 1);
            // A resource id of 0 means no title was given for that entry.
            if (backStackEntry.getBreadCrumbTitleRes() == 0) {
                setToolbarTitle("");
            } else {
                setToolbarTitle(backStackEntry.getBreadCrumbTitleRes());
            }

            // Every push in this class passes R.string.back as the short title, so each pushed
            // screen shows the up arrow.
            if (backStackEntry.getBreadCrumbShortTitleRes() == R.string.back) {
                showBackButton(true);
            } else {
                showBackButton(false);
            }
        } else {
            // An empty back stack means only the start fragment is showing, which has no title or
            // up arrow.
            setToolbarTitle("");
            showBackButton(false);
        }
    }

    private void showBackButton(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    @Override
    protected void onServiceConnected() {
        // checks the stored user (onRefusedUser below)
        super.onServiceConnected();

        // Only a GoogleAPIConnectionException reaches the user, through handleConnectionResult;
        // other location errors are only logged.
        bind(serviceHelper.getService().currentLocationObservable(this)
                .subscribe(location -> {

                }, throwable -> {
                    Timber.e(throwable, "failed to get current location");

                    if (throwable instanceof GoogleAPIConnectionException) {
                        ConnectionResult result = ((GoogleAPIConnectionException) throwable).getConnectionResult();
                        handleConnectionResult(result);
                    }
                }));
    }

    /**
     * Without a resolution, the Play services error dialog for the error code is shown with
     * request code 0; otherwise the resolution is started, and any exception while starting it is
     * caught and logged so the activity keeps running.
     */
    private void handleConnectionResult(ConnectionResult result) {
        if (!result.hasResolution()) {
            //Show Error
            GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
        } else {
            //Start Resolution
            try {
                result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
            } catch (Throwable error) {
                Timber.e(error, "Exception while starting resolution activity");
            }
        }
    }

    @Override
    public void onShowLogin() {
        pushFragment(LoginFragment.newInstance(), TAG_LOGIN_FRAGMENT,
                R.string.login_your_account, R.string.back);
    }

    @Override
    public void onShowRegister() {
        pushFragment(RegisterFragment.newInstance(), TAG_REGISTER_FRAGMENT,
                R.string.register_account, R.string.back);
    }

    /**
     * A confirmed user goes through onAuthorized; an unconfirmed one gets SMS confirmation pushed
     * over the login screen. Errors go to showRegistrationError, which hides the loading view
     * itself since the completion callback does not run after an error.
     */
    @Override
    public void onLogin(String email, String password) {
        loadingView.show();
        bind(serviceHelper.getService().login(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (user.isAccountConfirmed()) {
                        onAuthorized();
                    } else {
                        pushFragment(SMSConfirmationFragment.newInstance(), TAG_SMS_VALIDATION,
                                R.string.sms_validation_validate_title, R.string.back);
                    }
                }, throwable -> showRegistrationError(throwable, R.string.login_failed,
                        R.string.login_failed_message),
                () -> loadingView.hide()));
    }

    /**
     * Popping the register entry synchronously first lets SMS confirmation take its place, so back
     * from SMS returns to the start screen rather than the register form.
     */
    private void onRegistered() {
        // SMS validation
        getSupportFragmentManager().popBackStackImmediate();
        pushFragment(SMSConfirmationFragment.newInstance(), TAG_SMS_VALIDATION,
                R.string.sms_validation_validate_title, R.string.back);
    }

    /**
     * checkPaymentMethod calls back into this method after setting hasPaymentMethod, so the second
     * pass reaches MainActivity. finish removes the sign-in screen so back does not return to it.
     */
    private void onAuthorized() {
        if (requirePaymentMethod && !hasPaymentMethod) {
            checkPaymentMethod();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The loading view is shown here and hidden on completion or inside showRegistrationError on
     * failure.
     */
    @Override
    public void onRegister(String name, String surname, String prefix, String phone, String email, String password, String referral) {
        loadingView.show();
        bind(serviceHelper.getService().register(name, surname, prefix, phone, email, password, referral)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> loadingView.hide())
                .subscribe(response -> {
                    onRegistered();
                }, throwable -> {
                    Timber.e(throwable, "registration failed");
                    // isLocationEnabled true selects the unknown-location message and false the
                    // location-disabled message; both use the same title.
                    if (throwable instanceof NoLocationException) {
                        if (((NoLocationException) throwable).isLocationEnabled) {
                            showRegistrationError(throwable, R.string.register_location_disabled_error_title, R.string.register_location_unknown_error_message);
                        } else {
                            showRegistrationError(throwable, R.string.register_location_disabled_error_title, R.string.register_location_disabled_error_message);
                        }
                    } else {
                        showRegistrationError(throwable, R.string.create_account_failed, R.string.create_account_failed_message);
                    }
                }, () -> loadingView.hide()));
    }

    /**
     * Shared by login and registration failures. JomApiException and HttpException are handed to
     * the dialog builder to describe; any other error shows the given fallback message.
     */
    private void showRegistrationError(Throwable throwable, @StringRes int titleResId, @StringRes int messageResId) {
        loadingView.hide();
        String title = getString(titleResId);

        ErrorDialogFragment.Builder errorDialog = new ErrorDialogFragment.Builder(this)
                .title(title);

        if (throwable instanceof JomApiException) {
            errorDialog.jomError(((JomApiException) throwable));
        } else if (throwable instanceof HttpException) {
            errorDialog.httpError((HttpException) throwable);
        } else {
            errorDialog.message(getString(messageResId));
        }

        // The fixed tag names the dialog fragment in the fragment manager.
        errorDialog.show(getSupportFragmentManager(), TAG_REGISTRATION_ERROR);
    }

    @Override
    public void onShowTerms() {
        // The terms text is shown by SysDataTextFragment, given the key "terms" and the localized
        // help title.
        SusiActivity.this.pushFragment(
                SysDataTextFragment.class,
                SysDataTextFragment.getArgs("terms",
                        getString(R.string.help_terms_and_conditions)),
                TAG_TERMS_AND_CONDITIONS,
                R.string.terms_title,
                R.string.back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the add-card result is handled here; the resolution request code started above has
        // no branch.
        if (requestCode == REQUEST_CODE_ADD_CARD) {
            if (resultCode == RESULT_OK) {
                // Marking the method known makes the onAuthorized call below open MainActivity
                // instead of checking again.
                hasPaymentMethod = true;
                onAuthorized();
            } else {
                // Cancelling or failing the add-card screen while a payment method is required
                // ends the session.
                if (requirePaymentMethod) {
                    // logout user from service.
                    doLogout();
                }
            }
        }
    }

    /**
     * On success the sign-in flow restarts in a fresh task; on failure the error is only logged
     * and the current screen stays.
     */
    private void doLogout() {
        bind(serviceHelper.getService().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> startActivity(logoutIntent()),
                        throwable -> Timber.d(throwable, "failed to logout")));
    }

    @NonNull
    private Intent logoutIntent() {
        Intent intent = new Intent(this, SusiActivity.class);
        // CLEAR_TASK with NEW_TASK finishes every activity in the task; the new intent has no
        // token extra, so only the start screen appears.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onResendPinSMS(User user) {
        // Does nothing when the service is not connected.
        if (serviceHelper.getService() != null) {
            loadingView.show();
            bind(serviceHelper.getService().resendPinSMS()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sent -> {
                        loadingView.hide();
                        if (sent) {
                            // Example: a sent result of true shows the sent text followed by a
                            // space and the user's phone number.
                            String message = getString(R.string.sms_validation_sent) + " " + user.getPhoneNumber();
                            showMessage(message);
                        } else {
                            showMessage(getString(R.string.sms_validation_sent_failed));
                        }
                    }, throwable -> {

                        Timber.e(throwable, "failed to resend pin sms");
                        loadingView.hide();

                        showMessage(getString(R.string.sms_validation_sent_failed));
                    }));
        }
    }

    /**
     * The OK button has a null listener, so it only dismisses the dialog.
     */
    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.sms_validation_ok, null)
                .show();
    }

    @Override
    public void onValidatePin(User user, String pinCode) {
        if (serviceHelper.getService() != null) {
            loadingView.show();
            // Any emitted value counts as a valid PIN; only an error shows the failure message,
            // which uses the same text as a failed resend.
            bind(serviceHelper.getService().confirmSMS(pinCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sent -> {
                        loadingView.hide();
                        onAuthorized();
                    }, throwable -> {
                        Timber.e(throwable, "failed to validate pin");
                        loadingView.hide();

                        showMessage(getString(R.string.sms_validation_sent_failed));
                    }));
        }
    }

    @Override
    public void onValidateCancel(User user) {
        if (serviceHelper.getService() != null) {
            // The back press runs whether logout succeeds or fails, so the user always leaves the
            // SMS screen.
            bind(serviceHelper.getService().logout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onBackPressed(),
                            throwable -> {
                                Timber.e(throwable, "failed to logout");
                                onBackPressed();
                            }));
        }
    }

    /**
     * This is the welcome screen: a flagged user is told of here, once, and signed out each time
     * one is stored. A welcome screen that is leaving leaves it to the screen it opened.
     */
    @Override
    protected void onRefusedUser(User user) {
        // Banned takes precedence over expired; at most one alert is shown per user emitted. A
        // flagged user stored again after the alert is only signed out.
        if (toldOfRefusal) {
            logout();
        } else if (user.isBanned()) {
            toldOfRefusal = true;
            onBanned();
        } else if (user.isTokenExpired()) {
            toldOfRefusal = true;
            onTokenExpired();
        }
    }

    /**
     * The logout starts right after showAlert returns.
     */
    public void onTokenExpired() {
        Utils.showAlert(this, R.string.alert_token_expired_title, R.string.alert_token_expired_message);
        logout();
    }

    public void onBanned() {
        Utils.showAlert(this, R.string.alert_account_banned_title, R.string.alert_account_banned_message);
        logout();
    }

    /**
     * Unlike doLogout this does not restart the activity; the result is ignored and the user stays
     * on the current screen.
     */
    private void logout() {
        bind(serviceHelper.getService().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // noop
                }, throwable -> Timber.e(throwable, "failed to logout")));
    }

    private void checkPaymentMethod() {
        loadingView.show();
        // The loading view hides on either outcome; an error is only logged and leaves the user on
        // the current screen.
        bind(serviceHelper.getService().fetchBraintreePaymentMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadingView.hide();
                    // A null response, a null payload or an empty list all count as no payment
                    // method and open the add-payment screen.
                    if (response != null && response.getPayload() != null && response.getPayload().size() > 0) {
                        hasPaymentMethod = true;
                        onAuthorized();
                    } else {
                        presentFragmentForResult(AddPaymentMethodFragment.class, new Bundle(), REQUEST_CODE_ADD_CARD);
                    }
                }, throwable -> {
                    loadingView.hide();

                    Timber.e(throwable, "failed to check payment methods");
                }));
    }

    /**
     * Uses the same right-to-left slide as fragment pushes.
     */
    private void presentFragmentForResult(Class<? extends BaseFragment> fragment, Bundle args, int requestCode) {
        presentFragmentForResult(fragment, args, requestCode,
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void presentFragmentForResult(
            Class<? extends BaseFragment> fragment, Bundle args, int requestCode,
            @AnimRes int inTransition, @AnimRes int outTransition) {
        // The fragment class and args are hosted by ToolbarContentActivity; its result returns
        // through onActivityResult with the given request code.
        startActivityForResult(ToolbarContentActivity.newIntent(this, args, fragment),
                requestCode);
        // Called right after starting the activity so the given animations replace the default
        // transition.
        overridePendingTransition(inTransition, outTransition);
    }
}
