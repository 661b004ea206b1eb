/*
 * Puts a HeaderListItem's heading text into the bound header TextView.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class HeaderListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements HeaderListItemView {
    @BindView(R.id.order_detail_header)
    TextView header;

    public HeaderListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HeaderListItem item) {
        // setText with an int looks up a string resource, so headerResId must name an existing
        // string or the call throws.
        header.setText(item.getHeaderResId());
    }
}
