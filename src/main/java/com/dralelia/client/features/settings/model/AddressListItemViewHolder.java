package com.dralelia.client.features.settings.model;

import android.view.View;

import com.dralelia.client.features.main.model.searchAddress.UserAddressItemViewHolder;

/**
 * A saved address row, the same row the address search shows.
 */
class AddressListItemViewHolder extends UserAddressItemViewHolder {

    AddressListItemViewHolder(View itemView) {
        super(itemView);
    }
}
