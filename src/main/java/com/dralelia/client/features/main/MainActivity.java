/*
 * Hosts the main ride-ordering screen, with a map fragment in the back container, the order-flow
 * fragments in the front container, and a navigation drawer and toolbar around them. Order-state
 * callbacks push or pop front fragments. Each push names its back stack entry with a tag and gives
 * it breadcrumb titles, and onBackStackChanged reads the top entry to set the toolbar title and
 * decide whether the navigation button opens the drawer or goes back. Other screens open as
 * separate activities through ToolbarContentActivity. Dialog buttons come back through callbacks
 * matched by dialog tag and become order events on viewModel or calls on the connected service.
 * The map and setup-location fragments are captured in onAttachFragment, and the map callbacks
 * need them attached.
 */
package com.dralelia.client.features.main;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.annotation.StringRes;
import android.support.constraint.Guideline;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelia.api.model.Profile;
import com.dralelia.client.BaseActivity;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.dialogs.LoadingView;
import com.dralelia.client.features.dialogs.TextInputDialog;
import com.dralelia.client.features.help.HelpFragment;
import com.dralelia.client.features.main.fragments.ActiveOrderFragment;
import com.dralelia.client.features.main.fragments.LinkedOrderFragment;
import com.dralelia.client.features.main.fragments.MapFragment;
import com.dralelia.client.features.main.fragments.SearchDriverFragment;
import com.dralelia.client.features.main.fragments.SearchLocationFragment;
import com.dralelia.client.features.main.fragments.SearchLocationFragmentListener;
import com.dralelia.client.features.main.fragments.SetupLocationFragment;
import com.dralelia.client.features.main.fragments.SetupRideFragment;
import com.dralelia.client.features.news.NewsFragment;
import com.dralelia.client.features.orders.OrdersHostFragment;
import com.dralelia.client.features.payment.fragments.AddPaymentMethodFragment;
import com.dralelia.client.features.payment.fragments.PaymentMethodsFragment;
import com.dralelia.client.features.profile.fragments.EditProfileFragment;
import com.dralelia.client.features.receipts.ReceiptFragment;
import com.dralelia.client.features.scheduleRide.ScheduleRideFragment;
import com.dralelia.client.features.settings.SettingsFragment;
import com.dralelia.client.model.notifications.BackgroundEventQueue;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.client.model.order.OrderState;
import com.dralelia.images.ImageLoader;
import com.dralelia.utils.Utils;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The main activity
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        SetupLocationFragment.Listener,
        SetupRideFragment.Listener,
        ActiveOrderFragment.Listener,
        FragmentManager.OnBackStackChangedListener,
        SearchLocationFragmentListener,
        ErrorDialogFragment.OnPositiveButtonClickedListener,
        ErrorDialogFragment.OnNegativeButtonClickedListener,
        TextInputDialog.Listener {

    /**
     * Request code passed to startActivityForResult when the schedule-ride screen is opened from
     * onPlaceScheduledOrder.
     */
    private static final int REQUEST_CODE_SCHEDULE_RIDE = 101;

    /**
     * Each front-flow tag is used as both the fragment tag and the back stack entry name in
     * pushFrontFragment, so popBackStackImmediate can find an entry by the same string.
     */
    public static final String TAG_SETUP_LOCATION = "tag_setup_location";
    public static final String TAG_SETUP_RIDE = "tag_setup_ride";

    public static final String TAG_SEARCH_DRIVER = "tag_search_driver";
    public static final String TAG_ACTIVE_ORDER = "tag_active_order";
    public static final String TAG_ACTIVE_ORDER_PICKED_UP = "tag_active_order_picked_up";
    public static final String TAG_LINKED_ORDER = "tag_linked_order";

    /**
     * Dialog tags are read back through dialog.getTag() in the button callbacks to tell which
     * dialog was answered.
     */
    public static final String TAG_NO_DRIVER_FOUND = "tag_no_driver_found";

    public static final String TAG_CALL_DRIVER_REQUESTED = "tag_call_driver_requested";
    public static final String TAG_CONVERSATION_MESSAGE = "tag_conversation_message";
    public static final String TAG_CHAT_MSG_INPUT_DIALOG = "tag_chat_msg_input_dialog";
    /**
     * Tag of the map fragment, which is added once to the back container in onCreate.
     */
    public static final String TAG_MAP_FRAGMENT = "map_fragment";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Holds the map fragment, which stays under the order-flow fragments in the front container.
     */
    @BindView(R.id.content_main_back)
    ViewGroup contentBack;
    @BindView(R.id.content_main_front)
    ViewGroup contentFront;
    @BindView(R.id.connectivity_status_container)
    ViewGroup connectivityStatusContainer;
    @BindView(R.id.connectivity_status)
    TextView connectivityStatus;
    /**
     * Its left edge sets the navigation drawer width through the layout listener in onCreate.
     */
    @BindView(R.id.guideline_66)
    Guideline guideline66;

    // Nav menu views
    ImageView userIconView;
    /**
     * These header views are filled from the profile in setOrderContext.
     */
    TextView userNameView;
    TextView userReferrerCodeView;

    @Inject
    LoadingView loadingView;
    @Inject
    ImageLoader imageLoader;
    @Inject
    BackgroundEventQueue backgroundEventQueue;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitleText;
    @BindView(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;

    @BindColor(R.color.background_notice_default)
    int colorNoticeDefault;
    @BindColor(R.color.background_notice_error)
    int colorNoticeError;
    @BindColor(R.color.text_notice_default)
    int colorNoticeTextDefault;
    @BindColor(R.color.text_notice_error)
    int colorNoticeTextError;

    /**
     * Whether its drawer indicator is enabled decides whether a toolbar navigation click toggles
     * the drawer or goes back; onBackStackChanged switches it.
     */
    ActionBarDrawerToggle drawerToggle;

    /**
     * Set in onAttachFragment, so they also point at the restored instances after the activity is
     * recreated, and they stay null until those fragments attach.
     */
    private MapFragment mapFragment;
    private SetupLocationFragment setupLocationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before any use of the bound views and colors below.
        ButterKnife.bind(this);

        // The toolbar title is drawn by toolbarTitleText or toolbarTitleImage, so the built-in
        // title is turned off.
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toggle draws the menu or arrow icon; clicks are handled by the listener set on the
        // next line.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Drawer indicator on: the button toggles the drawer. Off: it acts as back, but only when
        // the activity back stack has entries, so the root screen ignores the click.
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerToggle.isDrawerIndicatorEnabled()) {
                toggleDrawer();
            }
            else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                onBackPressed();
            }
        });
        // Registering the toggle as a drawer listener lets it animate its icon as the drawer
        // slides.
        drawer.addDrawerListener(drawerToggle);

        //noinspection ConstantConditions,deprecation
        drawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // The share item shows only when the share text resource is not empty.
        MenuItem itemShare = navigationView.getMenu().findItem(R.id.nav_share);
        if (itemShare != null) {
            itemShare.setVisible(StringUtils.isNotEmpty(getString(R.string.share_text)));
        }
        // Nav menu view references
        View header = navigationView.getHeaderView(0);
        userIconView = ButterKnife.findById(header, R.id.user_image);
        userNameView = ButterKnife.findById(header, R.id.user_name);
        // The referrer code view is looked up in the whole navigation view, not only in the
        // header, and its visibility follows a boolean config resource.
        userReferrerCodeView = ButterKnife.findById(navigationView, R.id.referrer_code);
        if (getResources().getBoolean(R.bool.config_referral_code_enabled)) {
            userReferrerCodeView.setVisibility(View.VISIBLE);
        } else {
            userReferrerCodeView.setVisibility(View.GONE);
        }

        // Tapping the drawer header closes the drawer and opens profile editing in a new activity
        // with a slide-in transition.
        header.setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            startActivity(ToolbarContentActivity
                    .newIntent(this, new Bundle(), EditProfileFragment.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        // On first creation only: after recreation the fragment manager restores both fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_main_back, new MapFragment(), TAG_MAP_FRAGMENT)
                    .add(R.id.content_main_front, new SetupLocationFragment(), TAG_SETUP_LOCATION)
                    .commit();
        }

        // Removed again in onDestroy so the manager holds no reference to a destroyed activity.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Keeps the drawer width equal to the guideline's left position, and skips zero and
        // unchanged widths to avoid needless layout passes; for example, a left of 700 px makes
        // the drawer 700 px wide.
        guideline66.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams params = navigationView.getLayoutParams();
            if (left > 0 && params.width != left) {
                params.width = left;
                navigationView.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events queued while the activity was not resumed are delivered to the map fragment and
        // this activity, then conversation events to this activity.
        backgroundEventQueue.drainToStateHandlers(mapFragment, this);
        backgroundEventQueue.drainToConversationHandlers(this);
    }

    /**
     * Closes a visible drawer unless it is locked open, otherwise opens it unless it is locked
     * closed, so a locked drawer never moves.
     */
    private void toggleDrawer() {
        //noinspection ConstantConditions
        int drawerLockMode = drawer.getDrawerLockMode(GravityCompat.START);
        if (drawer.isDrawerVisible(GravityCompat.START) && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called for fragments added in onCreate and for ones restored after recreation, so the
        // cached references stay current in both cases.
        super.onAttachFragment(fragment);
        if (fragment instanceof MapFragment) {
            mapFragment = (MapFragment) fragment;
        }
        else if (fragment instanceof SetupLocationFragment) {
            setupLocationFragment = (SetupLocationFragment) fragment;
        }
    }

    /**
     * Updates the drawer header from the profile; if the profile is null the header keeps its
     * previous contents.
     */
    void setOrderContext(OrderContext orderContext) {
        Profile profile = orderContext.getProfile();
        if (profile != null) {
            userNameView.setText(profile.getFullName());
            // Loads the photo as a rounded image with the client placeholder in the meantime.
            imageLoader.getRoundedImage(userIconView, R.drawable.placeholder_client, profile.getPhotoUrl());
            userReferrerCodeView.setText(getString(R.string.menu_referrer_code, profile.getReferrerCode()));
        }
    }

    /**
     * Back goes to the first match in this order: close the drawer, pop the map's child back
     * stack, pop the setup-location child back stack, let the front fragment handle it or pop the
     * activity back stack, and finally the default behavior that finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (mapFragment != null && mapFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            mapFragment.getChildFragmentManager().popBackStack();
        }
        else if (setupLocationFragment != null && setupLocationFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            setupLocationFragment.getChildFragmentManager().popBackStack();
        }
        else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main_front);
            // A BaseFragment that returns true from onBackPressed consumes the press; any other
            // front fragment leads to a pop.
            if (!(fragment instanceof BaseFragment) || !((BaseFragment)fragment).onBackPressed()) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item opens its screen as a new activity; rewards does nothing, and unknown ids fall
        // through to the drawer close.
        if (id == R.id.nav_payment) {
            presentFragment(PaymentMethodsFragment.class, new Bundle());
        }
        else if (id == R.id.nav_orders) {
            presentFragment(OrdersHostFragment.class, new Bundle());
        }
        else if (id == R.id.nav_rewards) {
            // rewards has no screen
        }
        else if (id == R.id.nav_notifications) {
            presentFragment(NewsFragment.class, new Bundle());
        }
        else if (id == R.id.nav_help) {
            presentFragment(HelpFragment.class, new Bundle());
        }
        else if (id == R.id.nav_settings) {
            presentFragment(SettingsFragment.class, new Bundle());
        }
        else if (id == R.id.nav_share) {
            startShareActivity();
        }

        // The drawer closes after every selection, and returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * Builds a plain-text send intent with the share text formatted around the app's store link,
     * letting the user pick the target app.
     */
    private void startShareActivity() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, Utils.getPlayStoreLink(this)));
        //noinspection SpellCheckingInspection
        sendIntent.setType("text/plain");
        // startActivity throws when no installed app accepts the intent; the error is logged and
        // the press does nothing.
        try {
            startActivity(sendIntent);
        } catch (Exception e) {
            Timber.e(e, "failed to send share intent");
        }
    }

    /**
     * Shorthand that uses the default slide-right transition.
     */
    private void presentFragment(Class<? extends BaseFragment> type, Bundle args) {
        presentFragment(type, args, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the fragment type inside ToolbarContentActivity with the given arguments; the
     * transition override must directly follow startActivity to apply to it.
     */
    private void presentFragment(Class<? extends BaseFragment> type, Bundle args, @AnimRes int in, @AnimRes int out) {
        startActivity(ToolbarContentActivity.newIntent(this, args, type));
        overridePendingTransition(in, out);
    }

    /**
     * Same as presentFragment, but the result comes back under requestCode.
     */
    private void presentFragmentForResult(Class<? extends BaseFragment> type, Bundle args, int requestCode) {
        presentFragmentForResult(type, args, requestCode, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void presentFragmentForResult(Class<? extends BaseFragment> type, Bundle args, int requestCode, @AnimRes int in, @AnimRes int out) {
        startActivityForResult(ToolbarContentActivity.newIntent(this, args, type), requestCode);
        overridePendingTransition(in, out);
    }

    /**
     * Replaces the front container content and records a back stack entry named by tag; the title
     * becomes the toolbar title and the short title picks the navigation icon in
     * onBackStackChanged.
     */
    private void pushFrontFragment(Fragment fragment, @StringRes int title, @StringRes int shortTitle, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main_front, fragment, tag)
                .addToBackStack(tag)
                .setBreadCrumbTitle(title)
                .setBreadCrumbShortTitle(shortTitle)
                .commit();
    }

    /**
     * The fragment now shown in the front container, or null if it is empty.
     */
    private Fragment getFrontFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_main_front);
    }

    @Override
    public void onShowCurrentLocation() {
        // Needs mapFragment to be attached already.
        mapFragment.showCurrentLocation(true);
    }

    @Override
    public void onShowPaymentMethods(boolean paymentMethodInput) {
        presentFragment(PaymentMethodsFragment.class, PaymentMethodsFragment.args(paymentMethodInput));
    }

    @Override public void onAddPaymentMethod() {
        presentFragment(AddPaymentMethodFragment.class, new Bundle());
    }

    /**
     * Runs after every activity back stack change and sets toolbar title and navigation button
     * from the top entry's breadcrumbs.
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager manager = getSupportFragmentManager();
        int backstackSize = manager.getBackStackEntryCount();
        if (backstackSize > 0) {
            FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(backstackSize - 1);
            // A title of 0 hides both title views; for example, the active-order screen is pushed
            // with title 0 and short title menu, so it has no title but the drawer icon.
            setToolbarTitle(backStackEntry.getBreadCrumbTitleRes());

            // The short title resource picks the mode: menu means drawer icon, back means arrow
            // (used by setup ride and linked order), anything else, such as 0 from search driver,
            // hides the navigation button.
            switch (backStackEntry.getBreadCrumbShortTitleRes()) {
                case R.string.menu:
                    drawerToggle.setDrawerIndicatorEnabled(true);
                    //noinspection ConstantConditions
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_icon);
                    break;
                case R.string.back:
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                    break;
                default:
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    //noinspection ConstantConditions
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    break;
            }
        } else {
            // With an empty back stack the root screen shows the logo title and the drawer icon.
            setToolbarTitle(R.string.app_name);
            drawerToggle.setDrawerIndicatorEnabled(true);
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_icon);
        }
    }

    /**
     * app_name shows the image instead of text, 0 hides both title views, and any other resource
     * shows that text.
     */
    private void setToolbarTitle(@StringRes int titleResource) {
        if (titleResource == R.string.app_name) {
            toolbarTitleImage.setVisibility(View.VISIBLE);
            toolbarTitleText.setVisibility(View.GONE);
            toolbarTitleText.setText(titleResource);
        }
        else if (titleResource == 0) {
            toolbarTitleImage.setVisibility(View.GONE);
            toolbarTitleText.setVisibility(View.GONE);
            toolbarTitleText.setText("");
        }
        else {
            toolbarTitleImage.setVisibility(View.GONE);
            toolbarTitleText.setVisibility(View.VISIBLE);
            toolbarTitleText.setText(titleResource);
        }
    }

    /**
     * Hides the loading view shown for scheduled submissions and pops every front entry, leaving
     * the setup-location fragment added in onCreate as the front.
     */
    @Override public void onSetupOrder(OrderContext orderContext) {
        loadingView.hide();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Pushes setup ride only if it is not already in front, so repeated confirm events do not
     * stack copies.
     */
    @Override
    public void onConfirmOrder(OrderContext orderContext) {
        if (!(getFrontFragment() instanceof SetupRideFragment)) {
            pushFrontFragment(SetupRideFragment.newInstance(), R.string.setup_ride, R.string.back, TAG_SETUP_RIDE);
        }
    }

    @Override
    public void onConfirmScheduledOrder(OrderContext orderContext) {
        // Pushes setup ride unconditionally, with the back arrow.
        pushFrontFragment(SetupRideFragment.newInstance(), R.string.setup_ride, R.string.back, TAG_SETUP_RIDE);
    }

    @Override
    public void onPlaceOrder(OrderContext orderContext) {
        // Pushes the driver search screen once, with no title and no navigation button while
        // searching.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main_front);
        if (!(fragment instanceof SearchDriverFragment)) {
            pushFrontFragment(SearchDriverFragment.newInstance(), 0, 0, TAG_SEARCH_DRIVER);
        }
    }

    @Override
    public void onCanceledByDriver(OrderContext orderContext) {
        // If the front is not the search screen, pops entries down to the search-driver entry and
        // keeps it (flags 0); if no such entry exists, nothing is popped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main_front);
        if (!(fragment instanceof SearchDriverFragment)) {
            getSupportFragmentManager().popBackStackImmediate(TAG_SEARCH_DRIVER, 0);
        }
    }

    @Override public void onWaitForDrivers(OrderContext orderContext) {

    }

    @Override
    public void onDriverIncoming(OrderContext orderContext) {
        // Driver on the way: active order without pickup flag, drawer icon, its own tag.
        pushFrontFragment(ActiveOrderFragment.newInstance(false), 0, R.string.menu, TAG_ACTIVE_ORDER);
    }

    @Override
    public void onGoingToDestination(OrderContext orderContext) {
        // After pickup, a second active-order screen is pushed with the picked-up flag under a
        // separate tag.
        pushFrontFragment(ActiveOrderFragment.newInstance(true), 0, R.string.menu, TAG_ACTIVE_ORDER_PICKED_UP);
    }

    @Override
    public void onOrderFinished(OrderContext orderContext) {
        Timber.d("handling onOrderFinished, in: %s", this);

        // Clears the whole front stack at once, before the receipt opens and before setup
        // restarts.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // The receipt gets the finished order's id and true as its second argument; single-top
        // keeps one receipt activity from being stacked on an existing one.
        Intent intent = ToolbarContentActivity
                .newIntent(this, ReceiptFragment.args(orderContext.getOrder().getId(), true), ReceiptFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        // With the receipt open, the order flow goes back to setup for the next ride.
        viewModel.submitEvent(OrderEvent.setupOrder);
    }

    @Override
    public void onNoDriverFound(OrderContext orderContext) {

        // An earlier no-driver dialog is dismissed first so at most one is showing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_NO_DRIVER_FOUND);
        if (fragment instanceof ErrorDialogFragment) {
            ((ErrorDialogFragment)fragment).dismiss();
        }

        // Retry is the negative button and becomes placeOrderRetry in onNegativeButtonClicked; a
        // positive click under this tag sends acceptNoDriversFound.
        new ErrorDialogFragment.Builder(this)
                .title(getString(R.string.order_failed))
                .message(getString(R.string.order_no_driver_found))
                .negative(getString(R.string.dialog_retry))
                .show(getSupportFragmentManager(), TAG_NO_DRIVER_FOUND);
    }

    @Override public void onAdjustingCurrentOrder(OrderContext orderContext) {

    }

    @Override
    public void onPlaceScheduledOrder(OrderContext orderContext) {
        // Opens the scheduling screen for a result, with single-top so repeated events do not
        // stack it.
        Intent intent = ToolbarContentActivity.newIntent(this, new Bundle(), ScheduleRideFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_CODE_SCHEDULE_RIDE);
    }

    @Override
    public void onShowLinkedOrder(OrderContext orderContext) {
        // Shows the linked order over the flow with the back arrow and no title.
        pushFrontFragment(new LinkedOrderFragment(), 0, R.string.back, TAG_LINKED_ORDER);
    }

    @Override
    public void onSubmitScheduledOrder(OrderContext orderContext) {
        // Stays visible until onSetupOrder or onError hides it.
        loadingView.show();
    }

    @Override
    public void onScheduledOrder(OrderContext orderContext) {
        // Confirms the scheduled order and then sends the flow back to setup.
        Utils.showAlert(this, R.string.scheduled_order_title, R.string.scheduled_order_message);
        viewModel.submitEvent(OrderEvent.setupOrder);
    }

    @Override
    public void onDriverMarkClientAsNotPresent(OrderContext orderContext) {
        Utils.showAlert(this, R.string.client_not_present_alert_title, R.string.client_not_present_alert_message);
    }

    @Override
    public void onError(OrderContext orderContext, Throwable error) {
        // Hides the loading view for any error; only a failure while submitting a scheduled order
        // also gets an alert and a return to setup.
        super.onError(orderContext, error);
        loadingView.hide();
        if (orderContext.getOrderState() == OrderState.submitScheduledOrder) {
            Utils.showAlert(this, R.string.scheduled_order_submit_failed_title, R.string.scheduled_order_submit_failed_message);
            viewModel.submitEvent(OrderEvent.setupOrder);
        }
    }

    @Override public void onGetContext(OrderContext orderContext) {

    }

    @Override
    public void onOrderContextChanged(OrderContext context) {
        super.onOrderContextChanged(context);
        // Refreshes the drawer header from the new context after the base handling.
        setOrderContext(context);
    }

    @Override
    public void onLinkedOrderCancelled(OrderContext context) {
        super.onLinkedOrderCancelled(context);
        // The message is formatted with the linked order client's full name, so these three
        // callbacks need a linked order with a client.
        Utils.showAlert(this,
                R.string.linked_order_canceled_title,
                R.string.linked_order_canceled_message,
                context.getLinkedOrder().getClient().getFullName());
    }

    @Override
    public void onLinkedOrderChildNotPresent(OrderContext context) {
        super.onLinkedOrderChildNotPresent(context);
        Utils.showAlert(this,
                R.string.linked_order_no_show_title,
                R.string.linked_order_no_show_message,
                context.getLinkedOrder().getClient().getFullName());
    }

    @Override
    public void onLinkedOrderCanceledByDriver(OrderContext context) {
        super.onLinkedOrderCanceledByDriver(context);
        Utils.showAlert(this,
                R.string.linked_order_driver_canceled_title,
                R.string.linked_order_driver_canceled_message,
                context.getLinkedOrder().getClient().getFullName());
    }

    @Override
    public void onLinkedOrderFinished(OrderContext context) {
        super.onLinkedOrderFinished(context);
        // Like onOrderFinished, clears the front stack and shows a receipt, but for the linked
        // order's id and without the single-top flag.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Intent intent = ToolbarContentActivity
                .newIntent(this,
                        ReceiptFragment.args(context.getLinkedOrder().getId(), true),
                        ReceiptFragment.class);
        startActivity(intent);
        viewModel.submitEvent(OrderEvent.setupOrder);
    }

    @Override
    public void onBuzz(OrderContext orderContext, long orderId) {
        super.onBuzz(orderContext, orderId);
        // Alert with title 0 and only the buzz message.
        Utils.showAlert(this, 0, R.string.conversation_buzz);
    }

    @Override
    public void onChatMessage(OrderContext orderContext, long orderId, String message) {
        super.onChatMessage(orderContext, orderId, message);
        // The order id rides along as userInfo; OK only dismisses, while the reply button
        // (negative) opens the message input through onSendChatMessage.
        new ErrorDialogFragment.Builder(this)
                .title("")
                .message(getString(R.string.conversation_message_from_driver, message))
                .positive(getString(R.string.ok))
                .negative(getString(R.string.conversation_message_reply))
                .userInfo(orderId)
                .show(getSupportFragmentManager(), TAG_CONVERSATION_MESSAGE);
    }

    @Override
    public void onCallDriverRequested(OrderContext orderContext, long orderId) {
        // With no connected service the request is dropped; otherwise the order is fetched off the
        // main thread and the alert is shown on it.
        if (serviceHelper.getService() != null) {
            bind(serviceHelper.getService().getOrder(orderId)
                    .filter(order -> order != null &&
                            order.getDriver() != null &&
                            order.getDriver().getPhone() != null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(order -> showCallDriverAlert(order.getDriver().getPhone()),
                            error -> Timber.e(error, "failed to get order for id: %s", orderId)));
        }
    }

    /**
     * The message shows the normalized number, while userInfo keeps the raw number that
     * onPositiveButtonClicked dials.
     */
    private void showCallDriverAlert(String driverPhone) {

        new ErrorDialogFragment.Builder(this)
                .title(getString(R.string.call_driver_request_title))
                .message(getString(R.string.call_driver_request_message, Utils.normalizedPhoneNumber(driverPhone)))
                .userInfo(driverPhone)
                .positive(getString(R.string.call_driver_request_button_positive))
                .negative(getString(R.string.call_driver_request_button_negative))
                .show(getSupportFragmentManager(), TAG_CALL_DRIVER_REQUESTED);
    }

    @Override
    public void onCancelSearchLocation() {
        // Pops the top back stack entry, which is the search screen added by onSearchAddress.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSearchAddress(int poiType) {
        // The search screen is added over the front content in the modal container, not replacing
        // it, with an unnamed back stack entry so one pop removes it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_main_front_modal,
                        SearchLocationFragment.newInstance(poiType, true, true))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onPickAddress(int poiType, CharSequence[] addressLines, Double latitude, Double longitude) {
        Address address = new Address(Locale.getDefault());
        if (addressLines != null) {
            for (int i = 0; i < addressLines.length; i++) {
                address.setAddressLine(i, String.valueOf(addressLines[i]));
            }
        }

        // Missing coordinates, or exactly 0,0, count as no location: nothing is set and the search
        // screen stays open.
        if (latitude != null && longitude != null && (latitude != 0 || longitude != 0)) {
            address.setLatitude(latitude);
            address.setLongitude(longitude);

            // 101: pickup, 102: destination
            if (101 == poiType) {
                // Any other poiType keeps the coordinates unused but still closes the search
                // screen.
                viewModel.setPickup(address);
            }
            else if (102 == poiType) {
                viewModel.setDestination(address);
            }

            // Closes the search screen only after a usable location was picked.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPositiveButtonClicked(ErrorDialogFragment dialog) {
        // Dials only when userInfo holds the phone string stored by showCallDriverAlert.
        if (TAG_CALL_DRIVER_REQUESTED.equals(dialog.getTag()) && dialog.getUserInfo() instanceof String) {
            String phone = (String) dialog.getUserInfo();
            Utils.callPhoneNumber(this, phone);
        }
        else if (StringUtils.equals(TAG_NO_DRIVER_FOUND, dialog.getTag())) {
            viewModel.submitEvent(OrderEvent.acceptNoDriversFound);
        }
    }

    @Override
    public void onNegativeButtonClicked(ErrorDialogFragment dialog) {
        // Negative means retry for the no-driver dialog and reply for a driver chat message; other
        // dialogs are ignored.
        if (StringUtils.equals(TAG_NO_DRIVER_FOUND, dialog.getTag())) {
            viewModel.submitEvent(OrderEvent.placeOrderRetry);
        }
        else if (StringUtils.equals(TAG_CONVERSATION_MESSAGE, dialog.getTag())) {
            onSendChatMessage();
        }
    }

    @Override
    public void onDialogInputSubmit(String tag, String input) {
        // Input from other dialogs, or with no service connected, is ignored. The loading view
        // is hidden on both success and error.
        if (TAG_CHAT_MSG_INPUT_DIALOG.equals(tag) && serviceHelper.getService() != null) {
            // Shown only once the service is known to be present, so it is always paired with one
            // of the hides below.
            loadingView.show();
            bind(serviceHelper.getService()
                    .sendMessage(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(voidresp -> {
                        Timber.d("message sent");
                        loadingView.hide();
                    }, error -> {
                        Timber.e(error, "failed to send chat message");
                        loadingView.hide();
                    }));
        }
    }

    @Override
    public void onSendChatMessage() {
        // Empty input is refused in the dialog, so onDialogInputSubmit receives only non-empty
        // text under this tag.
        new TextInputDialog.Builder(this)
                .title(R.string.conversation_message_send_title)
                .message("")
                .hint(R.string.conversation_message_send_message_hint)
                .submitTitle(R.string.conversation_message_send_button)
                .allowEmptyInput(false)
                .emptyInputError(R.string.conversation_message_empty_error)
                .show(getSupportFragmentManager(), TAG_CHAT_MSG_INPUT_DIALOG);
    }

    @Override
    public void onShowActiveOrderCurrentLocation() {
        // Toggles following the current location; followCurrentLocation is called with true.
        if (mapFragment.isFollowingCurrentLocation()) {
            mapFragment.stopFollowingCurrentLocation();
        } else {
            mapFragment.followCurrentLocation(true);
        }
    }

    @Override public void onNetworkDisconnected() {
        // Only the disconnected banner is enabled, which matches the reconnect tap handled below;
        // it fades fully in.
        connectivityStatusContainer.setEnabled(true);
        connectivityStatusContainer.setBackgroundColor(colorNoticeError);
        connectivityStatus.setTextColor(colorNoticeTextError);
        connectivityStatus.setText(R.string.connectivity_status_disconnected);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(connectivityStatus,
                R.drawable.ic_info_white_16dp, 0, 0, 0);
        connectivityStatusContainer.clearAnimation();
        connectivityStatusContainer.animate().alpha(1.0F).start();
    }

    /**
     * Switches the banner to default colors and the connecting text without changing its
     * visibility, so it keeps whatever alpha it had.
     */
    @Override public void onNetworkConnecting() {
        connectivityStatusContainer.setEnabled(false);
        connectivityStatusContainer.setBackgroundColor(colorNoticeDefault);
        connectivityStatus.setTextColor(colorNoticeTextDefault);
        connectivityStatus.setText(R.string.connectivity_status_connecting);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(connectivityStatus,
                R.drawable.ic_info_black_16dp, 0, 0, 0);
    }

    /**
     * Fades the banner out; clearing the current animation first lets the new fade start from the
     * current state.
     */
    @Override public void onNetworkConnected() {
        connectivityStatusContainer.setEnabled(false);
        connectivityStatusContainer.clearAnimation();
        connectivityStatusContainer.animate().alpha(0.0F).start();
    }

    @OnClick(R.id.connectivity_status)
    public void onClickConnectivityStatus() {
        // Asks the connected service to retry its socket connection; with no service the tap does
        // nothing.
        if (serviceHelper.getService() != null) {
            serviceHelper.getService().trySocketReconnect();
        }
    }

}
