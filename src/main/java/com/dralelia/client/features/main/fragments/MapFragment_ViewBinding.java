/*
 * Connects MapFragment to its layout and later disconnects it. It binds the map overlay, the
 * pickup pin texts and two plain marker views named for map bounds. It also wires a debounced
 * click on the set-pickup-location view to onSubmit and resolves two theme colours and a path
 * width in pixels. unbind nulls the view fields, detaches the click listener and clears target, so
 * a second call throws.
 */
package com.dralelia.client.features.main.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  /**
   * Second reference to the same view that the fragment holds as setPickupLocationView. unbind
   * nulls the fragment's copy first, so this one is what lets it remove the listener afterwards.
   */
  private View setPickupLocationClickView;

  @UiThread
  public MapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mapContentView = Utils.findRequiredViewAsType(source, R.id.content_map_overlay, "field 'mapContentView'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.set_pickup_location_view, "field 'setPickupLocationView' and method 'onSubmit'");
    // Stored without a cast, because this view is only needed as a plain View.
    target.setPickupLocationView = view;
    setPickupLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.pickupLocationDuration = Utils.findRequiredViewAsType(source, R.id.pin_duration, "field 'pickupLocationDuration'", TextView.class);
    target.pickupLocationTitle = Utils.findRequiredViewAsType(source, R.id.pin_title, "field 'pickupLocationTitle'", TextView.class);
    // These two marker views are required plain Views with no handlers.
    target.boundsTestTop = Utils.findRequiredView(source, R.id.map_bounds_test_top, "field 'boundsTestTop'");
    target.boundsTestBottom = Utils.findRequiredView(source, R.id.map_bounds_test_bottom, "field 'boundsTestBottom'");

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Both colours are resolved against the context theme, so themed colour resources give that
    // theme's values.
    target.directionsPathColor = Utils.getColor(res, theme, R.color.polyline_order);
    target.primaryTextColor = Utils.getColor(res, theme, R.color.textColorPrimary);
    // getDimensionPixelSize converts the dimension to a whole pixel count. It rounds, and a
    // non-zero size yields at least one pixel.
    target.directionsPathWidth = res.getDimensionPixelSize(R.dimen.directions_path_width);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapContentView = null;
    target.setPickupLocationView = null;
    target.pickupLocationDuration = null;
    target.pickupLocationTitle = null;
    target.boundsTestTop = null;
    target.boundsTestBottom = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // fragment reachable.
    setPickupLocationClickView.setOnClickListener(null);
    setPickupLocationClickView = null;

    this.target = null;
  }
}
