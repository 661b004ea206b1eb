/*
 * Holds the orders of linked family accounts and turns server state changes of those orders into
 * UI actions and order-state events. setFamilyOrders replaces the list and makes its first order
 * the linked order in OrderContext. restoreFamilyOrders stores the list on its first call and
 * afterwards only compares the new list with the stored one. A change to CANCELED, DROPPED,
 * NO_SHOW or CANCELED_BY_DRIVER writes the refreshed order to OrderContext, publishes an action to
 * LinkedOrderActionHandler subscribers and submits an OrderEvent to OrderStateViewModel.
 */
package com.dralelia.client.model.order;

import com.dralelia.api.model.Order;
import com.dralelia.client.model.Action;
import com.dralelia.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.ObjectUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@Singleton
public class LinkedOrdersViewModel {
    @Inject
    OrderContext orderContext;
    @Inject
    OrderStateViewModel orderStateViewModel;
    /**
     * A PublishSubject, so subscribers see only the actions emitted after they subscribe.
     */
    private PublishSubject<Action<LinkedOrderActionHandler>> actionsSubject = PublishSubject.create();
    /**
     * A BehaviorSubject replays the latest list to new subscribers; its value stays null until the
     * first list arrives.
     */
    private BehaviorSubject<List<Order>> familyOrdersSubject = BehaviorSubject.create();

    public void restoreFamilyOrders(List<Order> orders) {
        // A null value means no list has been stored yet, so this is the first call.
        if (familyOrdersSubject.getValue() == null) {
            familyOrdersSubject.onNext(orders);
        }
        else {
            adjustFamilyOrders(familyOrdersSubject.getValue(), orders);
        }
    }

    public void setFamilyOrders(List<Order> orders) {
        familyOrdersSubject.onNext(orders);
        // The ride of a linked account is the one the parent follows; an ended one stays until
        // another starts.
        if (!orders.isEmpty()) {
            orderContext.setLinkedOrder(orders.get(0));
        }
    }
    public List<Order> getOrders() {
        return familyOrdersSubject.getValue();
    }

    public Observable<List<Order>> getOrdersObservable() {
        return familyOrdersSubject.asObservable();
    }

    public Observable<Action<LinkedOrderActionHandler>> getActions() {
        // Debouncing drops an action followed by another within 100 ms, so only the last action of
        // a burst reaches subscribers.
        return actionsSubject.asObservable().debounce(100, TimeUnit.MILLISECONDS);
    }

    void adjustFamilyOrders(List<Order> familyOrders, List<Order> refreshedFamilyOrders) {
        // find the first known order in the refreshed list and compare its fields
        for (Order old : familyOrders) {
            // find position of refreshed order
            int index = Utils.indexOf(old, refreshedFamilyOrders, (o1, o2) -> ObjectUtils.equals(o1.getId(), o2.getId()));
            // Only the first stored order also found in the refreshed list by id is compared, and
            // the break stops there. For stored [A, B] and refreshed [B', A'], only A is compared
            // with A'.
            if (index != -1) {
                Order refreshedFamilyOrder = refreshedFamilyOrders.get(index);
                adjustFamilyOrder(old, refreshedFamilyOrder);
                break;
            }
        }
    }

    void adjustFamilyOrder(Order order, Order refreshedFamilyOrder) {
        // Nothing happens unless the server status or state differs between the two orders. A
        // changed state outside the four cases below falls to default and is ignored.
        if (order.getServerStatus() != refreshedFamilyOrder.getServerStatus() || order.getServerState() != refreshedFamilyOrder.getServerState()) {
            switch (refreshedFamilyOrder.getServerState()) {
                // The context is set before the action is emitted, so the handlers, which receive
                // orderContext, see the refreshed order.
                case CANCELED: {
                    orderContext.setLinkedOrder(refreshedFamilyOrder);
                    actionsSubject.onNext(topic -> topic.onLinkedOrderCancelled(orderContext));
                    orderStateViewModel.submitEvent(OrderEvent.orderCanceledByChild);
                    break;
                }
                case DROPPED: {
                    orderContext.setLinkedOrder(refreshedFamilyOrder);
                    actionsSubject.onNext(topic -> topic.onLinkedOrderFinished(orderContext));
                    orderStateViewModel.submitEvent(OrderEvent.linkedOrderFinished);
                    break;
                }
                case NO_SHOW: {
                    orderContext.setLinkedOrder(refreshedFamilyOrder);
                    actionsSubject.onNext(topic -> topic.onLinkedOrderChildNotPresent(orderContext));
                    orderStateViewModel.submitEvent(OrderEvent.childNotPresent);
                    break;
                }
                case CANCELED_BY_DRIVER: {
                    orderContext.setLinkedOrder(refreshedFamilyOrder);
                    actionsSubject.onNext(topic -> topic.onLinkedOrderCanceledByDriver(orderContext));
                    orderStateViewModel.submitEvent(OrderEvent.orderCanceledByDriver);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
