/*
 * Sets a ListItemViewHolder's two listener fields from the given scope, null included where that
 * is what the scope provides.
 */
package com.dralelia.client.features.main.model;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ListItemViewHolder$$MemberInjector implements MemberInjector<ListItemViewHolder> {
  @Override public void inject(ListItemViewHolder target, Scope scope) {
    target.clickListener = scope.getInstance(ListItemOnClickListener.class);
    target.longClickListener = scope.getInstance(ListItemOnLongClickListener.class);
  }
}
