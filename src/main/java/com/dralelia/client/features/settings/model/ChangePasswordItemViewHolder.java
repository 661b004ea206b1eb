/*
 * Holder for the change password row; drawing is done by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class ChangePasswordItemViewHolder extends SettingsTextItemViewHolder {

    ChangePasswordItemViewHolder(View itemView) {
        super(itemView);
    }
}
