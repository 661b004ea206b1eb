/*
 * Footer row for the orders list that carries no data: no map points, no action, an order id of 0,
 * and bind only passes itself to the LoadMoreItemView.
 */
package com.dralelia.client.features.orders.model;

import com.google.android.gms.maps.model.LatLng;

class LoadMoreItem implements OrderListItem<LoadMoreItemView> {

    @Override
    public int getType() {
        return TYPE_LOAD_MORE;
    }

    @Override
    public int getActionType() {
        return ACTION_NONE;
    }

    @Override
    public LatLng pickup() {
        return null;
    }

    @Override
    public LatLng destination() {
        return null;
    }

    @Override
    public void bind(LoadMoreItemView view) {
        view.bind(this);
    }

    @Override
    public long getOrderId() {
        return 0;
    }

}
