package com.dralelia.client.features.main.model;

import android.view.View;

import rx.functions.Func1;

/**
 * Builds the holder of one row type from its inflated view.
 */
public interface ViewHolderProvider<Item extends ListItem, VH extends ListItemViewHolder<Item>> extends Func1<View, VH> {
    @Override
    VH call(View view);
}
