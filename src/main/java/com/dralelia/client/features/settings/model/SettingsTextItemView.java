/*
 * Lets a text row hand itself to a holder that draws it.
 */
package com.dralelia.client.features.settings.model;

import com.dralelia.client.features.main.model.ListItemView;

interface SettingsTextItemView extends ListItemView {
    void bind(SettingsTextItem item);
}
