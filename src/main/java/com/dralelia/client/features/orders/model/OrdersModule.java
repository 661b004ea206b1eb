/*
 * Sets up injection for the orders screen: OrdersViewModel requests resolve to
 * OrdersViewModelImpl, and list rows get one shared holder factory.
 */
package com.dralelia.client.features.orders.model;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.features.main.model.ListItemViewHolderFactory;
import com.dralelia.client.features.main.model.ListItemViewHolderFactoryImpl;

import toothpick.config.Module;

public class OrdersModule extends Module {
    public OrdersModule() {
        bind(OrdersViewModel.class).to(OrdersViewModelImpl.class);

        // toInstance binds this one object, so each lookup of the factory in this module returns
        // the same registrations.
        bind(ListItemViewHolderFactory.class)
                .toInstance(new ListItemViewHolderFactoryImpl<OrderListItem, ListItemViewHolder<OrderListItem>>() {
                    {
                        // Each call pairs a view type number with a layout and a holder
                        // constructor; types 0 and 1 reuse one empty-state holder with different
                        // layouts.
                        bind(0, R.layout.view_orders_upcoming_empty, (EmptyListItemViewHolder::new));
                        bind(1, R.layout.view_orders_past_empty, (EmptyListItemViewHolder::new));

                        bind(2, R.layout.view_order_upcoming, (OrderUpcomingListItemViewHolder::new));
                        bind(3, R.layout.view_order_past, (OrderPastListItemViewHolder::new));

                        bind(4, R.layout.view_load_more, (LoadMoreItemViewHolder::new));
                    }
                });
    }
}
