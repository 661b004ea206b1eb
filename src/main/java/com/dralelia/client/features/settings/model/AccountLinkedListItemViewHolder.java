/*
 * Holder for the linked parent row; drawing is done by the shared text holder.
 */
package com.dralelia.client.features.settings.model;

import android.view.View;

class AccountLinkedListItemViewHolder extends SettingsTextItemViewHolder {

    AccountLinkedListItemViewHolder(View itemView) {
        super(itemView);
    }
}
