/*
 * Assigns the separator field of SeparatorListItemViewHolder from the row by id and sets it back
 * to null on unbind. The lookup throws if the id is missing, and a second unbind throws because
 * target is already null.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class SeparatorListItemViewHolder_ViewBinding<T extends SeparatorListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SeparatorListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Uses plain findRequiredView with no cast, because the field is declared as View.
    target.separator = Utils.findRequiredView(source, R.id.order_detail_separator, "field 'separator'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.separator = null;

    this.target = null;
  }
}
