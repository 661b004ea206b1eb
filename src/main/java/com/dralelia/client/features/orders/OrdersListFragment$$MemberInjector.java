/*
 * Injects an OrdersListFragment. It runs the base fragment's injector first, then fills the view
 * model and adapter fields from the given scope.
 */
package com.dralelia.client.features.orders;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.client.features.main.model.ListItemAdapter;
import com.dralelia.client.features.orders.model.OrdersViewModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class OrdersListFragment$$MemberInjector implements MemberInjector<OrdersListFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(OrdersListFragment target, Scope scope) {
    // Base fields are set before the fragment's own, following the class hierarchy.
    this.superMemberInjector.inject(target, scope);
    target.ordersViewModel = scope.getInstance(OrdersViewModel.class);
    target.adapter = scope.getInstance(ListItemAdapter.class);
  }
}
