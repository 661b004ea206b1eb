/*
 * Looks up the receipt screen's views inside a source view and stores them on a ReceiptFragment.
 * It sends taps on the add-memo button to onClickAddMemo. It also resolves the platform
 * transparent color from the source view's context. The constructor casts each found view to its
 * field's type. The button is additionally kept in a private field so that its listener can later
 * be removed. unbind nulls every view field, detaches that listener and clears target, and a
 * second call throws. It leaves transparentColor, a plain int, untouched.
 */
package com.dralelia.client.features.receipts;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.dralelia.client.R;

public class ReceiptFragment_ViewBinding<T extends ReceiptFragment> implements Unbinder {
  /**
   * The fragment that receives the views. A null value means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * The add-memo button, kept only so that unbind can remove its click listener.
   */
  private View view2131820814;

  @UiThread
  public ReceiptFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has the wrong type. The quoted field
    // name appears in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.receipt_scroll_view, "field 'scrollView'", ScrollView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.receipt_date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.receipt_amount, "field 'amount'", TextView.class);
    target.paymentMethodLabel = Utils.findRequiredViewAsType(source, R.id.receipt_payment_method_label, "field 'paymentMethodLabel'", TextView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.receipt_payment_method, "field 'paymentMethod'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.receipt_map, "field 'map'", MapView.class);
    target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.receipt_driver_photo, "field 'driverPhoto'", ImageView.class);
    target.carPhoto = Utils.findRequiredViewAsType(source, R.id.receipt_car_photo, "field 'carPhoto'", ImageView.class);
    target.driver = Utils.findRequiredViewAsType(source, R.id.receipt_driver, "field 'driver'", TextView.class);
    target.car = Utils.findRequiredViewAsType(source, R.id.receipt_car, "field 'car'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.receipt_ride_duration, "field 'duration'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.receipt_ride_distance, "field 'distance'", TextView.class);
    target.ratingLabel = Utils.findRequiredViewAsType(source, R.id.receipt_rating_label, "field 'ratingLabel'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.receipt_rating, "field 'rating'", RatingBar.class);
    // Fetched once as a View so the same reference can be cast for the field and then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.receipt_add_expense_memo, "field 'addExpenseMemo' and method 'onClickAddMemo'");
    target.addExpenseMemo = Utils.castView(view, R.id.receipt_add_expense_memo, "field 'addExpenseMemo'", Button.class);
    view2131820814 = view;
    // The debouncing listener ignores a rapid second tap, so onClickAddMemo runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddMemo();
      }
    });
    target.expenseMemo = Utils.findRequiredViewAsType(source, R.id.receipt_expense_memo, "field 'expenseMemo'", TextView.class);
    // These two background views are stored as plain View with no cast, so any view type at these
    // ids is accepted.
    target.addExpenseMemoBackground = Utils.findRequiredView(source, R.id.receipt_add_expense_memo_background, "field 'addExpenseMemoBackground'");
    target.receiptReview = Utils.findRequiredViewAsType(source, R.id.receipt_review, "field 'receiptReview'", EditText.class);
    target.receiptReviewBackground = Utils.findRequiredView(source, R.id.receipt_review_background, "field 'receiptReviewBackground'");

    // The color comes from the source view's own context, so that context's resources and theme
    // supply it.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.transparentColor = Utils.getColor(res, theme, android.R.color.transparent);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.date = null;
    target.amount = null;
    target.paymentMethodLabel = null;
    target.paymentMethod = null;
    target.map = null;
    target.driverPhoto = null;
    target.carPhoto = null;
    target.driver = null;
    target.car = null;
    target.duration = null;
    target.distance = null;
    target.ratingLabel = null;
    target.rating = null;
    target.addExpenseMemo = null;
    target.expenseMemo = null;
    target.addExpenseMemoBackground = null;
    target.receiptReview = null;
    target.receiptReviewBackground = null;

    // Detaching the listener drops its reference to target before the view reference itself is
    // cleared.
    view2131820814.setOnClickListener(null);
    view2131820814 = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
