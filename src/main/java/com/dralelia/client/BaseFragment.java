/*
 * Gives each screen fragment its dependency scope, its service binding and its feed of order
 * events. onCreate opens a Toothpick scope chained from the application to the activity to this
 * fragment, installs modules() into it, injects the fields and starts binding the service. onStart
 * subscribes to the view model's two streams and onStop clears them, while onDestroy unbinds the
 * service and closes the scope. Order actions arrive as objects that call back into one of the
 * handler methods on this fragment.
 */
package com.dralelia.client;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderStateHandler;
import com.dralelia.client.model.order.OrderStateViewModel;
import com.dralelia.client.service.TaxiClientApiModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;
import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.config.Module;

/**
 * Base of every screen fragment: a Toothpick scope under its activity's with the fragment's
 * modules(), the bound service, and the order events while started. The handler methods do nothing
 * here; fragments override what they show.
 */
public abstract class BaseFragment extends Fragment implements OrderStateHandler {

    /**
     * Created with the object and given this fragment's own onServiceConnected as its callback, so
     * a subclass override runs on each connection.
     */
    protected final ServiceHelper serviceHelper = new ServiceHelper(this::onServiceConnected);

    @Inject
    protected OrderStateViewModel viewModel;
    /**
     * Starts as the injected instance and is replaced by each value onOrderContextChanged receives
     * while the fragment is started.
     */
    @Inject
    protected OrderContext orderContext;

    /**
     * Holds every subscription passed to bind(); clear() in unbind empties it but leaves it
     * usable, so onStart can add to it again after an onStop.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the three keys as a path makes this fragment's scope a child of the activity's,
        // which is a child of the application's, so bindings not installed here are looked up in
        // the parent scopes.
        Scope scope = Toothpick.openScopes(TaxiApplication.class, getActivity(), this);
        // Has to come before inject so the fields can resolve to bindings from the modules that
        // subclasses add; modules() is called once per onCreate.
        scope.installModules(modules().toArray(new Module[0]));
        Toothpick.inject(this, scope);
        // Binding is asynchronous: getService() stays null until the connection callback, so code
        // that needs the service belongs in onServiceConnected.
        serviceHelper.bind(getActivity());
    }

    /**
     * Subclasses call super and append their own modules. The API module receives the reference
     * serviceHelper::getService rather than the service itself, which is still null when this runs
     * because bind comes later in onCreate.
     */
    protected List<Module> modules() {
        List<Module> modules = new ArrayList<>();
        modules.add(new TaxiClientApiModule(serviceHelper::getService));
        return modules;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each emitted action is invoked with this fragment on the main thread, which is how the
        // handler methods below get called; an error is only logged, and it ends that
        // subscription.
        bind(viewModel.getActionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> action.invoke(this), error -> Timber.e(error, "order action failed")));
        bind(viewModel.getOrderContextObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderContextChanged, error -> Timber.e(error, "order context failed")));
    }

    @Override
    public void onStop() {
        // Subscriptions are dropped before super, so no event reaches a stopped fragment.
        unbind();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: the service is unbound first, then this fragment's scope is closed.
        serviceHelper.unbind();
        Toothpick.closeScope(this);
        super.onDestroy();
    }

    /**
     * Hook run on each connection; ServiceHelper sets the service before calling it, so
     * getService() is non-null here.
     */
    protected void onServiceConnected() {
    }

    /**
     * Subscriptions added here last until the next onStop, including those made in
     * onServiceConnected or in click handlers.
     */
    protected void bind(Subscription subscription) {
        this.subscription.add(subscription);
    }

    protected void unbind() {
        subscription.clear();
    }

    /**
     * @return true when the fragment handled Back itself
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Called on the main thread for each context the view model emits; an override should call
     * super to keep the field current.
     */
    public void onOrderContextChanged(OrderContext orderContext) {
        this.orderContext = orderContext;
    }

    /**
     * Default no-op handlers: a fragment overrides only the order states it reacts to, and the
     * others are ignored.
     */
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
    @Override public void onTokenExpired(@NonNull OrderContext context) { }
    @Override public void onBanned(@NonNull OrderContext context) { }
    @Override public void onCancelCurrentOrder(@NonNull OrderContext context) { }
    @Override public void onCancelScheduledOrder(@NonNull OrderContext context, long orderId) { }
    @Override public void onScheduledOrderCancelled(@NonNull OrderContext context, long orderId, Throwable e) { }
    @Override public void onDriverIncoming(@NonNull OrderContext context) { }
    @Override public void onGoingToDestination(@NonNull OrderContext context) { }
    @Override public void onOrderFinished(@NonNull OrderContext context) { }
    @Override public void onShowLinkedOrder(@NonNull OrderContext context) { }
    @Override public void onAdjustingCurrentOrder(@NonNull OrderContext context) { }
    @Override public void onCanceledByDriver(@NonNull OrderContext context) { }
    @Override public void onError(@NonNull OrderContext context, @NonNull Throwable error) { }
}
