package com.dralelia.client.features.settings.model;

import android.support.annotation.NonNull;

import com.dralelia.api.model.UserAddress;
import com.dralelia.client.features.main.model.searchAddress.UserAddressItem;
import com.dralelia.client.features.main.model.searchAddress.UserAddressItemView;

/**
 * A saved address as a settings row: home (id 1) or work (id 2).
 */
class AddressListItem extends UserAddressItem implements SettingsListItem<UserAddressItemView> {

    private final UserAddress address;

    AddressListItem(UserAddress address) {
        super(address);
        this.address = address;
    }

    @Override
    public int getType() {
        return address.getId() == UserAddress.USER_ADDRESS_WORK_ID ? TYPE_WORK_ADDRESS : TYPE_HOME_ADDRESS;
    }

    /**
     * The row shows the address as the address search does: by its own home or work type.
     */
    @Override
    public void bind(@NonNull UserAddressItemView itemView) {
        itemView.bind(new UserAddressItem(address));
    }
}
