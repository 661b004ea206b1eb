/*
 * Holder for the logout row, drawn by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class LogoutListItemViewHolder extends SettingsTextItemViewHolder {

    LogoutListItemViewHolder(View itemView) {
        super(itemView);
    }
}
