/*
 * Placeholder row for an order list with no entries. It carries an item type plus title and
 * description string resource ids, and bind hands itself to an EmptyListItemView, which reads
 * those ids. No order backs it, so both map points are null and there is no action.
 */
package com.dralelia.client.features.orders.model;

import android.support.annotation.StringRes;

import com.google.android.gms.maps.model.LatLng;

class EmptyListItem implements OrderListItem<EmptyListItemView> {

    @ItemType
    private final int type;
    @StringRes
    private final int titleResId;
    @StringRes
    private final int descriptionResId;

    public EmptyListItem(@ItemType int type, @StringRes int titleResId, @StringRes int descriptionResId) {
        this.type = type;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getActionType() {
        return ACTION_NONE;
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    @StringRes
    public int getDescriptionResId() {
        return descriptionResId;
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
    public void bind(EmptyListItemView view) {
        view.bind(this);
    }

    @Override
    public long getOrderId() {
        return 0;
    }

}
