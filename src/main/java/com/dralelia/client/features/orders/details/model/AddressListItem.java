/*
 * Holds one address row of an order's detail list: an address string, a drawable id for its icon
 * and a list type chosen by the caller. bind hands all three to an AddressListItemView.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.DrawableRes;

import com.dralelia.api.model.Order;

class AddressListItem extends OrderDetailListItem<AddressListItemView> {

    private String address;

    private int type;

    @DrawableRes
    private int iconId;

    public AddressListItem(Order order, String address, int type, @DrawableRes int iconId) {
        super(order);
        this.address = address;
        this.type = type;
        this.iconId = iconId;
    }

    public String getAddress() {
        return address;
    }

    @DrawableRes
    public int getIcon() {
        return iconId;
    }

    @Override
    public void bind(AddressListItemView view) {
        view.bind(this);
    }

    /**
     * Unlike the other items here, the type is whatever the constructor received, so two address
     * rows can carry different types.
     */
    @Override
    public int getType() {
        return type;
    }
}
