/*
 * Injects an ActiveOrderFragment. The inherited members are filled first through a BaseFragment
 * injector, then the image loader is taken from the same scope.
 */
package com.dralelia.client.features.main.fragments;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.images.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills ActiveOrderFragment's fields from the given Toothpick scope.
 */
public final class ActiveOrderFragment$$MemberInjector implements MemberInjector<ActiveOrderFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(ActiveOrderFragment target, Scope scope) {
    // The superclass pass runs first, so base members are set before this class's own field.
    this.superMemberInjector.inject(target, scope);
    target.imageLoader = scope.getInstance(ImageLoader.class);
  }
}
