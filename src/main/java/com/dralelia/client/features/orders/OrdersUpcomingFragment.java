/*
 * Lists upcoming orders page by page from the orders view model, and ties row taps, a confirmation
 * dialog and the cancel result together. The order id travels in the dialog's user info, so the
 * positive-button callback knows which order to cancel without holding state of its own. The
 * result comes back through onScheduledOrderCancelled, which drops the row on success or shows a
 * failure dialog.
 */
package com.dralelia.client.features.orders;

import android.support.annotation.NonNull;

import com.dralelia.client.R;
import com.dralelia.client.features.dialogs.ErrorDialogFragment;
import com.dralelia.client.features.orders.model.OrderListItem;
import com.dralelia.client.model.order.OrderContext;

import java.util.List;

import rx.Observable;

/**
 * Scheduled orders. A row's cancel button asks for confirmation, then the order flow cancels the
 * order and the row goes.
 */
public class OrdersUpcomingFragment extends OrdersListFragment implements
        ErrorDialogFragment.OnPositiveButtonClickedListener {

    /**
     * These tags tell the two dialogs apart in onPositiveButtonClicked and let an open failure
     * dialog be found again.
     */
    private static final String TAG_CANCEL_SCHEDULED_ORDER = "tag_cancel_scheduled_order";
    private static final String TAG_CANCEL_SCHEDULED_ORDER_FAILED = "tag_cancel_scheduled_order_failed";

    @Override
    public void onClick(int position, OrderListItem item, int actionType) {
        if (actionType == OrderListItem.ACTION_CANCEL) {
            new ErrorDialogFragment.Builder(getContext())
                    .title(getString(R.string.orders_cancel_scheduled_title))
                    .message(getString(R.string.orders_cancel_scheduled_message))
                    .positive(getString(R.string.orders_cancel_scheduled_positive))
                    .negative(getString(R.string.orders_cancel_scheduled_negative))
                    .userInfo(item.getOrderId())
                    .show(getChildFragmentManager(), TAG_CANCEL_SCHEDULED_ORDER);
        }
    }

    @Override
    public void onPositiveButtonClicked(ErrorDialogFragment dialog) {
        if (TAG_CANCEL_SCHEDULED_ORDER.equals(dialog.getTag())) {
            // The id put into the user info at the tap comes back here, and the cast expects a
            // Long.
            long orderId = (Long) dialog.getUserInfo();
            // The cancel request goes to the view model's handler, and its answer arrives in
            // onScheduledOrderCancelled.
            viewModel.submitAction(handler -> handler.onCancelScheduledOrder(orderContext, orderId));
        }
    }

    @Override
    public void onScheduledOrderCancelled(@NonNull OrderContext context, long orderId, Throwable e) {
        // The parent's handling runs first, whatever the result.
        super.onScheduledOrderCancelled(context, orderId, e);
        if (e == null) {
            removeItemById(orderId);
        } else if (getChildFragmentManager().findFragmentByTag(TAG_CANCEL_SCHEDULED_ORDER_FAILED) == null) {
            new ErrorDialogFragment.Builder(getContext())
                    .title(getString(R.string.orders_cancel_scheduled_failed))
                    .message(getString(R.string.orders_cancel_scheduled_failed))
                    .show(getChildFragmentManager(), TAG_CANCEL_SCHEDULED_ORDER_FAILED);
        }
    }

    @Override
    Observable<List<OrderListItem>> getItems(int offset, int limit) {
        return ordersViewModel.getUpcomingOrders(offset, limit);
    }
}
