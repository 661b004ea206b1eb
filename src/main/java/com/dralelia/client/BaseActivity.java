/*
 * onCreate opens a child Toothpick scope under the application scope, installs the modules from
 * modules(), injects the fields and binds the service. onStart subscribes to five view-model
 * streams on the main thread. Each delivered action calls back into this activity through a
 * handler interface, so a subclass reacts by overriding a handler. onStop clears those
 * subscriptions, and onDestroy hides the loading view, unbinds the service and closes the scope.
 * On service connection, and on token-expired or banned events, the stored user is checked, and a
 * flagged one sends the app to the welcome screen.
 */
package com.dralelia.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.dralelia.api.model.User;
import com.dralelia.api.model.UserSettings;
import com.dralelia.client.di.ContextModule;
import com.dralelia.client.features.dialogs.LoadingView;
import com.dralelia.client.features.susi.SusiActivity;
import com.dralelia.client.model.connectivity.ConnectivityHandler;
import com.dralelia.client.model.connectivity.ConnectivityStateViewModel;
import com.dralelia.client.model.order.ConversationHandler;
import com.dralelia.client.model.order.ConversationViewModel;
import com.dralelia.client.model.order.LinkedOrderActionHandler;
import com.dralelia.client.model.order.LinkedOrdersViewModel;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderStateHandler;
import com.dralelia.client.model.order.OrderStateViewModel;
import com.dralelia.client.service.TaxiClientApiModule;
import com.dralelia.data.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;
import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * Base of every activity: its own Toothpick scope under the application's, the bound service, and
 * the order, conversation, linked-order and connectivity events while started. The handler methods
 * do nothing here; screens override what they show.
 */
