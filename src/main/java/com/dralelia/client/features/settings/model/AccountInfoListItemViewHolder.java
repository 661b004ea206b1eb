/*
 * Holder for the account info row; drawing is done by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class AccountInfoListItemViewHolder extends SettingsTextItemViewHolder {

    AccountInfoListItemViewHolder(View itemView) {
        super(itemView);
    }
}
