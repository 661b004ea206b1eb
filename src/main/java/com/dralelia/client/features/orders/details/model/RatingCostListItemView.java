/*
 * Holder side of the rating and cost row, filled from a RatingCostListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface RatingCostListItemView extends ListItemView {
    void bind(RatingCostListItem item);
}
