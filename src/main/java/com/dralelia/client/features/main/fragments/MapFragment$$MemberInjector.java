/*
 * Injects a MapFragment. After BaseFragment's injector has set the inherited members, the
 * directions view model and the position update view model are taken from the same scope.
 */
package com.dralelia.client.features.main.fragments;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.client.model.directions.DirectionsViewModel;
import com.dralelia.client.model.order.PositionUpdateViewModel;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills MapFragment's fields from the given Toothpick scope.
 */
public final class MapFragment$$MemberInjector implements MemberInjector<MapFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(MapFragment target, Scope scope) {
    // Runs before the two assignments, so the base members are ready first.
    this.superMemberInjector.inject(target, scope);
    target.directionsModel = scope.getInstance(DirectionsViewModel.class);
    target.positionUpdateViewModel = scope.getInstance(PositionUpdateViewModel.class);
  }
}
