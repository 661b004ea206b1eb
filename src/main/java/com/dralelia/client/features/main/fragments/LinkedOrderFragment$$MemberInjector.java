/*
 * Injects a LinkedOrderFragment. BaseFragment's injector fills the inherited members, then the
 * image loader comes from the same scope.
 */
package com.dralelia.client.features.main.fragments;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.images.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills LinkedOrderFragment's fields from the given Toothpick scope.
 */
public final class LinkedOrderFragment$$MemberInjector implements MemberInjector<LinkedOrderFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(LinkedOrderFragment target, Scope scope) {
    // Base members are filled first, then this class's own field.
    this.superMemberInjector.inject(target, scope);
    target.imageLoader = scope.getInstance(ImageLoader.class);
  }
}
