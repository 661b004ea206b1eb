/*
 * Holder side of a fare line or the total, filled from a LabelDetailListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface LabelDetailListItemView extends ListItemView {
    void bind(LabelDetailListItem item);
}
