/*
 * Fills an upcoming-order row with the date, time and fare estimate from an OrderUpcomingListItem
 * and sets its map to show directions between pickup and destination. The cancel button reports
 * ACTION_CANCEL for the row.
 */
package com.dralelia.client.features.orders.model;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.widget.KindredMapView;

class OrderUpcomingListItemViewHolder extends OrderMapListItemViewHolder<OrderListItem> implements OrderUpcomingListItemView {

    @BindView(R.id.order_upcoming_date)
    TextView dateView;
    @BindView(R.id.order_upcoming_time)
    TextView timeView;
    @BindView(R.id.order_upcoming_estimate)
    TextView estimateView;

    OrderUpcomingListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(OrderUpcomingListItem item) {
        dateView.setText(item.getDate());
        timeView.setText(item.getTime());
        estimateView.setText(item.getEstimate());

        // directionsViewModel must already be injected before bind, since the directions setup
        // receives it.
        map.setup(new KindredMapView.DirectionsSetup(item.pickup(), item.destination(), directionsViewModel));
    }

    @OnClick(R.id.order_upcoming_cancel)
    void onClickCancel() {
        if (clickListener != null) {
            // getAdapterPosition gives the row's place at tap time, not when it was bound.
            clickListener.onClick(getAdapterPosition(), item, OrderListItem.ACTION_CANCEL);
        }
    }

}
