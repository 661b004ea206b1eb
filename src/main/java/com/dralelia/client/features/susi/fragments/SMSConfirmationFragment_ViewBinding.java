/*
 * Connects SMSConfirmationFragment's annotated fields and click methods to the views of an
 * inflated layout. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it to the target. For the three buttons it also installs a debouncing click listener
 * that calls the matching handler. unbind undoes all of this, and a second call fails.
 */
package com.dralelia.client.features.susi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class SMSConfirmationFragment_ViewBinding<T extends SMSConfirmationFragment> implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Holds the validate button view so unbind can remove its listener after the target's fields are
   * nulled. The two fields below do the same for cancel and resend.
   */
  private View view2131820872;

private View view2131820873;

private View view2131820874;

  @UiThread
  public SMSConfirmationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a missing view or a wrong type reports which
    // binding failed.
    target.validationCode = Utils.findRequiredViewAsType(source, R.id.sms_validation_code, "field 'validationCode'", TextView.class);
    // The view is looked up once, then cast for the field and reused below for the listener.
    view = Utils.findRequiredView(source, R.id.sms_validation_validate_sms, "field 'validateButton' and method 'onClickValidate'");
    target.validateButton = Utils.castView(view, R.id.sms_validation_validate_sms, "field 'validateButton'", Button.class);
    view2131820872 = view;
    // Calls onClickValidate on the target captured by this constructor, not on this.target, so it
    // does not depend on that field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickValidate();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_validation_cancel, "field 'cancelButton' and method 'onClickCancel'");
    target.cancelButton = Utils.castView(view, R.id.sms_validation_cancel, "field 'cancelButton'", Button.class);
    view2131820873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_validation_resend, "field 'resendButton' and method 'onClickResend'");
    target.resendButton = Utils.castView(view, R.id.sms_validation_resend, "field 'resendButton'", Button.class);
    view2131820874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResend();
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.sms_validation_phone_number, "field 'phoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.validationCode = null;
    target.validateButton = null;
    target.cancelButton = null;
    target.resendButton = null;
    target.phoneNumber = null;

    // Removing the listeners drops the anonymous classes that still hold the fragment, so the
    // views stop referencing it.
    view2131820872.setOnClickListener(null);
    view2131820872 = null;
    view2131820873.setOnClickListener(null);
    view2131820873 = null;
    view2131820874.setOnClickListener(null);
    view2131820874 = null;

    this.target = null;
  }
}
