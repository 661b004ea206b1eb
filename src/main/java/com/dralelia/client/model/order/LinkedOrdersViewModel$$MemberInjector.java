/*
 * Sets the two @Inject fields of a LinkedOrdersViewModel from the given scope. The factory calls
 * it right after construction, passing the root scope, so both fields are filled before the
 * instance is handed out.
 */
package com.dralelia.client.model.order;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LinkedOrdersViewModel$$MemberInjector implements MemberInjector<com.dralelia.client.model.order.LinkedOrdersViewModel> {
  @Override public void inject(LinkedOrdersViewModel target, Scope scope) {
    target.orderStateViewModel = (com.dralelia.client.model.order.OrderStateViewModel) scope.getInstance(com.dralelia.client.model.order.OrderStateViewModel.class);
    target.orderContext = (com.dralelia.client.model.order.OrderContext) scope.getInstance(com.dralelia.client.model.order.OrderContext.class);
  }
}
