/*
 * Holder side of the map row in the order details, filled from a MapListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface MapListItemView extends ListItemView {
    void bind(MapListItem item);
}
