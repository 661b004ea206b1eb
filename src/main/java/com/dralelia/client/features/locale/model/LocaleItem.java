/*
 * Contract for a language row: the locale code it stands for and whether that code is the current
 * choice.
 */
package com.dralelia.client.features.locale.model;

import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.features.main.model.ListItemView;

/**
 * A row of the language list.
 */
public interface LocaleItem<V extends ListItemView> extends ListItem<V> {

    boolean isSelected();

    String getLocale();
}
