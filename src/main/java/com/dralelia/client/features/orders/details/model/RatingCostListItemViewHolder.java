/*
 * The row for type 5, which writes the item's rating into a RatingBar and its cost string into a
 * TextView.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;

class RatingCostListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements RatingCostListItemView {
    @BindView(R.id.order_detail_rating)
    RatingBar ratingBar;
    @BindView(R.id.order_detail_cost)
    TextView cost;

    public RatingCostListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(RatingCostListItem item) {
        ratingBar.setRating(item.getRating());
        cost.setText(item.getCost());
    }
}
