/*
 * Connects ActiveOrderFragment to its layout and later disconnects it. Driver and car views, the
 * panic button and the bottom sheet are required. The cancel, call, chat and current-location
 * views are looked up with plain findViewById and wired only when present, so layouts without them
 * still bind. Each click is debounced and forwarded to the matching fragment method. unbind nulls
 * the fragment's view fields, detaches every listener that was actually set and clears target, so
 * a second call throws.
 */
package com.dralelia.client.features.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class ActiveOrderFragment_ViewBinding<T extends ActiveOrderFragment> implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is what the already-cleared guard
   * checks.
   */
  protected T target;

  /**
   * These five views hold each click source so unbind can detach its listener. The optional ones
   * stay null when their view is absent from the layout.
   */
  private View panicButtonView;
  private View cancelButtonView;
  private View callButtonView;
  private View chatButtonView;
  private View currentLocationView;

  @UiThread
  public ActiveOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.driverImage = Utils.findRequiredViewAsType(source, R.id.active_order_driver_image, "field 'driverImage'", ImageView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.active_order_car_image, "field 'carImage'", ImageView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.active_order_driver_name, "field 'driverName'", TextView.class);
    target.taxiType = Utils.findRequiredViewAsType(source, R.id.active_order_taxi_type, "field 'taxiType'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.active_order_driver_rating, "field 'rating'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.active_order_car_brand, "field 'carBrand'", TextView.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.active_order_car_model, "field 'carModel'", TextView.class);
    target.carPlateNumber = Utils.findRequiredViewAsType(source, R.id.active_order_car_plate_number, "field 'carPlateNumber'", TextView.class);
    View view;
    // The panic button is required, so the lookup throws if it is missing, unlike the four
    // optional buttons below.
    view = Utils.findRequiredView(source, R.id.active_order_panic, "field 'panicButton'");
    target.panicButton = Utils.castView(view, R.id.active_order_panic, "field 'panicButton'", Button.class);
    panicButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanicClicked();
      }
    });
    // Optional view. The listener and the stored reference are set only when the layout contains
    // it.
    view = source.findViewById(R.id.active_order_cancel);
    target.cancelButton = Utils.castView(view, R.id.active_order_cancel, "field 'cancelButton'", Button.class);
    if (view != null) {
      cancelButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel();
        }
      });
    }
    // The bottom sheet is required but takes no click handler, so it gets no separate reference.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    // Call, chat and current location have no field on the fragment. They exist here only to route
    // clicks to its handlers.
    view = source.findViewById(R.id.active_order_call);
    if (view != null) {
      callButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCall();
        }
      });
    }
    view = source.findViewById(R.id.active_order_chat);
    if (view != null) {
      chatButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickChat();
        }
      });
    }
    view = source.findViewById(R.id.current_location);
    if (view != null) {
      currentLocationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCurrentLocation();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fragment's fields are nulled here, while the listeners are removed below through
    // this object's own references.
    target.driverImage = null;
    target.carImage = null;
    target.driverName = null;
    target.taxiType = null;
    target.rating = null;
    target.carBrand = null;
    target.carModel = null;
    target.carPlateNumber = null;
    target.panicButton = null;
    target.cancelButton = null;
    target.bottomSheet = null;

    // The panic listener is always set in the constructor, so it needs no null check. The optional
    // views are checked because they may never have been found.
    panicButtonView.setOnClickListener(null);
    panicButtonView = null;
    if (cancelButtonView != null) {
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
    }
    if (callButtonView != null) {
      callButtonView.setOnClickListener(null);
      callButtonView = null;
    }
    if (chatButtonView != null) {
      chatButtonView.setOnClickListener(null);
      chatButtonView = null;
    }
    if (currentLocationView != null) {
      currentLocationView.setOnClickListener(null);
      currentLocationView = null;
    }

    this.target = null;
  }
}
