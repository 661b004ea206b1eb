package com.dralelia.client.features.main;

import com.dralelia.client.BaseActivity$$MemberInjector;
import com.dralelia.client.features.dialogs.LoadingView;
import com.dralelia.client.model.notifications.BackgroundEventQueue;
import com.dralelia.images.ImageLoader;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills MainActivity's fields from the given Toothpick scope.
 */
public final class MainActivity$$MemberInjector implements MemberInjector<MainActivity> {
  private MemberInjector superMemberInjector = new BaseActivity$$MemberInjector();

  @Override
  public void inject(MainActivity target, Scope scope) {
    // BaseActivity's fields first, then this class's; its loadingView shadows the inherited one.
    this.superMemberInjector.inject(target, scope);
    target.loadingView = scope.getInstance(LoadingView.class);
    target.imageLoader = scope.getInstance(ImageLoader.class);
    target.backgroundEventQueue = scope.getInstance(BackgroundEventQueue.class);
  }
}
