/*
 * Connects the fields of RatingCostListItemViewHolder to views inside the row. The constructor
 * looks up each id in the source view and casts the result. unbind sets the fields back to null
 * and works only once.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class RatingCostListItemViewHolder_ViewBinding<T extends RatingCostListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RatingCostListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a RatingBar, and the
    // quoted field name goes into that error message.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.order_detail_rating, "field 'ratingBar'", RatingBar.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.order_detail_cost, "field 'cost'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target also serves as the bound flag and is cleared last, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.cost = null;

    this.target = null;
  }
}
