/*
 * Holder side of the driver row in the order details, filled from a DriverListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface DriverListItemView extends ListItemView {
    void bind(DriverListItem item);
}
