package com.dralelia.client.features.main.model;

import android.view.View;

import rx.functions.Func1;

public abstract class ViewHolderProvider$<ItemType extends ListItem, ViewHolderType extends ListItemViewHolder<ItemType>> implements Func1<View, ViewHolderType> {

  // Untyped bridge that forwards to the provider's typed call.
  public static Object call(ViewHolderProvider provider, Object o) {
    // Throws ClassCastException if o is not a View.
    return provider.call((View) o);
  }

}
