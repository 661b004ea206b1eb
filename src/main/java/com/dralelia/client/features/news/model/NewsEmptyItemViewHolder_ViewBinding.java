/*
 * Connects a NewsEmptyItemViewHolder's title and description fields to their views inside the
 * given root view, throwing if a required id is absent or has another view type, and nulls both
 * fields again in unbind.
 */
package com.dralelia.client.features.news.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class NewsEmptyItemViewHolder_ViewBinding<T extends NewsEmptyItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsEmptyItemViewHolder_ViewBinding(T t, View source) {
    this.target = t;

    t.title = Utils.findRequiredViewAsType(source, R.id.news_empty_title, "field 'title'", TextView.class);
    t.description = Utils.findRequiredViewAsType(source, R.id.news_empty_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.description = null;

    this.target = null;
  }
}
