/*
 * Shows one search result row. ButterKnife fills the three view fields from the row layout, and
 * bind copies the item's title and description into the two text views. The icon view is bound but
 * bind never touches it, so it keeps whatever the layout sets.
 */
package com.dralelia.client.features.main.model.searchAddress;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class SearchAddressItemViewHolder extends ListItemViewHolder<ListItem> implements SearchAddressItemView {
    @BindView(R.id.address_icon)
    ImageView addressIcon;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.address_description)
    TextView addressDescription;

    SearchAddressItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull SearchAddressItem item) {
        // Both texts are set on every bind, so a recycled row never shows the previous item's
        // text.
        addressTitle.setText(item.getAddressTitle());
        addressDescription.setText(item.getAddressDescription());
    }
}
