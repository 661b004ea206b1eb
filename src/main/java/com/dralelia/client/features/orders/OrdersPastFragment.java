package com.dralelia.client.features.orders;

import com.dralelia.client.features.orders.model.OrderListItem;

import java.util.List;

import rx.Observable;

public class OrdersPastFragment extends OrdersListFragment {

    @Override
    public void onClick(int position, OrderListItem item, int actionType) {
        // true marks a past order, the only kind the host opens details for. Placeholder rows
        // offer no details.
        if (actionType == OrderListItem.ACTION_DETAILS) {
            showOrderDetails(item.getOrderId(), true);
        }
    }

    @Override
    Observable<List<OrderListItem>> getItems(int offset, int limit) {
        // Offset and limit are passed through unchanged.
        return ordersViewModel.getPastOrders(offset, limit);
    }
}
