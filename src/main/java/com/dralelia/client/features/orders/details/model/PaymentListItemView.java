/*
 * Holder side of the payment row, filled from a PaymentListItem with its label and icon.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemView;

interface PaymentListItemView extends ListItemView {
    void bind(PaymentListItem item);
}
