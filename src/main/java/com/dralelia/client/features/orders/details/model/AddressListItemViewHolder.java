/*
 * Shows an AddressListItem in a list row by giving the icon and address views, found by id, the
 * item's drawable and text.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class AddressListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements AddressListItemView {

    @BindView(R.id.order_detail_address_icon)
    ImageView icon;

    @BindView(R.id.order_detail_address_text)
    TextView address;

    public AddressListItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both views are set on every call, so a reused holder keeps nothing from its previous item.
     */
    @Override
    public void bind(AddressListItem item) {
        icon.setImageResource(item.getIcon());
        address.setText(item.getAddress());
    }
}
