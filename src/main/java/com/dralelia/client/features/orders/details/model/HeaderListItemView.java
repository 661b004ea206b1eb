/*
 * Holder side of a section header in the order details, filled from a HeaderListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface HeaderListItemView extends ListItemView {
    void bind(HeaderListItem item);
}
