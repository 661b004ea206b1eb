/*
 * Shows the linked order held in the shared orderContext, with no actions on it. Resume and every
 * order context change call update, which fills the route and, when a driver is assigned, the
 * driver and car views. Back submits a setupOrder event to the view model and returns true.
 */
package com.dralelia.client.features.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelia.api.model.Driver;
import com.dralelia.api.model.Order;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.images.ImageLoader;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * The ride of a linked family member, read only: the driver, the car and the route. Back returns
 * to planning a ride.
 */
public class LinkedOrderFragment extends BaseFragment {

    @BindView(R.id.linked_order_driver_image) ImageView driverImage;
    @BindView(R.id.linked_order_driver_name) TextView driverName;
    @BindView(R.id.linked_order_driver_rating) TextView driverRating;
    @BindView(R.id.linked_order_car_image) ImageView carImage;
    @BindView(R.id.linked_order_car_brand) TextView carBrand;
    @BindView(R.id.linked_order_car_model) TextView carModel;
    @BindView(R.id.linked_order_car_plate_number) TextView carPlateNumber;
    @BindView(R.id.linked_order_pickup) TextView pickupView;
    @BindView(R.id.linked_order_destination) TextView destinationView;

    @Inject
    ImageLoader imageLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_linked_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        update(orderContext);
    }

    @Override
    public void onOrderContextChanged(OrderContext orderContext) {
        super.onOrderContextChanged(orderContext);
        update(this.orderContext);
    }

    /**
     * Reads getLinkedOrder, not getOrder. With no linked order every view keeps its previous text.
     */
    private void update(OrderContext orderContext) {
        Order order = orderContext.getLinkedOrder();
        if (order == null) {
            return;
        }
        // Pickup and destination are set even before a driver is known. Null becomes "" and
        // surrounding blanks are stripped.
        pickupView.setText(StringUtils.stripToEmpty(order.getPickup()));
        destinationView.setText(StringUtils.stripToEmpty(order.getDestination()));
        Driver driver = order.getDriver();
        if (driver != null) {
            imageLoader.getRoundedImage(driverImage, R.drawable.ic_placeholder_driver_01, driver.getPhoto());
            imageLoader.getImage(carImage, R.drawable.ic_placeholder_car_01, null);
            driverName.setText(driver.getFullName());
            // A rating of 4.86 shows as 4.9, and a missing rating shows empty text.
            driverRating.setText(driver.getRating() != null ? String.format("%.1f", driver.getRating()) : "");
            carBrand.setText(StringUtils.stripToEmpty(driver.getCarMakeNameValue()));
            carModel.setText(StringUtils.stripToEmpty(driver.getCarModelNameValue()));
            carPlateNumber.setText(StringUtils.stripToEmpty(driver.getPlateNumber()));
        }
    }

    /**
     * The linked ride is left by going back to planning one's own.
     */
    @Override
    public boolean onBackPressed() {
        // The change of screen state is left to the view model's handling of setupOrder.
        viewModel.submitEvent(OrderEvent.setupOrder);
        return true;
    }
}
