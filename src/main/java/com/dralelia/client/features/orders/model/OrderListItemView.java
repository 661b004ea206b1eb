/*
 * Common base for the order lists' holder views; it adds nothing to ListItemView.
 */
package com.dralelia.client.features.orders.model;

import com.dralelia.client.features.main.model.ListItemView;

public interface OrderListItemView extends ListItemView {
}
