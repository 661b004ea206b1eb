/*
 * Base for order rows that show a map. It wraps the bound MapView in a KindredMapView and holds
 * the directions view model that subclasses pass to their map setup.
 */
package com.dralelia.client.features.orders.model;

import android.view.View;

import butterknife.BindView;

import com.google.android.gms.maps.MapView;
import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.model.directions.DirectionsViewModel;
import com.dralelia.client.widget.KindredMapView;

import javax.inject.Inject;

abstract class OrderMapListItemViewHolder<T extends OrderListItem> extends ListItemViewHolder<T> {

    @BindView(R.id.order_map)
    MapView mapView;

    KindredMapView map;

    @Inject
    DirectionsViewModel directionsViewModel;

    OrderMapListItemViewHolder(View itemView) {
        super(itemView);
        // mapView is read right after super(itemView), so it must be bound by then, or the wrapper
        // receives null.
        map = new KindredMapView(mapView);
    }

}
