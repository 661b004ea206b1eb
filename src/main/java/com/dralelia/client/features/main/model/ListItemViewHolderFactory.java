package com.dralelia.client.features.main.model;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * Makes the holder and names the layout for each row type.
 */
public interface ListItemViewHolderFactory<Item extends ListItem> {

    ListItemViewHolder<Item> newHolder(View view, int type);

    @LayoutRes
    int getLayoutId(int type);
}
