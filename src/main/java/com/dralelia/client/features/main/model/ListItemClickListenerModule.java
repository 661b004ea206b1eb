/*
 * Toothpick module that binds the click and long-click listener interfaces for list items to the
 * instances passed in, through providers that return them.
 */
package com.dralelia.client.features.main.model;

import toothpick.config.Module;

public class ListItemClickListenerModule<T extends ListItem> extends Module {

  public ListItemClickListenerModule(ListItemOnClickListener<T> clickListener) {
    bind(ListItemOnClickListener.class).toProviderInstance(() -> clickListener);
    // With only a click listener given, long-click resolves to null, so holders leave long presses
    // unhandled.
    bind(ListItemOnLongClickListener.class).toProviderInstance(() -> null);
  }

  public ListItemClickListenerModule(ListItemOnClickListener<T> clickListener, ListItemOnLongClickListener<T> longClickListener) {
    bind(ListItemOnClickListener.class).toProviderInstance(() -> clickListener);
    bind(ListItemOnLongClickListener.class).toProviderInstance(() -> longClickListener);
  }

}
