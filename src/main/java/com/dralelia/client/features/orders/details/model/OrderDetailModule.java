/*
 * Registers the Toothpick bindings for the order detail screen. The view model interface maps to
 * its implementation. The list item view holder factory is one shared instance whose table maps
 * each integer item type to a layout resource and a constructor for the matching view holder.
 * These type codes must match what items return from getType: PaymentListItem returns 14 and
 * RatingCostListItem returns 5.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class OrderDetailModule extends Module {
    public OrderDetailModule() {
        bind(OrderDetailViewModel.class).to(OrderDetailViewModelImpl.class);
        // The anonymous subclass fills its table in an instance initializer while it is being
        // built, and toInstance hands this same factory object to every injection.
        bind(ListItemViewHolderFactory.class).toInstance(new ListItemViewHolderFactoryImpl<OrderDetailListItem, ListItemViewHolder<OrderDetailListItem>>() {{
            bind(15, R.layout.view_order_detail_separator, v -> new SeparatorListItemViewHolder(v));
            // Types 1 and 2 inflate the same layout into the same holder class, so any difference
            // between those rows comes from the item bound to them.
            bind(1, R.layout.view_order_detail_address, v -> new AddressListItemViewHolder(v));
            bind(2, R.layout.view_order_detail_address, v -> new AddressListItemViewHolder(v));
            bind(3, R.layout.view_order_detail_map, v -> new MapListItemViewHolder(v));
            bind(4, R.layout.view_order_detail_driver, v -> new DriverListItemViewHolder(v));
            bind(5, R.layout.view_order_detail_rating_cost, v -> new RatingCostListItemViewHolder(v));
            bind(6, R.layout.view_order_detail_receipt_help, v -> new ReceiptHelpListItemViewHolder(v));
            bind(7, R.layout.view_order_detail_header, v -> new HeaderListItemViewHolder(v));
            bind(8, R.layout.view_order_detail_label_detail, v -> new LabelDetailListItemViewHolder(v));
            bind(14, R.layout.view_order_detail_payment_method, v -> new PaymentViewHolder(v));
            bind(16, R.layout.view_order_detail_receipt_identifier, v -> new ReceiptOrderIdentifierItemViewHolder(v));
        }});
    }
}
