/*
 * Looks up the six schedule-ride controls inside a source view and stores them on a
 * ScheduleRideFragment. These are pickup date, pickup time, pickup place, destination, ride type
 * and the submit button. Taps on each control go to that control's own handler. For every control
 * the constructor finds it once, casts it for the field, keeps it in a private field and attaches
 * a debouncing click listener. unbind nulls the six target fields, removes all six listeners and
 * clears target.
 */
package com.dralelia.client.features.scheduleRide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class ScheduleRideFragment_ViewBinding<T extends ScheduleRideFragment> implements Unbinder {
  /**
   * The fragment that receives the controls. It is null once unbind has run.
   */
  protected T target;

  /**
   * Each of the six private View fields pairs with one control. They exist only so that unbind can
   * remove the listeners.
   */
  private View view2131820846;

  private View view2131820847;

  private View view2131820848;

  private View view2131820849;

  private View view2131820850;

  private View view2131820851;

  @UiThread
  public ScheduleRideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id. The text names both the field and the handler for
    // that error.
    view = Utils.findRequiredView(source, R.id.schedule_ride_pickup_date, "field 'pickupDate' and method 'onClickPickupDate'");
    // Cast to TextView, so a view of another type at this id throws here.
    target.pickupDate = Utils.castView(view, R.id.schedule_ride_pickup_date, "field 'pickupDate'", TextView.class);
    view2131820846 = view;
    // The debouncing listener ignores rapid repeat taps, so one picker opening is not triggered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_ride_pickup_time, "field 'pickupTime' and method 'onClickPickupTime'");
    target.pickupTime = Utils.castView(view, R.id.schedule_ride_pickup_time, "field 'pickupTime'", TextView.class);
    view2131820847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickupTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_ride_pickup, "field 'pickup' and method 'onClickPickup'");
    target.pickup = Utils.castView(view, R.id.schedule_ride_pickup, "field 'pickup'", TextView.class);
    view2131820848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickup();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_ride_destination, "field 'destination' and method 'onClickDestination'");
    target.destination = Utils.castView(view, R.id.schedule_ride_destination, "field 'destination'", TextView.class);
    view2131820849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDestination();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_ride_type, "field 'rideType' and method 'onClickRideType'");
    target.rideType = Utils.castView(view, R.id.schedule_ride_type, "field 'rideType'", TextView.class);
    view2131820850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRideType();
      }
    });
    // Unlike the other five controls, submit is cast to Button. Its handler is onClickSubmit.
    view = Utils.findRequiredView(source, R.id.schedule_ride, "field 'scheduleRide' and method 'onClickSubmit'");
    target.scheduleRide = Utils.castView(view, R.id.schedule_ride, "field 'scheduleRide'", Button.class);
    view2131820851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pickupDate = null;
    target.pickupTime = null;
    target.pickup = null;
    target.destination = null;
    target.rideType = null;
    target.scheduleRide = null;

    // Each listener is removed before its reference is dropped, in the same order the constructor
    // attached them.
    view2131820846.setOnClickListener(null);
    view2131820846 = null;
    view2131820847.setOnClickListener(null);
    view2131820847 = null;
    view2131820848.setOnClickListener(null);
    view2131820848 = null;
    view2131820849.setOnClickListener(null);
    view2131820849 = null;
    view2131820850.setOnClickListener(null);
    view2131820850 = null;
    view2131820851.setOnClickListener(null);
    view2131820851 = null;

    // Clearing target releases the fragment and marks the binding as spent.
    this.target = null;
  }
}
