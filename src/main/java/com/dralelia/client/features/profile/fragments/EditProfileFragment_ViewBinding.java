/*
 * Looks up the edit-profile views inside a source view and stores them on an EditProfileFragment.
 * It also sends taps on the submit button and the photo area to that fragment's handlers. The
 * constructor fills every target field and keeps the two tapped views in private fields. unbind
 * reverses this: it nulls the same target fields, removes both click listeners and clears target.
 * It may run only once after construction.
 */
package com.dralelia.client.features.profile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
  /**
   * The fragment that receives the views. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Holds the submit view only so that unbind can remove its click listener.
   */
  private View view2131820784;

  private View view2131820778;

  @UiThread
  public EditProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with this id or the view is of another type. The
    // quoted text names the field in that error.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.edit_profile_first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.edit_profile_surname, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.edit_profile_email, "field 'email'", EditText.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.edit_profile_photo_view, "field 'photo'", ImageView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_profile_phone_number, "field 'phoneNumber'", EditText.class);
    target.panicPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_profile_panic_phone_number, "field 'panicPhoneNumber'", EditText.class);
    // Fetched once as a plain View and then cast, so one reference serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.edit_profile_submit, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.edit_profile_submit, "field 'submitButton'", Button.class);
    view2131820784 = view;
    // A DebouncingOnClickListener ignores taps that come in quick succession, so a double tap does
    // not call onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.panicPhoneNumberContainer = Utils.findRequiredView(source, R.id.textInputLayout_panic_phone_number, "field 'panicPhoneNumberContainer'");
    target.panicPhoneNumberBackground = Utils.findRequiredView(source, R.id.textInputLayout_panic_phone_number_background, "field 'panicPhoneNumberBackground'");
    // This view only receives a listener. No target field stores it.
    view = Utils.findRequiredView(source, R.id.edit_profile_photo, "method 'onPickPhotoClick'");
    view2131820778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of acting on a null fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.photo = null;
    target.phoneNumber = null;
    target.panicPhoneNumber = null;
    target.submitButton = null;
    target.panicPhoneNumberContainer = null;
    target.panicPhoneNumberBackground = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer reach the fragment.
    view2131820784.setOnClickListener(null);
    view2131820784 = null;
    view2131820778.setOnClickListener(null);
    view2131820778 = null;

    this.target = null;
  }
}
