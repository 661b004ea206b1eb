/*
 * Holder for the section header rows, drawn by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class HeaderListItemViewHolder extends SettingsTextItemViewHolder {

    HeaderListItemViewHolder(View itemView) {
        super(itemView);
    }
}
