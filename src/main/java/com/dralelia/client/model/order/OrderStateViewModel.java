/*
 * Keeps the client's order flow in one shared OrderContext and publishes it through three Rx
 * streams: order states, handler actions, and the context itself. The setters each write one
 * context field and push the same context object into a subject that consumers read debounced by
 * 100 ms. Order events go to an OrderFlowHandler, which is given submitAction as its callback, so
 * the handler's reactions come out on the action stream. States reach the main thread only between
 * bind() and unbind(). recoverOrder and adjustCurrentOrder turn a server-side order state into
 * flow events.
 */
package com.dralelia.client.model.order;

import android.location.Address;

import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.Profile;
import com.dralelia.api.model.RideEstimate;
import com.dralelia.api.model.RideType;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.api.model.User;
import com.dralelia.api.model.UserAddress;
import com.dralelia.client.model.Action;
import com.dralelia.data.DataStore;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.ObjectUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@Singleton
public class OrderStateViewModel {
    /**
     * A PublishSubject keeps nothing, so states submitted while unbound reach no subscriber and
     * are set on the context only directly.
     */
    private PublishSubject<OrderState> orderStateObservable = PublishSubject.create();
    /**
     * A BehaviorSubject hands its latest action to each new subscriber, so a handler that
     * subscribes late still sees the last action.
     */
    private BehaviorSubject<Action<OrderStateHandler>> actionsObservable = BehaviorSubject.create();
    /**
     * Emits the same mutable OrderContext instance every time, so subscribers read its fields as
     * they are then, not as a snapshot.
     */
    private BehaviorSubject<OrderContext> orderContextSubject = BehaviorSubject.create();
    OrderContext orderContext;
    DataStore dataStore;

    private CompositeSubscription subscription = new CompositeSubscription();

    private OrderFlowHandler flowHandler;

    @Inject
    OrderStateViewModel(OrderContext orderContext, DataStore dataStore) {
        this.orderContext = orderContext;
        this.dataStore = dataStore;
        // Actions produced by the flow handler are routed into actionsObservable through
        // submitAction.
        flowHandler = new OrderFlowHandler(orderContext, o -> submitAction(o));
    }

