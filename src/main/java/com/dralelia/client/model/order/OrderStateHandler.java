/*
 * Callback contract for the steps of the order flow. Every method receives the shared
 * OrderContext, marked non-null. Many are named after an OrderState, such as onPlaceOrderRetry and
 * onCanceledByDriver. Others report conditions outside the flow: an expired token, a ban, the
 * driver marking the client absent, or an error. The scheduled-order cancel callbacks also take
 * the order id. In onScheduledOrderCancelled, the Throwable carries no @NonNull, unlike the one in
 * onError.
 */
package com.dralelia.client.model.order;

import android.support.annotation.NonNull;

public interface OrderStateHandler {
    void onGetContext(@NonNull OrderContext context);
    void onSetupOrder(@NonNull OrderContext context);
    void onConfirmOrder(@NonNull OrderContext context);
    void onPlaceOrder(@NonNull OrderContext context);
    void onPlaceOrderRetry(@NonNull OrderContext context);
    void onPlaceScheduledOrder(@NonNull OrderContext context);
    void onConfirmScheduledOrder(@NonNull OrderContext context);
    void onSubmitScheduledOrder(@NonNull OrderContext context);
    void onScheduledOrder(@NonNull OrderContext context);
    void onWaitForDrivers(@NonNull OrderContext context);
    void onNoDriverFound(@NonNull OrderContext context);
    void onDriverMarkClientAsNotPresent(@NonNull OrderContext context);
    void onTokenExpired(@NonNull OrderContext context);
    void onBanned(@NonNull OrderContext context);
    void onCancelCurrentOrder(@NonNull OrderContext context);
    void onCancelScheduledOrder(@NonNull OrderContext context, long orderId);
    void onScheduledOrderCancelled(@NonNull OrderContext context, long orderId, Throwable e);
    void onDriverIncoming(@NonNull OrderContext context);
    void onGoingToDestination(@NonNull OrderContext context);
    void onOrderFinished(@NonNull OrderContext context);
    void onShowLinkedOrder(@NonNull OrderContext context);
    void onAdjustingCurrentOrder(@NonNull OrderContext context);
    void onCanceledByDriver(@NonNull OrderContext context);
    void onError(@NonNull OrderContext context, @NonNull Throwable error);
}
