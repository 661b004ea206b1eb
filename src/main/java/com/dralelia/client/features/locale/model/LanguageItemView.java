/*
 * View of a language row that can display one LanguageItem.
 */
package com.dralelia.client.features.locale.model;

import com.dralelia.client.features.main.model.ListItemView;

interface LanguageItemView extends ListItemView {
    void bind(LanguageItem item);
}
