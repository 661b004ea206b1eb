/*
 * Turns a scheduled Order into display values in the constructor: pickup and destination points,
 * separate date and time strings from the scheduled time, and a formatted fare estimate. The
 * getters return those fields, and the order is kept only for its id.
 */
package com.dralelia.client.features.orders.model;

import com.google.android.gms.maps.model.LatLng;
import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.Order;
import com.dralelia.utils.Utils;

import java.text.DateFormat;
import java.util.Date;

class OrderUpcomingListItem implements OrderListItem<OrderUpcomingListItemView> {

    private LatLng pickup;
    private LatLng destination;
    private String date = "";
    private String time = "";
    private String estimate = "";

    private Order order;

    OrderUpcomingListItem(Order order, CityDetails cityDetails, DateFormat dateFormat, DateFormat timeFormat) {
        this.order = order;

        // Without pickup coordinates, fall back to the scheduled start position
        if (order.getPickupLat() != null && order.getPickupLng() != null) {
            pickup = new LatLng(order.getPickupLat(), order.getPickupLng());
        } else {
            pickup = new LatLng(Utils.value(order.getScheduledStartLat()), Utils.value(order.getScheduledStartLng()));
        }
        // Unlike the past item, the destination is always built, with no zero check.
        destination = new LatLng(order.getDestinationLat(), order.getDestinationLng());

        if (order.getScheduledForDate() != null) {
            // The scheduled time is a floating count of seconds; for example, 1.5 becomes 1500 ms
            // before the cast to long.
            Date scheduleDate = new Date((long) (order.getScheduledForDate() * 1000.0));
            date = dateFormat.format(scheduleDate);
            time = timeFormat.format(scheduleDate);
        }

        // Currency is the order's own code, then the city's, and otherwise an empty code.
        String currencyCode = "";
        if (order.getCurrencyCode() != null) {
            currencyCode = order.getCurrencyCode();
        } else if (cityDetails != null) {
            currencyCode = cityDetails.getCurrency();
        }
        // The scheduled estimate wins over the ride cost; with neither, the row shows "-".
        if (order.getScheduledFareEstimate() != null) {
            estimate = Utils.formatCurrency(order.getScheduledFareEstimate(), currencyCode);
        } else if (order.getRideCost() != null) {
            estimate = Utils.formatCurrency(order.getRideCost(), currencyCode);
        } else {
            estimate = "-";
        }
    }

    @Override
    public int getType() {
        return TYPE_ORDER_UPCOMING;
    }

    @Override
    public int getActionType() {
        // The row itself has no action. Cancelling is sent from the holder's button with
        // ACTION_CANCEL.
        return ACTION_NONE;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getEstimate() {
        return estimate;
    }

    @Override
    public LatLng pickup() {
        return pickup;
    }

    @Override
    public LatLng destination() {
        return destination;
    }

    @Override
    public long getOrderId() {
        return order.getId();
    }

    @Override
    public void bind(OrderUpcomingListItemView view) {
        view.bind(this);
    }
}
