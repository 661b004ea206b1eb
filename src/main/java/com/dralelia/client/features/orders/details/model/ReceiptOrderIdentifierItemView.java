/*
 * Holder side of the order identifier row, filled from a ReceiptOrderIdentifierItem.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface ReceiptOrderIdentifierItemView extends ListItemView {
    void bind(ReceiptOrderIdentifierItem item);
}
