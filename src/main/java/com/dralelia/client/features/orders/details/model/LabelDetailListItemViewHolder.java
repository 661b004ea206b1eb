/*
 * Writes a LabelDetailListItem's two strings into its text views and sets both to bold or regular
 * from the highlight flag.
 */
package com.dralelia.client.features.orders.details.model;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class LabelDetailListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements LabelDetailListItemView {

    @BindView(R.id.order_detail_text1)
    TextView label;

    @BindView(R.id.order_detail_text2)
    TextView detail;

    public LabelDetailListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(LabelDetailListItem item) {
        label.setText(item.getLabel());
        detail.setText(item.getDetail());

        // Both branches set the typeface on purpose: otherwise a holder reused for a plain row
        // after a highlighted one would stay bold. Example: binding a highlighted row and then a
        // plain one on the same holder, the else branch resets both views to Typeface.DEFAULT.
        if (item.isHighlighted()) {
            label.setTypeface(Typeface.DEFAULT_BOLD);
            detail.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            label.setTypeface(Typeface.DEFAULT);
            detail.setTypeface(Typeface.DEFAULT);
        }
    }
}
