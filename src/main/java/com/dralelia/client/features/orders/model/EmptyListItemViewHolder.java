/*
 * Row holder for the empty state: the two TextViews are filled in from the row layout through
 * ButterKnife, and bind copies the item's title and description into them.
 */
package com.dralelia.client.features.orders.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class EmptyListItemViewHolder extends ListItemViewHolder<OrderListItem> implements EmptyListItemView {

    @BindView(R.id.orders_empty_title)
    TextView titleView;

    @BindView(R.id.orders_empty_description)
    TextView descriptionView;

    public EmptyListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(EmptyListItem item) {
        // setText with an int resolves a string resource rather than printing the number.
        titleView.setText(item.getTitleResId());
        descriptionView.setText(item.getDescriptionResId());
    }

}
