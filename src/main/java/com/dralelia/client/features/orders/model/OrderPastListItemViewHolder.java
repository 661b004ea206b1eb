/*
 * Fills a past-order row from an OrderPastListItem. It sets the date, driver, car and cost texts,
 * toggles a surge icon on the cost, and draws the recorded route on the map. The details button
 * reports ACTION_DETAILS to the click listener.
 */
package com.dralelia.client.features.orders.model;

import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralelia.client.R;
import com.dralelia.client.widget.KindredMapView;

class OrderPastListItemViewHolder extends OrderMapListItemViewHolder<OrderListItem> implements OrderPastListItemView {

    @BindView(R.id.order_past_driver)
    TextView driver;
    @BindView(R.id.order_past_driver_car)
    TextView car;
    @BindView(R.id.order_past_driver_image)
    ImageView driverImage;
    @BindView(R.id.order_past_date)
    TextView date;
    @BindView(R.id.order_past_cost)
    TextView cost;

    OrderPastListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(OrderPastListItem item) {
        date.setText(item.getDate());
        driver.setText(item.getDriver());
        car.setText(item.getCar());
        cost.setText(item.getCost());
        // Both branches set the start drawable. Otherwise a recycled holder would keep the surge
        // icon from its previous item.
        if (item.hasSurgeCost()) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(cost, R.drawable.ic_surge_small, 0, 0, 0);
        } else {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(cost, 0, 0, 0, 0);
        }

        // Destination and path may be null here when the order had none.
        map.setup(new KindredMapView.PathSetup(item.pickup(), item.destination(), item.getPath()));
    }

    @OnClick(R.id.order_past_view_details)
    void onClickViewDetails() {
        // Without a listener, the tap is dropped.
        if (clickListener != null) {
            clickListener.onClick(getAdapterPosition(), item, OrderListItem.ACTION_DETAILS);
        }
    }

}
