/*
 * Connects nine required views of LinkedOrderFragment to its layout: driver details, car details,
 * pickup and destination. No click handlers are attached. unbind nulls those fields and clears
 * target, so a second call throws.
 */
package com.dralelia.client.features.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class LinkedOrderFragment_ViewBinding<T extends LinkedOrderFragment> implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is what the already-cleared guard
   * checks.
   */
  protected T target;

  @UiThread
  public LinkedOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its class. A missing id or a view of another type
    // stops construction, with the field name in the error.
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.linked_order_driver_image, "field 'driverImage'", ImageView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.linked_order_driver_name, "field 'driverName'", TextView.class);
    target.driverRating = Utils.findRequiredViewAsType(source, R.id.linked_order_driver_rating, "field 'driverRating'", TextView.class);
    target.carImage = Utils.findRequiredViewAsType(source, R.id.linked_order_car_image, "field 'carImage'", ImageView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.linked_order_car_brand, "field 'carBrand'", TextView.class);
    target.carModel = Utils.findRequiredViewAsType(source, R.id.linked_order_car_model, "field 'carModel'", TextView.class);
    target.carPlateNumber = Utils.findRequiredViewAsType(source, R.id.linked_order_car_plate_number, "field 'carPlateNumber'", TextView.class);
    target.pickupView = Utils.findRequiredViewAsType(source, R.id.linked_order_pickup, "field 'pickupView'", TextView.class);
    target.destinationView = Utils.findRequiredViewAsType(source, R.id.linked_order_destination, "field 'destinationView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when unbind is called again after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No listeners were registered, so unbinding only needs to drop these references.
    target.driverImage = null;
    target.driverName = null;
    target.driverRating = null;
    target.carImage = null;
    target.carBrand = null;
    target.carModel = null;
    target.carPlateNumber = null;
    target.pickupView = null;
    target.destinationView = null;

    this.target = null;
  }
}
