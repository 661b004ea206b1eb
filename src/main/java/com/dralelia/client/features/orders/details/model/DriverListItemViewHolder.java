/*
 * Renders a DriverListItem. Two images go through the injected ImageLoader with placeholder
 * drawables, and four text views take the item's strings. imageLoader must be injected before bind
 * is called, or the first line of bind dereferences null.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.images.ImageLoader;

import javax.inject.Inject;

class DriverListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements DriverListItemView {

    @BindView(R.id.order_detail_driver_image)
    ImageView driverImage;

    @BindView(R.id.order_detail_driver_name)
    TextView driverName;

    @BindView(R.id.order_detail_ride_type)
    TextView rideType;

    @BindView(R.id.order_detail_car_image)
    ImageView carImage;

    @BindView(R.id.order_detail_car_make)
    TextView carMake;

    @BindView(R.id.order_detail_car_model)
    TextView carModel;

    @Inject
    protected ImageLoader imageLoader;

    DriverListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(DriverListItem item) {
        // Each image call gets the target view, a placeholder drawable id and a URL, which may be
        // an empty string when the order had no driver.
        imageLoader.getImage(driverImage, R.drawable.ic_placeholder_driver_01, item.getDriverImageUrl());
        imageLoader.getImage(carImage, R.drawable.ic_placeholder_car_01, item.getCarImageUrl());
        driverName.setText(item.getDriverFullName());
        rideType.setText(item.getRideType());
        carMake.setText(item.getCarMake());
        carModel.setText(item.getCarModel());
    }
}
