/*
 * Injects a ReceiptFragment after the base fragment injector: imageLoader is looked up by type,
 * and dateFormat by the name given in its @Named qualifier.
 */
package com.dralelia.client.features.receipts;

import com.dralelia.client.BaseFragment$$MemberInjector;
import com.dralelia.images.ImageLoader;

import java.text.DateFormat;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills ReceiptFragment's fields from the given Toothpick scope.
 */
public final class ReceiptFragment$$MemberInjector implements MemberInjector<ReceiptFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(ReceiptFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.imageLoader = scope.getInstance(ImageLoader.class);
    // The name selects the short date-time binding among the DateFormat instances in the scope.
    target.dateFormat = scope.getInstance(DateFormat.class, "date_time_format_short");
  }
}
