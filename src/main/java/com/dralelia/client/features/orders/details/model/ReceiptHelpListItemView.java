/*
 * Holder side of the receipt and help row, filled from a ReceiptHelpListItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface ReceiptHelpListItemView extends ListItemView {
    void bind(ReceiptHelpListItem item);
}
