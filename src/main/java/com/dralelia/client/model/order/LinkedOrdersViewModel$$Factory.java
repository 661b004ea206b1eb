/*
 * Toothpick factory for LinkedOrdersViewModel: createInstance resolves the root scope, builds the
 * view model with its no-argument constructor, then fills its injected fields through
 * LinkedOrdersViewModel$$MemberInjector. hasScopeAnnotation returns true, in line with the class's
 * @Singleton.
 */
package com.dralelia.client.model.order;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LinkedOrdersViewModel$$Factory implements Factory<com.dralelia.client.model.order.LinkedOrdersViewModel> {
  private MemberInjector<com.dralelia.client.model.order.LinkedOrdersViewModel> memberInjector =
      new LinkedOrdersViewModel$$MemberInjector();

  @Override public LinkedOrdersViewModel createInstance(Scope scope) {
    // Dependencies are looked up in the root scope whichever child scope asked for the instance.
    Scope targetScope = getTargetScope(scope);
    LinkedOrdersViewModel target = new LinkedOrdersViewModel();
    memberInjector.inject(target, targetScope);
    return target;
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
