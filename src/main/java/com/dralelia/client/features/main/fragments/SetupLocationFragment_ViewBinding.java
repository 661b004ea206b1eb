/*
 * Connects the views of a SetupLocationFragment layout to the fragment's fields and routes four
 * click targets to its handler methods, then undoes both in unbind. The constructor looks up each
 * view in the given source hierarchy by resource id. Clickable views are kept in private fields so
 * that unbind can detach their listeners later. unbind clears the target reference as its last
 * step, so it may run once per binding, and a second call throws. Both methods are meant to run on
 * the UI thread.
 */
package com.dralelia.client.features.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;
import com.dralelia.client.widget.seekbar.PhasedSeekBar;

public class SetupLocationFragment_ViewBinding<T extends SetupLocationFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null here is what tells unbind the
   * bindings are already gone.
   */
  protected T target;

  /**
   * These four references keep each clickable view reachable after construction, so unbind can
   * remove the listener that was attached to it.
   */
  private View view2131820751;

  private View view2131820861;

  private View view2131820862;

  private View view2131821026;

  @UiThread
  public SetupLocationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.pickupLocationView = Utils.findRequiredViewAsType(source, R.id.pickup_location_view, "field 'pickupLocationView'", ViewGroup.class);
    target.destinationLocationView = Utils.findRequiredViewAsType(source, R.id.destination_location_view, "field 'destinationLocationView'", ViewGroup.class);
    View view;
    // The lookup and the cast are split here because this view is both a field and a click source,
    // and the untyped view is also stored for unbind.
    view = Utils.findRequiredView(source, R.id.current_location, "field 'currentLocationButton' and method 'onClickCurrentLocation'");
    target.currentLocationButton = Utils.castView(view, R.id.current_location, "field 'currentLocationButton'", ImageButton.class);
    view2131820751 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_drive, "field 'scheduleDrive' and method 'onClickScheduleDrive'");
    target.scheduleDrive = Utils.castView(view, R.id.schedule_drive, "field 'scheduleDrive'", TextView.class);
    view2131820861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScheduleDrive();
      }
    });
    view = Utils.findRequiredView(source, R.id.linked_drive, "field 'linkedDrive' and method 'onClickLinkedRide'");
    target.linkedDrive = Utils.castView(view, R.id.linked_drive, "field 'linkedDrive'", TextView.class);
    view2131820862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinkedRide();
      }
    });
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", PhasedSeekBar.class);
    target.rideTypeDescription = Utils.findRequiredViewAsType(source, R.id.setup_location_ride_description, "field 'rideTypeDescription'", TextView.class);
    target.etaView = Utils.findRequiredViewAsType(source, R.id.setup_location_eta, "field 'etaView'", TextView.class);
    target.maxSizeView = Utils.findRequiredViewAsType(source, R.id.setup_location_max_size, "field 'maxSizeView'", TextView.class);
    target.minFare = Utils.findRequiredViewAsType(source, R.id.setup_location_min_fare, "field 'minFare'", TextView.class);
    target.minFareLabel = Utils.findRequiredViewAsType(source, R.id.setup_location_min_fare_label, "field 'minFareLabel'", TextView.class);
    // This view gets only a click handler and no fragment field, so the private reference below is
    // the only handle unbind has to it.
    view = Utils.findRequiredView(source, R.id.setup_Location_bottom_sheet_indicator, "method 'onClickBottomIndicator'");
    view2131821026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomIndicator();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the target reference is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment holds no bound views, and any code reading these fields sees null.
    target.pickupLocationView = null;
    target.destinationLocationView = null;
    target.currentLocationButton = null;
    target.scheduleDrive = null;
    target.linkedDrive = null;
    target.bottomSheet = null;
    target.seekbar = null;
    target.rideTypeDescription = null;
    target.etaView = null;
    target.maxSizeView = null;
    target.minFare = null;
    target.minFareLabel = null;

    // The anonymous listeners capture target, so each one is detached before its view reference is
    // dropped.
    view2131820751.setOnClickListener(null);
    view2131820751 = null;
    view2131820861.setOnClickListener(null);
    view2131820861 = null;
    view2131820862.setOnClickListener(null);
    view2131820862 = null;
    view2131821026.setOnClickListener(null);
    view2131821026 = null;

    this.target = null;
  }
}
