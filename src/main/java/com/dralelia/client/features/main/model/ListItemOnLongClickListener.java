/*
 * Receives a long-pressed row with its position and the holder that shows it.
 */
package com.dralelia.client.features.main.model;

public interface ListItemOnLongClickListener<T extends ListItem> {
    void onLongClick(int position, T item, ListItemViewHolder<T> holder);
}
