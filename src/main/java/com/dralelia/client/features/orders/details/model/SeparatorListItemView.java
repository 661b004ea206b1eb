/*
 * Holder side of the separator row, filled from a SeparatorListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface SeparatorListItemView extends ListItemView {
    void bind(SeparatorListItem item);
}
