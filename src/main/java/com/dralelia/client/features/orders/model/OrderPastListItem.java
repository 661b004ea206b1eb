/*
 * Turns a finished Order into display-ready values once, in the constructor: map points, the
 * driver's route, a formatted date, driver and car text, a formatted cost and a surge flag. The
 * getters only return these fields, and the Order is kept just to report its id. Clicks on this
 * row carry ACTION_DETAILS.
 */
package com.dralelia.client.features.orders.model;

import com.google.android.gms.maps.model.LatLng;
import com.dralelia.api.model.Driver;
import com.dralelia.api.model.DriverPosition;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.RideType;
import com.dralelia.utils.Utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class OrderPastListItem implements OrderListItem<OrderPastListItemView> {

    private final LatLng pickup;
    private final LatLng destination;
    private final List<LatLng> path;
    /**
     * Text fields start as empty strings, so the view shows blanks rather than null when the order
     * lacks that data.
     */
    private String date = "";
    private String driver = "";
    private String car = "";
    private String cost = "";
    private boolean hasSurgeCost;

    private Order order;

    OrderPastListItem(Order order, DateFormat dateFormat) {
        this.order = order;
        pickup = new LatLng(order.getPickupLat(), order.getPickupLng());
        // Both destination coordinates reading as 0 is taken to mean there is no destination,
        // leaving it null for the map.
        if (Utils.value(order.getDestinationLat()) == 0 && Utils.value(order.getDestinationLng()) == 0) {
            destination = null;
        } else {
            destination = new LatLng(order.getDestinationLat(), order.getDestinationLng());
        }

        // Each driver position becomes a LatLng in the same order. With no positions, the path is
        // null rather than an empty list.
        if (order.getDriverPositions() != null && order.getDriverPositions().size() > 0) {
            path = Utils.toList(order.getDriverPositions(), (DriverPosition driverPosition) -> new LatLng(driverPosition.getLatitude(), driverPosition.getLongitude()));
        } else {
            path = null;
        }

        Date orderDate = null;
        // Pickup time is preferred over finish time. Both are in seconds, so 1,500,000,000 becomes
        // 1,500,000,000,000 ms for Date.
        if (order.getPickupDate() != null) {
            orderDate = new Date(order.getPickupDate() * 1000L);
        } else if (order.getFinishDate() != null) {
            orderDate = new Date(order.getFinishDate() * 1000L);
        }
        if (orderDate != null) {
            date = dateFormat.format(orderDate);
        }

        Driver drv = order.getDriver();
        RideType rideType = order.getRideType();

        if (drv != null) {
            driver = drv.getFullName();
            // Make and model are trimmed and joined by one space, so " Make " and "Model" give
            // "Make Model".
            car = StringUtils.join(new String[]{StringUtils.stripToEmpty(drv.getCarMakeNameValue()), StringUtils.stripToEmpty(drv.getCarModelNameValue())}, " ");
        }
        if (rideType != null) {
            // The separator is added only after a non-blank name, giving "name | ride" or just
            // "ride".
            if (StringUtils.isNotBlank(driver)) {
                driver += " | ";
            }
            driver += rideType.getName();
        }
        // Cost stays empty unless both the amount and the currency code are present.
        if (order.getRideCost() != null && order.getCurrencyCode() != null) {
            cost = Utils.formatCurrency(order.getRideCost(), order.getCurrencyCode());
        }
        hasSurgeCost = Utils.value(order.getSurgeCost()) > 0;
    }

    @Override
    public int getType() {
        return TYPE_ORDER_PAST;
    }

    @Override
    public int getActionType() {
        return ACTION_DETAILS;
    }

    @Override
    public LatLng pickup() {
        return pickup;
    }

    @Override
    public LatLng destination() {
        return destination;
    }

    public List<LatLng> getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public String getDriver() {
        return driver;
    }

    public String getCar() {
        return car;
    }

    public String getCost() {
        return cost;
    }

    public boolean hasSurgeCost() {
        return hasSurgeCost;
    }

    @Override
    public long getOrderId() {
        return order.getId();
    }

    @Override
    public void bind(OrderPastListItemView view) {
        view.bind(this);
    }

}
