/*
 * View holder for the empty payment methods row; its two text views come from @BindView ids and
 * are set from a NoPaymentMethodsListItem's title and description.
 */
package com.dralelia.client.features.payment.fragments.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class NoPaymentMethodsListItemHolder
        extends ListItemViewHolder<PaymentMethodItem>
        implements NoPaymentMethodsListItemView {
    @BindView(R.id.payment_methods_empty_title)
    TextView title;

    @BindView(R.id.payment_methods_empty_description)
    TextView description;

    NoPaymentMethodsListItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NoPaymentMethodsListItem listItem) {
        // Both views must already be bound, or these calls fail on null.
        title.setText(listItem.getTitle());
        description.setText(listItem.getDescription());
    }
}
