/*
 * Maps each integer view type to a layout id and a holder provider. Subclasses register pairs with
 * bind, and callers ask for a type's layout and then for a holder built on the inflated view.
 */
package com.dralelia.client.features.main.model;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public class ListItemViewHolderFactoryImpl<Item extends ListItem, ViewHolder extends ListItemViewHolder<Item>> implements ListItemViewHolderFactory<Item> {
  private SparseArray<ViewHolderProvider<Item, ViewHolder>> typeToHolder = new SparseArray<>();
  private SparseIntArray typeToLayout = new SparseIntArray();

  /**
   * Registering the same type again replaces both its provider and its layout.
   */
  protected void bind(int type, @LayoutRes int layoutId, ViewHolderProvider<Item, ViewHolder> holder) {
    typeToHolder.put(type, holder);
    typeToLayout.put(type, layoutId);
  }

  @Override
  public ViewHolder newHolder(View view, int type) {
    // An unregistered type has no provider, so get returns null and the call throws a
    // NullPointerException.
    return typeToHolder.get(type).call(view);
  }

  @Override
  public int getLayoutId(int type) {
    // SparseIntArray returns 0 for a type that was never registered.
    return typeToLayout.get(type);
  }

}
