/*
 * Shared base of the text row holders: it draws a SettingsTextItem's title and, where the layout
 * has one, its detail line.
 */
package com.dralelia.client.features.settings.model;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

/**
 * The holders of the text rows; their layouts differ, the detail line is optional.
 */
abstract class SettingsTextItemViewHolder extends ListItemViewHolder<SettingsListItem> implements SettingsTextItemView {

    @BindView(R.id.settings_title)
    TextView title;
    @Nullable
    @BindView(R.id.settings_detail)
    TextView detail;

    SettingsTextItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SettingsTextItem item) {
        title.setText(item.getTitle());
        // A holder whose layout lacks the detail view skips it. A null detail hides the line,
        // while an empty string keeps it shown but blank.
        if (detail != null) {
            detail.setText(item.getDetail());
            detail.setVisibility(item.getDetail() != null ? View.VISIBLE : View.GONE);
        }
    }
}
