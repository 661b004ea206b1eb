/*
 * Holder side of a saved-address row, filled from a UserAddressItem.
 */
package com.dralelia.client.features.main.model.searchAddress;

import com.dralelia.client.features.main.model.ListItemView;

public interface UserAddressItemView extends ListItemView {
    void bind(UserAddressItem item);
}
