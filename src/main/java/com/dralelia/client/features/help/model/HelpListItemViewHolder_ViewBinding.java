/*
 * Finds a help row's title and detail TextViews in the row view and stores them on the holder.
 * unbind clears both, and a binding can be unbound only once.
 */
package com.dralelia.client.features.help.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class HelpListItemViewHolder_ViewBinding<T extends HelpListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HelpListItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is absent from the row layout or is not a TextView, so a mismatched
    // layout fails as soon as the holder is created.
    target.title = Utils.findRequiredViewAsType(source, R.id.help_list_item_title, "field 'title'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.help_list_item_detail, "field 'detail'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.detail = null;

    this.target = null;
  }
}
