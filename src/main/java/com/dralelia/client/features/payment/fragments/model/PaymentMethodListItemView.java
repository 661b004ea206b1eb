/*
 * Row view contract that binds one stored payment method.
 */
package com.dralelia.client.features.payment.fragments.model;

import com.dralelia.client.features.main.model.ListItemView;

interface PaymentMethodListItemView extends ListItemView {
    void bind(PaymentMethodListItem item);
}
