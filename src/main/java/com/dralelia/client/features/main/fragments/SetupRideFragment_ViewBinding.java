/*
 * Connects the views of a SetupRideFragment layout to the fragment's fields, routes five click
 * targets to its handlers, and loads a checkmark drawable and two colors into it. The constructor
 * resolves everything from the source view hierarchy and that view's context. It stores the
 * clickable views so unbind can later strip their listeners and null the view fields. unbind may
 * run once, because it ends by clearing the target that its guard checks. The resource fields are
 * set only here and are left in place by unbind.
 */
package com.dralelia.client.features.main.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class SetupRideFragment_ViewBinding<T extends SetupRideFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind completes; unbind uses a null value to reject a second
   * call.
   */
  protected T target;

  /**
   * The five references below hold the clickable views found in the constructor, so unbind can
   * detach each listener.
   */
  private View view2131820866;

  private View view2131821041;

  private View view2131821043;

  private View view2131821040;

  private View view2131821046;

  @UiThread
  public SetupRideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not the
    // requested type, naming the field in the message.
    target.pickupView = Utils.findRequiredViewAsType(source, R.id.setup_ride_pickup, "field 'pickupView'", TextView.class);
    View view;
    // Looked up untyped first because the view serves both as the destinationView field and as a
    // click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.setup_ride_destination, "field 'destinationView' and method 'onClickDestination'");
    target.destinationView = Utils.castView(view, R.id.setup_ride_destination, "field 'destinationView'", TextView.class);
    view2131820866 = view;
    // The debouncing listener ignores a click while an earlier debounced click is still pending,
    // so repeated taps reach onClickDestination once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDestination();
      }
    });
    target.taxiIcon = Utils.findRequiredViewAsType(source, R.id.setup_ride_taxi_type_icon, "field 'taxiIcon'", ImageView.class);
    target.taxiName = Utils.findRequiredViewAsType(source, R.id.setup_ride_taxi_type_name, "field 'taxiName'", TextView.class);
    target.taxiDescription = Utils.findRequiredViewAsType(source, R.id.setup_ride_taxi_type_description, "field 'taxiDescription'", TextView.class);
    target.fareEstimate = Utils.findRequiredViewAsType(source, R.id.setup_ride_fare_estimate, "field 'fareEstimate'", TextView.class);
    target.fareEstimateLabel = Utils.findRequiredViewAsType(source, R.id.setup_ride_fare_estimate_label, "field 'fareEstimateLabel'", TextView.class);
    target.promoCode = Utils.findRequiredViewAsType(source, R.id.setup_ride_fare_promo_code, "field 'promoCode'", TextView.class);
    target.promoCodeLabel = Utils.findRequiredViewAsType(source, R.id.setup_ride_fare_promo_code_label, "field 'promoCodeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setup_ride_payment_card, "field 'paymentCardView' and method 'onClickPaymentCard'");
    target.paymentCardView = Utils.castView(view, R.id.setup_ride_payment_card, "field 'paymentCardView'", TextView.class);
    view2131821041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_ride_payment_cash, "field 'paymentCashView' and method 'onClickCash'");
    target.paymentCashView = Utils.castView(view, R.id.setup_ride_payment_cash, "field 'paymentCashView'", TextView.class);
    view2131821043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCash();
      }
    });
    target.scheduleDate = Utils.findRequiredViewAsType(source, R.id.setup_ride_schedule_date, "field 'scheduleDate'", TextView.class);
    target.messageForDriver = Utils.findRequiredViewAsType(source, R.id.setup_ride_message_for_driver, "field 'messageForDriver'", EditText.class);
    // Uses the same field-plus-handler pattern as the destination view; rapid taps on submit are
    // debounced as well.
    view = Utils.findRequiredView(source, R.id.setup_ride_submit, "field 'submitButton' and method 'onClickSubmit'");
    target.submitButton = Utils.castView(view, R.id.setup_ride_submit, "field 'submitButton'", Button.class);
    view2131821040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    // This input view has a click handler but no field, so only the private reference keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.setup_ride_fare_promo_code_input, "method 'onClickCodeInput'");
    view2131821046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCodeInput();
      }
    });
    // Resources are read through the source view's own context and theme, so themed values match
    // the screen the layout is inflated in.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Utils.getDrawable and getColor take the theme so the values are resolved against it, not
    // only from the raw resources.
    target.selectedCheckmark = Utils.getDrawable(res, theme, R.drawable.theme_default_card_checkmark);
    target.selectedColor = Utils.getColor(res, theme, R.color.theme_main_color);
    target.deselectedColor = Utils.getColor(res, theme, R.color.textColorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view fields are cleared; selectedCheckmark, selectedColor and deselectedColor keep the
    // values set in the constructor.
    target.pickupView = null;
    target.destinationView = null;
    target.taxiIcon = null;
    target.taxiName = null;
    target.taxiDescription = null;
    target.fareEstimate = null;
    target.fareEstimateLabel = null;
    target.promoCode = null;
    target.promoCodeLabel = null;
    target.paymentCardView = null;
    target.paymentCashView = null;
    target.scheduleDate = null;
    target.messageForDriver = null;
    target.submitButton = null;
    target.bottomSheet = null;

    // Each anonymous listener captures target, so it is removed before its view reference is
    // dropped.
    view2131820866.setOnClickListener(null);
    view2131820866 = null;
    view2131821041.setOnClickListener(null);
    view2131821041 = null;
    view2131821043.setOnClickListener(null);
    view2131821043 = null;
    view2131821040.setOnClickListener(null);
    view2131821040 = null;
    view2131821046.setOnClickListener(null);
    view2131821046 = null;

    this.target = null;
  }
}
