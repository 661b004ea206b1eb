/*
 * Base RecyclerView holder that binds its views with Butter Knife and forwards taps and long
 * presses to injected listeners. Each call passes the adapter position and the item last given to
 * bind.
 */
package com.dralelia.client.features.main.model;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import javax.inject.Inject;

public abstract class ListItemViewHolder<T extends ListItem> extends RecyclerView.ViewHolder implements ListItemView {
  @Nullable @Inject protected ListItemOnClickListener<T> clickListener;
  @Nullable @Inject protected ListItemOnLongClickListener<T> longClickListener;
  protected T item;

  public ListItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    // The long press counts as consumed only when a listener exists; returning false leaves it
    // unhandled.
    itemView.setOnLongClickListener(v -> {
      if (longClickListener != null) {
        longClickListener.onLongClick(getAdapterPosition(), item, this);
        return true;
      }
      return false;
    });

    // The item is read when the tap occurs, so bind must have run before any click, or item is
    // null here.
    itemView.setOnClickListener(v -> {
      if (clickListener != null) {
        clickListener.onClick(getAdapterPosition(), item, item.getActionType());
      }
    });
  }

  /**
   * The item is stored before the item's own bind runs, so listeners fired from then on report
   * this item.
   */
  public final void bind(T item) {
    this.item = item;
    item.bind(this);
  }
}
