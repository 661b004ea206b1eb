/*
 * Creates DirectionsViewModel instances for Toothpick: the no-argument constructor runs first,
 * then the member injector fills its fields from the root scope that getTargetScope returns,
 * whatever scope the request came from.
 */
package com.dralelia.client.model.directions;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DirectionsViewModel$$Factory implements Factory<DirectionsViewModel> {
  private MemberInjector<DirectionsViewModel> memberInjector = new DirectionsViewModel$$MemberInjector();

  @Override public DirectionsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DirectionsViewModel directionsViewModel = new DirectionsViewModel();
    // Fields are set only after construction, so the constructor cannot use the injected values.
    memberInjector.inject(directionsViewModel, targetScope);
    return directionsViewModel;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override public boolean hasScopeAnnotation() {
    return true;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
