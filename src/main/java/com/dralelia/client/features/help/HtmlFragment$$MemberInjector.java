/*
 * Injects an HtmlFragment: the base-fragment injector fills the inherited fields first, then the
 * loading view is taken from the given scope.
 */
package com.dralelia.client.features.help;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.client.features.dialogs.LoadingView;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HtmlFragment$$MemberInjector implements MemberInjector<HtmlFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(HtmlFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);

    target.loadingView = scope.getInstance(LoadingView.class);
  }
}
