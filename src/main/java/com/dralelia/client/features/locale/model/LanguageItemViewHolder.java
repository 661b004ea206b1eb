/*
 * Renders a LanguageItem in a list row by showing its name, with a checkmark drawable at the right
 * end only when the item is selected.
 */
package com.dralelia.client.features.locale.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class LanguageItemViewHolder extends ListItemViewHolder<LocaleItem>
        implements LanguageItemView {

    @BindView(R.id.select_language_name)
    TextView language;

    LanguageItemViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final LanguageItem item) {
        language.setText(item.getLanguage());
        // Both branches set all four compound drawables. A reused row that showed the checkmark
        // therefore loses it when bound to an unselected item. The arguments are left, top, right
        // and bottom, and 0 means no drawable.
        if (item.isSelected()) {
            language.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    R.drawable.ic_card_checkmark,
                    0);
        } else {
            language.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    0,
                    0);
        }
    }
}
