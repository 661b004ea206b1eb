/*
 * Binds ReceiptOrderIdentifierItemViewHolder to its row. The constructor assigns the identifier
 * TextView and attaches a debouncing click listener to the receipt button, which calls
 * onViewReceiptClick. It holds on to that button so unbind can detach the listener. unbind
 * reverses both steps and clears target, and calling it twice throws.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class ReceiptOrderIdentifierItemViewHolder_ViewBinding<T extends ReceiptOrderIdentifierItemViewHolder> implements Unbinder {
  protected T target;

  private View viewReceiptView;

  @UiThread
  public ReceiptOrderIdentifierItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws an exception naming field 'identifier' if the row has no TextView with this id.
    target.identifier = Utils.findRequiredViewAsType(source, R.id.order_detail_identifier_value, "field 'identifier'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.order_detail_view_receipt, "method 'onViewReceiptClick'");
    viewReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewReceiptClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.identifier = null;

    // viewReceiptView is the only handle kept on the button, so the listener is removed before
    // that reference is dropped.
    viewReceiptView.setOnClickListener(null);
    viewReceiptView = null;

    this.target = null;
  }
}
