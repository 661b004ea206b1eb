/*
 * Holder side of an address row in the order details, filled from an AddressListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface AddressListItemView extends ListItemView {
    void bind(AddressListItem item);
}
