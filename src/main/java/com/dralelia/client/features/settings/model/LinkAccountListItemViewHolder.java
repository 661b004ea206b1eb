/*
 * Holder for the link account row; drawing is done by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class LinkAccountListItemViewHolder extends SettingsTextItemViewHolder {

    LinkAccountListItemViewHolder(View itemView) {
        super(itemView);
    }
}
