/*
 * Builds an OrderStateViewModel for Toothpick by taking its OrderContext and DataStore from the
 * root scope, whatever scope the request came from, and passing them to the package-private
 * constructor.
 */
package com.dralelia.client.model.order;

import com.dralelia.data.DataStore;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link OrderStateViewModel}. */
public final class OrderStateViewModel$$Factory implements Factory<OrderStateViewModel> {
  @SuppressWarnings("unchecked")
  public OrderStateViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.dralelia.client.model.order.OrderContext orderContext =
        (com.dralelia.client.model.order.OrderContext) targetScope.getInstance(com.dralelia.client.model.order.OrderContext.class);
    DataStore dataStore =
        (DataStore) targetScope.getInstance(DataStore.class);
    OrderStateViewModel orderStateViewModel = new OrderStateViewModel(orderContext, dataStore
    );
    return orderStateViewModel;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolving against the root scope means every dependency, and the instance itself, comes from
    // the application-wide scope.
    return scope.getRootScope();
  }

  @Override
  public boolean hasScopeAnnotation() {
    // True because OrderStateViewModel carries @Singleton, a scope annotation.
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
