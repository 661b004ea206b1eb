/*
 * Toothpick member injector for MapListItemViewHolder that takes its DirectionsViewModel from the
 * given Scope.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemViewHolder$$MemberInjector;
import com.dralelia.client.model.directions.DirectionsViewModel;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MapListItemViewHolder$$MemberInjector implements MemberInjector<MapListItemViewHolder> {

  private MemberInjector superMemberInjector = new ListItemViewHolder$$MemberInjector();

  @Override
  public void inject(MapListItemViewHolder target , Scope scope) {
    // The superclass injector fills inherited ListItemViewHolder fields first, before this
    // holder's own field is set.
    superMemberInjector.inject(target, scope);

    target.directionsViewModel = scope.getInstance(DirectionsViewModel.class);
  }

}
