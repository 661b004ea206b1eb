/*
 * Wires a TextInputDialog's text field and header to views found in an inflated layout, failing if
 * either view is missing, and clears both fields again on unbind.
 */
package com.dralelia.client.features.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class TextInputDialog_ViewBinding<T extends TextInputDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TextInputDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.textInput = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'textInput'", EditText.class);
    target.dialogHeader = Utils.findRequiredViewAsType(source, R.id.dialog_header, "field 'dialogHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textInput = null;
    target.dialogHeader = null;

    this.target = null;
  }
}
