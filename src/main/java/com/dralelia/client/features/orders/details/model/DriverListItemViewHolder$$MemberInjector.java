/*
 * Toothpick member injector that fills a DriverListItemViewHolder's injected fields from a Scope.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.client.features.main.model.ListItemViewHolder$$MemberInjector;
import com.dralelia.images.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DriverListItemViewHolder$$MemberInjector implements MemberInjector<DriverListItemViewHolder> {

  private MemberInjector superMemberInjector = new ListItemViewHolder$$MemberInjector();

  @Override
  public void inject(DriverListItemViewHolder target , Scope scope) {
    // The ListItemViewHolder injector runs first, so inherited fields are set before the holder's
    // own ImageLoader is fetched from the same scope.
    superMemberInjector.inject(target, scope);

    target.imageLoader = scope.getInstance(ImageLoader.class);
  }

}
