/*
 * Binds each annotated SearchDriverFragment field to its view in the inflated layout, and wires
 * the cancel button's click to onCancelClick through a DebouncingOnClickListener. Each lookup
 * fails with an exception naming the field if the id is missing or has the wrong type. unbind
 * reverses this once: it nulls the fields, detaches the click listener and clears target, so a
 * second call throws.
 */
package com.dralelia.client.features.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class SearchDriverFragment_ViewBinding<T extends SearchDriverFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View cancelClickView;

  @UiThread
  public SearchDriverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.pickupView = Utils.findRequiredViewAsType(source, R.id.search_driver_pickup_location_view, "field 'pickupView'", TextView.class);
    target.destinationView = Utils.findRequiredViewAsType(source, R.id.search_driver_destination_location_view, "field 'destinationView'", TextView.class);
    View view;
    // One lookup serves both the cancelButton field and the click binding, which is why its
    // description names both.
    view = Utils.findRequiredView(source, R.id.search_driver_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.search_driver_cancel, "field 'cancelButton'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, R.id.search_driver_content, "field 'contentView'", ViewGroup.class);
    target.loaderDashed = Utils.findRequiredView(source, R.id.search_driver_loader_dashed, "field 'loaderDashed'");
    target.loaderFull = Utils.findRequiredView(source, R.id.search_driver_loader_full, "field 'loaderFull'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomSheet = null;
    target.pickupView = null;
    target.destinationView = null;
    target.cancelButton = null;
    target.contentView = null;
    target.loaderDashed = null;
    target.loaderFull = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;

    this.target = null;
  }
}
