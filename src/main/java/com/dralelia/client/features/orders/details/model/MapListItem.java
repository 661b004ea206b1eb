/*
 * Turns an order's pickup, destination and driver positions into map coordinates once, at
 * construction, for a MapListItemView to draw. Any of the three results can be left null.
 */
package com.dralelia.client.features.orders.details.model;

import com.google.android.gms.maps.model.LatLng;
import com.dralelia.api.model.DriverPosition;
import com.dralelia.api.model.Order;
import com.dralelia.utils.Utils;

import java.util.List;

class MapListItem extends OrderDetailListItem<MapListItemView> {

    private LatLng pickup;
    private LatLng destination;
    private List<LatLng> path;

    public MapListItem(Order order) {
        super(order);

        // Pickup is kept unless both coordinates give zero through Utils.value. Latitude 0 with
        // longitude 0 leaves pickup null, while latitude 0 with longitude 12.5 still creates a
        // point.
        if (Utils.value(order.getPickupLat()) != 0 || Utils.value(order.getPickupLng()) != 0) {
            pickup = new LatLng(order.getPickupLat(), order.getPickupLng());
        }

        if (Utils.value(order.getDestinationLat()) != 0 || Utils.value(order.getDestinationLng()) != 0) {
            destination = new LatLng(order.getDestinationLat(), order.getDestinationLng());
        }

        // The path stays null, not empty, when there are no driver positions. Otherwise
        // Utils.toList maps each position to a LatLng.
        if (order.getDriverPositions() != null && order.getDriverPositions().size() > 0) {
            path = Utils.toList(order.getDriverPositions(), (DriverPosition p) -> new LatLng(p.getLatitude(), p.getLongitude()));
        }
    }

    public List<LatLng> getPath() {
        return path;
    }

    public LatLng getPickup() {
        return pickup;
    }

    public LatLng getDestination() {
        return destination;
    }

    @Override
    public void bind(MapListItemView view) {
        view.bind(this);
    }

    @Override
    public int getType() {
        return 3;
    }
}
