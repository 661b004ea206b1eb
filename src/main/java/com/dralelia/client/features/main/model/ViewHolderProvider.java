package com.dralelia.client.features.main.model;

import android.view.View;

/**
 * Builds the holder of one row type from its inflated view.
 */
public interface ViewHolderProvider<Item extends ListItem, VH extends ListItemViewHolder<Item>> {
    VH call(View view);
}
