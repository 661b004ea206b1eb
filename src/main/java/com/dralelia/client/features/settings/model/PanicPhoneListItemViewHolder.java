/*
 * Holder for the panic phone row; drawing is done by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class PanicPhoneListItemViewHolder extends SettingsTextItemViewHolder {

    PanicPhoneListItemViewHolder(View itemView) {
        super(itemView);
    }
}
