/*
 * Toothpick member injector for OrderMapListItemViewHolder. It first runs the ListItemViewHolder
 * injector on the same target and scope, then fills directionsViewModel from that scope.
 */
package com.dralelia.client.features.orders.model;

import com.dralelia.client.features.main.model.ListItemViewHolder$$MemberInjector;
import com.dralelia.client.model.directions.DirectionsViewModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class OrderMapListItemViewHolder$$MemberInjector implements MemberInjector<OrderMapListItemViewHolder> {
  private MemberInjector superMemberInjector = new ListItemViewHolder$$MemberInjector();

  @Override public void inject(OrderMapListItemViewHolder target, Scope scope) {
    // Superclass fields are injected first, keeping parent-before-child order.
    this.superMemberInjector.inject(target, scope);
    target.directionsViewModel = scope.getInstance(DirectionsViewModel.class);
  }
}
