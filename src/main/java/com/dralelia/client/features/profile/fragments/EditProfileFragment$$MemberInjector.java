/*
 * Injects an EditProfileFragment in two steps: the base fragment injector fills the inherited
 * fields, then imageLoader is taken from the scope by type.
 */
package com.dralelia.client.features.profile.fragments;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.images.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills EditProfileFragment's fields from the given Toothpick scope.
 */
public final class EditProfileFragment$$MemberInjector implements MemberInjector<EditProfileFragment> {
  /**
   * Handles the fields declared in the base fragment class.
   */
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(EditProfileFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.imageLoader = scope.getInstance(ImageLoader.class);
  }
}
