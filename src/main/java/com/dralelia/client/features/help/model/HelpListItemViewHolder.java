/*
 * Holds one help row's title and detail TextViews and fills them from a HelpListItem.
 */
package com.dralelia.client.features.help.model;

import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

/*package*/ class HelpListItemViewHolder extends ListItemViewHolder<HelpItem> implements HelpListItemView {
  @BindView(R.id.help_list_item_title) TextView title;
  @BindView(R.id.help_list_item_detail) TextView detail;

  /*package*/ HelpListItemViewHolder(View itemView) {
    super(itemView);
  }

  @Override public void bind(HelpListItem item) {
    title.setText(item.getTitleResId());
    // Puts the icon on the start edge, left in left-to-right and right in right-to-left layouts,
    // at its own size; the zeros leave the other three sides empty.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(title, item.getIconResId(), 0, 0, 0);
    // An item made without detail shows empty text here.
    detail.setText(item.getDetail());
  }
}
