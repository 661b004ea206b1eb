/*
 * Row view contract binding the placeholder shown when no payment method is stored.
 */
package com.dralelia.client.features.payment.fragments.model;

import com.dralelia.client.features.main.model.ListItemView;

interface NoPaymentMethodsListItemView extends ListItemView {
    void bind(NoPaymentMethodsListItem item);
}
