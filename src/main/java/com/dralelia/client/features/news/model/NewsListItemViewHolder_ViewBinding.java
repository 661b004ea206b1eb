/*
 * Connects a NewsListItemViewHolder's date, title and preview fields to their views inside the
 * given root view, throwing if a required id is absent or has another view type, and nulls the
 * three fields in unbind so the holder stops referencing those views.
 */
package com.dralelia.client.features.news.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelia.client.R;

public class NewsListItemViewHolder_ViewBinding<T extends NewsListItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListItemViewHolder_ViewBinding(T t, View source) {
    this.target = t;

    t.date = Utils.findRequiredViewAsType(source, R.id.news_item_date, "field 'date'", TextView.class);
    t.title = Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'title'", TextView.class);
    t.preview = Utils.findRequiredViewAsType(source, R.id.news_item_preview, "field 'preview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.title = null;
    target.preview = null;

    this.target = null;
  }
}
