package com.dralelia.client.features.payment.fragments.model;

import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemView;

/**
 * A row of the payment methods list; the id is null for rows that stand for no stored method.
 */
public interface PaymentMethodItem<V extends ListItemView> extends ListItem<V> {
    Long getPaymentMethodId();
}
