/*
 * Copies driver and ride details out of an Order into strings once, at construction, so the row
 * view reads plain getters and never goes back to the order. Each field starts as an empty string
 * and is overwritten only when its source object exists.
 */
package com.dralelia.client.features.orders.details.model;

import com.dralelia.api.model.Driver;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.RideType;

class DriverListItem extends OrderDetailListItem<DriverListItemView> {

    String driverImageUrl;
    String carImageUrl;
    String driverFullName;
    String rideType;
    String carModel;
    String carMake;

    public DriverListItem(Order order) {
        super(order);

        driverImageUrl = "";
        carImageUrl = "";
        driverFullName = "";
        rideType = "";
        carModel = "";
        carMake = "";

        // With no driver, the image URL, name, model and make stay empty strings. A later change
        // to the order is not picked up.
        Driver driver = order.getDriver();
        if (driver != null) {
            driverImageUrl = driver.getPhoto();
            driverFullName = driver.getFullName();
            carModel = driver.getCarModelNameValue();
            carMake = driver.getCarMakeNameValue();
        }

        // The ride type name is read from the order separately, so it can be set even when the
        // driver is null.
        RideType ride = order.getRideType();
        if (ride != null) {
            rideType = ride.getName();
        }
    }

    @Override
    public void bind(DriverListItemView view) {
        view.bind(this);
    }

    /**
     * Fixed type 4, unlike AddressListItem, whose type comes from its caller.
     */
    @Override
    public int getType() {
        return 4;
    }

    public String getDriverImageUrl() {
        return driverImageUrl;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public String getDriverFullName() {
        return driverFullName;
    }

    public String getRideType() {
        return rideType;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarMake() {
        return carMake;
    }
}
