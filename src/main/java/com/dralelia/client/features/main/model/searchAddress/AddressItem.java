package com.dralelia.client.features.main.model.searchAddress;

import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemView;

/**
 * A row of the address search: found places have a place id and no coordinates, saved addresses
 * the reverse.
 */
public interface AddressItem<V extends ListItemView> extends ListItem<V> {
    CharSequence[] getAddressLines();

    Double getLatitude();

    Double getLongitude();

    String getPlaceId();
}
