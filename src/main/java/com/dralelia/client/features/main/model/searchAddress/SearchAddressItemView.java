/*
 * Holder side of a found-place row, filled from a SearchAddressItem.
 */
package com.dralelia.client.features.main.model.searchAddress;

import com.dralelia.client.features.main.model.ListItemView;

interface SearchAddressItemView extends ListItemView {
    void bind(SearchAddressItem item);
}
