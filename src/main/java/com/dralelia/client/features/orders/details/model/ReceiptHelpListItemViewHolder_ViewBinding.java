/*
 * Wires the receipt and help buttons of ReceiptHelpListItemViewHolder. The constructor finds each
 * required view, installs a debouncing click listener that calls the matching holder method, and
 * keeps the view so unbind can detach it later. unbind removes both listeners, drops the view
 * references and clears target, so it can run only once.
 */
package com.dralelia.client.features.orders.details.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class ReceiptHelpListItemViewHolder_ViewBinding<T extends ReceiptHelpListItemViewHolder> implements Unbinder {
  protected T target;

  private View viewReceiptView;

  private View helpView;

  @UiThread
  public ReceiptHelpListItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both lookups, and each view is saved in its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.order_detail_view_receipt, "method 'onViewReceiptClick'");
    viewReceiptView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // fire the holder method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the call still reaches the
        // holder after this.target is cleared, which is why unbind also removes the listener.
        target.onViewReceiptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_help, "method 'onViewHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHelp();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners stops clicks from reaching a holder whose binding has been cleared.
    viewReceiptView.setOnClickListener(null);
    viewReceiptView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    this.target = null;
  }
}
