/*
 * Wires a feedback fragment's input fields, buttons and scroll view into its fields, and routes
 * taps on the submit and review buttons to the fragment's handlers. The constructor needs the
 * fragment's inflated layout as source. unbind reverses everything it set and may be called only
 * once per binding.
 */
package com.dralelia.client.features.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the submit button's listener.
   */
  private View view2131820789;

  /**
   * Kept so unbind can detach the review button's listener.
   */
  private View view2131820792;

  @UiThread
  public FeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so a
    // changed layout fails here at bind time rather than later.
    target.name = Utils.findRequiredViewAsType(source, R.id.feedback_name, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.feedback_email, "field 'email'", EditText.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_submit, "field 'submit' and method 'onClickSubmit'");
    target.submit = Utils.castView(view, R.id.feedback_submit, "field 'submit'", Button.class);
    view2131820789 = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, so a
    // quick double tap calls onClickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_review, "field 'review' and method 'onClickReview'");
    target.review = Utils.castView(view, R.id.feedback_review, "field 'review'", Button.class);
    view2131820792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReview();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.feedback_scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.email = null;
    target.feedback = null;
    target.submit = null;
    target.review = null;
    target.scrollView = null;

    // Clearing the listeners drops their hold on the fragment so the fragment can be collected.
    view2131820789.setOnClickListener(null);
    view2131820789 = null;
    view2131820792.setOnClickListener(null);
    view2131820792 = null;

    this.target = null;
  }
}