    /**
     * Pair each call with unbind(). Submitted states are set on the context again on the Android
     * main thread; they are not submitted again, which would emit them once more.
     */
    public void bind() {
        // A new CompositeSubscription is needed because unbind() nulls the field, and an
        // unsubscribed CompositeSubscription would unsubscribe anything added to it at once.
        subscription = new CompositeSubscription();
        subscription.add(orderStateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderContext::setOrderState));
    }

    public void unbind() {
        subscription.unsubscribe();
        // Calling unbind() again before the next bind() throws a NullPointerException at the
        // unsubscribe call.
        subscription = null;
    }

    public void submitAction(Action<OrderStateHandler> action) {
        actionsObservable.onNext(action);
    }

    final void submit(OrderState orderState) {
        // The context is updated synchronously first; once bound, the subscriber sets the same
        // state again on the main thread.
        orderContext.setOrderState(orderState);
        orderStateObservable.onNext(orderState);
    }

    public void onError(Throwable throwable) {
        // Errors travel as actions, so handlers receive them on the same stream and in order with
        // other actions.
        actionsObservable.onNext(h -> h.onError(orderContext, throwable));
    }

    public void onGetContext() {
        actionsObservable.onNext(h -> h.onGetContext(orderContext));
    }

    /**
     * This overload records the event on the context and calls flowHandler.submit.
     */
    public void submitEvent(OrderEvent orderEvent) {
        orderContext.setOrderEvent(orderEvent);
        flowHandler.submit(orderEvent);
    }

    /**
     * Unlike the single-argument overload, this one stores the order instead of the event on the
     * context and calls flowHandler.onEvent.
     */
    public void submitEvent(OrderEvent orderEvent, Order order) {
        orderContext.setOrder(order);
        flowHandler.onEvent(orderEvent);
    }

    public Observable<Action<OrderStateHandler>> getActionObservable() {
        return actionsObservable.asObservable();
    }

    public Observable<OrderContext> getOrderContextObservable() {
        // A burst of setter calls collapses into one emission 100 ms after the last. For example,
        // setPickup then setDestination 20 ms later give a single emission 100 ms after
        // setDestination.
        return orderContextSubject.asObservable().debounce(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Every setX method in this class follows this pattern: write one context field, then push the
     * whole context.
     */
    public void setPickup(Address departure) {
        orderContext.setPickup(departure);
        orderContextSubject.onNext(orderContext);
    }

    public void setDestination(Address destination) {
        orderContext.setDestination(destination);
        orderContextSubject.onNext(orderContext);
    }

    public void setRideType(RideType rideType) {
        orderContext.setRideType(rideType);
        orderContextSubject.onNext(orderContext);
    }

    public void setCityDetails(CityDetails cityDetails) {
        orderContext.setCityDetails(cityDetails);
        orderContextSubject.onNext(orderContext);
    }

    public void setUser(User user) {
        orderContext.setUser(user);
        orderContextSubject.onNext(orderContext);
    }

    public void setHomeAddress(UserAddress homeAddress) {
        orderContext.setHomeAddress(homeAddress);
        orderContextSubject.onNext(orderContext);
    }

    public void setWorkAddress(UserAddress userAddress) {
        orderContext.setWorkAddress(userAddress);
        orderContextSubject.onNext(orderContext);
    }

    public void setOrder(Order order) {
        orderContext.setOrder(order);
        orderContextSubject.onNext(orderContext);
    }

    public void setScheduleRideDate(Date scheduleRideDate) {
        orderContext.setScheduleRideDate(scheduleRideDate);
        orderContextSubject.onNext(orderContext);
    }

    public void setMessageForDriver(String messageForDriver) {
        orderContext.setMessageForDriver(messageForDriver);
        orderContextSubject.onNext(orderContext);
    }

    public void setProfile(Profile profile) {
        orderContext.setProfile(profile);
        orderContextSubject.onNext(orderContext);
    }

    public void setPromoCode(String promoCode) {
        orderContext.setPromoCode(promoCode);
        orderContextSubject.onNext(orderContext);
    }

    public void setPaymentType(PaymentType paymentType) {
        orderContext.setPaymentType(paymentType);
        orderContextSubject.onNext(orderContext);
    }

    /**
     * A null order is ignored. So is an order whose id matches the one already held, which makes a
     * repeated push for the current order do nothing.
     */
    public void recoverOrder(Order gcmOrderInfo) {
        Order current = orderContext.getOrder();
        if (gcmOrderInfo == null) {
            return;
        }

        if (current != null && ObjectUtils.equals(gcmOrderInfo.getId(), current.getId()))
            return;

        OrderEvent event = null;
        // Only DRIVING_TO_CLIENT and PICKED rebuild the context from the received order before
        // submitting their event. Any other state goes straight to adjustCurrentOrder.
        switch (gcmOrderInfo.getServerState()) {
            case DRIVING_TO_CLIENT:
                orderContext.recoverFromOrder(gcmOrderInfo);
                event = OrderEvent.driverIncoming;
                submitEvent(event);
                break;
            case PICKED:
                orderContext.recoverFromOrder(gcmOrderInfo);
                event = OrderEvent.goingToDestination;
                submitEvent(event);
                break;
        }
        // Runs for every state the switch reaches, including those it skipped. It compares the
        // received order with whatever the context holds at that point.
        adjustCurrentOrder(gcmOrderInfo);

    }

    public void setRideEstimate(RideEstimate rideEstimate) {
        orderContext.setRideEstimate(rideEstimate);
        orderContextSubject.onNext(orderContext);
    }

    public void setSurgeInfo(SurgeInfo surgeInfo) {
        orderContext.setSurgeInfo(surgeInfo);
        orderContextSubject.onNext(orderContext);
    }

    public void setMapPadding(int top, int bottom) {
        orderContext.setMapPadding(top, bottom);
        orderContextSubject.onNext(orderContext);
    }

    void adjustCurrentOrder(Order received) {
        Order current = orderContext.getOrder();
        if (received == null)
            return;

        // An order counts as new unless id, server status and server state all match the current
        // one. For example, the same id moving from DRIVING_TO_CLIENT to PICKED is new and maps to
        // goingToDestination.
        boolean isNew = true;
        if (current != null) {
            if (    ObjectUtils.equals(received.getId(), current.getId()) &&
                    ObjectUtils.equals(received.getServerStatus(), current.getServerStatus()) &&
                    ObjectUtils.equals(received.getServerState(), current.getServerState())) {
                isNew = false;
            };
        }
        if (!isNew)
            return;

        OrderEvent event = null;
        switch (received.getServerState()) {
            case DRIVING_TO_CLIENT:
                event = OrderEvent.driverIncoming;
                break;
            case NO_DRIVER:
                event = OrderEvent.noDriversFound;
                break;
            case PICKED:
                event = OrderEvent.goingToDestination;
                break;

            case DROPPED:
                event = OrderEvent.orderFinished;
                break;
            case NO_SHOW:
                event = OrderEvent.clientNotPresent;
                break;
            case CANCELED_BY_DRIVER:
                event = OrderEvent.orderCanceledByDriver;
                break;
        }

        // States the switch does not list leave event null, so such an order is neither stored nor
        // submitted.
        if (event != null) {
            dataStore.addOrder(received);
            // The order is stored and set on the context through adjustingCurrentOrder before the
            // mapped event is submitted, so the mapped event is handled with the received order
            // already in place.
            submitEvent(OrderEvent.adjustingCurrentOrder, received);
            submitEvent(event);
        }
    }
}
