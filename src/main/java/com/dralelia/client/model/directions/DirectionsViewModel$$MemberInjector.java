/*
 * Fills a DirectionsViewModel's two injected fields by direct assignment, asking the given scope
 * for a GeoApiContext and an OrderContext.
 */
package com.dralelia.client.model.directions;

import com.google.maps.GeoApiContext;
import com.dralelia.client.model.order.OrderContext;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DirectionsViewModel$$MemberInjector implements MemberInjector<DirectionsViewModel> {
  @Override public void inject(DirectionsViewModel target, Scope scope) {
    target.geoApiContext = scope.getInstance(GeoApiContext.class);
    target.orderContext = scope.getInstance(OrderContext.class);
  }
}