public abstract class BaseActivity extends AppCompatActivity implements OrderStateHandler,
        ConversationHandler, ConnectivityHandler, LinkedOrderActionHandler {

    /**
     * Created with the instance, before onCreate, so modules() can hand out
     * serviceHelper::getService as a supplier; getService can still return null until the service
     * is there.
     */
    protected final ServiceHelper serviceHelper = new ServiceHelper(this::onServiceConnected);

    @Inject
    protected OrderStateViewModel viewModel;
    @Inject
    protected OrderContext orderContext;
    @Inject
    protected LoadingView loadingView;
    @Inject
    ConversationViewModel conversationViewModel;
    @Inject
    LinkedOrdersViewModel linkedOrdersViewModel;
    @Inject
    ConnectivityStateViewModel connectivityStateViewModel;

    /**
     * Holds every subscription added through bind. onStop clears it, so the streams live only
     * between onStart and onStop, and a stored-user lookup still running is cancelled too.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Screens show the language the rider chose, or else the device's.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so it reads the settings from the application scope; this
        // activity's scope and injected fields do not exist yet.
        UserSettings settings = Toothpick.openScope(TaxiApplication.class).getInstance(DataStore.class).getUserSettings(User.CURRENT_USER_ID);
        // With no settings or no chosen locale, the base context passes through unchanged.
        // Otherwise a copy of its configuration gets only the new locale.
        if (settings != null && settings.getLocale() != null) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(new Locale(settings.getLocale()));
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the application class first makes this scope a child of the application scope,
        // so bindings not installed here come from the parent.
        Scope scope = Toothpick.openScopes(TaxiApplication.class, this);
        // Modules go in before inject, since the injected fields may depend on the Activity,
        // Context and API bindings they add.
        scope.installModules(modules().toArray(new Module[0]));
        Toothpick.inject(this, scope);
        serviceHelper.bind(this);
    }

    /**
     * Overrides can add modules to this list. An override that does not call super loses the
     * Activity, Context and API bindings.
     */
    protected List<Module> modules() {
        List<Module> modules = new ArrayList<>();
        modules.add(new Module() {
            {
                bind(Activity.class).toInstance(BaseActivity.this);
            }
        });
        // The screen's own context, so strings taken from the injected Context follow its language.
        modules.add(new ContextModule(this));
        // A supplier rather than the service, because bind runs only after the modules are
        // installed; each lookup asks serviceHelper at that moment.
        modules.add(new TaxiClientApiModule(serviceHelper::getService));
        return modules;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each action runs on the main thread, so handler overrides may touch views. An error is
        // logged and ends that subscription, so that stream stays silent until the next onStart.
        bind(viewModel.getActionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> action.invoke(this), error -> Timber.e(error, "order action failed")));
        bind(viewModel.getOrderContextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderContextChanged, error -> Timber.e(error, "order context failed")));
        bind(conversationViewModel.getConversationActionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> action.invoke(this), error -> Timber.e(error, "conversation action failed")));
        bind(linkedOrdersViewModel.getActions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> action.invoke(this), error -> Timber.e(error, "linked order action failed")));
        bind(connectivityStateViewModel.getConnectivityActionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> action.invoke(this), error -> Timber.e(error, "connectivity action failed")));
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so no action reaches the screen once it has stopped.
        unbind();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse of onCreate's setup: the service is unbound before the scope
        // that holds the injected objects is closed.
        loadingView.hide();
        serviceHelper.unbind();
        Toothpick.closeScope(this);
        super.onDestroy();
    }

    /**
     * An override that does not call super skips the stored-user check when the service connects.
     */
    protected void onServiceConnected() {
        // A refusal that came before this screen listened is found in the store.
        toWelcomeScreen();
    }

    protected void bind(Subscription subscription) {
        this.subscription.add(subscription);
    }

    /**
     * clear, unlike unsubscribe, leaves the composite usable, so bind works again after the next
     * onStart.
     */
    protected void unbind() {
        subscription.clear();
    }

    /**
     * A refused token or a banned account left a flagged user behind: the welcome screen tells
     * the rider and signs out. A screen that is leaving leaves it to the next.
     */
    protected void toWelcomeScreen() {
        // Does nothing while the service is missing; the call from onServiceConnected covers that
        // case.
        if (serviceHelper.getService() != null) {
            // The user is read on the io scheduler, and isFinishing is checked afterwards on the
            // main thread. So a screen already leaving does not start a second welcome screen. For
            // example, a stored user with an expired token passes the first filter and reaches
            // onRefusedUser.
            bind(serviceHelper.getService().getStoredUser()
                    .filter(user -> user != null && (user.isTokenExpired() || user.isBanned()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(user -> !isFinishing())
                    .subscribe(this::onRefusedUser, error -> Timber.e(error, "failed to get user")));
        }
    }

    /**
     * Leaves for the welcome screen, once, which tells the rider of the flagged user.
     */
    protected void onRefusedUser(User user) {
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to this
        // or any earlier screen.
        startActivity(SusiActivity.newIntent(this, null, false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    public void onOrderContextChanged(OrderContext orderContext) {
        // Replaces the injected context with each new one, so subclasses reading orderContext see
        // the latest state.
        this.orderContext = orderContext;
    }

    @Override public void onGetContext(@NonNull OrderContext context) { }
    @Override public void onSetupOrder(@NonNull OrderContext context) { }
    @Override public void onConfirmOrder(@NonNull OrderContext context) { }
    @Override public void onPlaceOrder(@NonNull OrderContext context) { }
    @Override public void onPlaceOrderRetry(@NonNull OrderContext context) { }
    @Override public void onPlaceScheduledOrder(@NonNull OrderContext context) { }
    @Override public void onConfirmScheduledOrder(@NonNull OrderContext context) { }
    @Override public void onSubmitScheduledOrder(@NonNull OrderContext context) { }
    @Override public void onScheduledOrder(@NonNull OrderContext context) { }
    @Override public void onWaitForDrivers(@NonNull OrderContext context) { }
    @Override public void onNoDriverFound(@NonNull OrderContext context) { }
    @Override public void onDriverMarkClientAsNotPresent(@NonNull OrderContext context) { }
    /**
     * Both refusal events only run the stored-user check; the screen changes only if the stored
     * user is flagged as expired or banned.
     */
    @Override public void onTokenExpired(@NonNull OrderContext context) { toWelcomeScreen(); }
    @Override public void onBanned(@NonNull OrderContext context) { toWelcomeScreen(); }
    @Override public void onCancelCurrentOrder(@NonNull OrderContext context) { }
    @Override public void onCancelScheduledOrder(@NonNull OrderContext context, long orderId) { }
    @Override public void onScheduledOrderCancelled(@NonNull OrderContext context, long orderId, Throwable e) { }
    @Override public void onDriverIncoming(@NonNull OrderContext context) { }
    @Override public void onGoingToDestination(@NonNull OrderContext context) { }
    @Override public void onOrderFinished(@NonNull OrderContext context) { }
    @Override public void onShowLinkedOrder(@NonNull OrderContext context) { }
    @Override public void onAdjustingCurrentOrder(@NonNull OrderContext context) { }
    @Override public void onCanceledByDriver(@NonNull OrderContext context) { }

    @Override
    public void onError(@NonNull OrderContext context, @NonNull Throwable error) {
        // Only logs, with the current order state; a screen that must tell the rider overrides
        // this.
        Timber.e(error, "order flow error in state %s", context.getOrderState());
    }

    @Override public void onBuzz(OrderContext orderContext, long orderId) { }
    @Override public void onChatMessage(OrderContext orderContext, long orderId, String message) { }
    @Override public void onCallDriverRequested(OrderContext orderContext, long orderId) { }

    @Override public void onLinkedOrderCancelled(OrderContext context) { }
    @Override public void onLinkedOrderChildNotPresent(OrderContext context) { }
    @Override public void onLinkedOrderCanceledByDriver(OrderContext context) { }
    @Override public void onLinkedOrderFinished(OrderContext context) { }

    @Override public void onNetworkConnected() { }
    @Override public void onNetworkConnecting() { }
    @Override public void onNetworkDisconnected() { }
}
