/*
 * Sets up injection for payment methods: the view model interface resolves to its implementation,
 * and one holder factory maps row types to layouts.
 */
package com.dralelia.client.features.payment.fragments.model;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class PaymentMethodsModule extends Module {
    public PaymentMethodsModule() {
        bind(PaymentMethodsViewModel.class).to(PaymentMethodsViewModelImpl.class);

        bind(ListItemViewHolderFactory.class)
                .toInstance(new ListItemViewHolderFactoryImpl<PaymentMethodItem, ListItemViewHolder<PaymentMethodItem>>() {
                    {
                        // Numbers 1 and 0 are the values returned by getType of
                        // PaymentMethodListItem and NoPaymentMethodsListItem, linking each row
                        // model to this holder and layout.
                        bind(1, R.layout.view_payment_method_list_item, PaymentMethodListItemHolder::new);
                        bind(0, R.layout.view_payment_method_list_empty, NoPaymentMethodsListItemHolder::new);
                    }
                });
    }
}
