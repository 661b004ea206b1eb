/*
 * Shows a MapListItem on the row's MapView through a single KindredMapView made for each holder.
 */
package com.dralelia.client.features.orders.details.model;

import android.view.View;

import butterknife.BindView;

import com.google.android.gms.maps.MapView;
import com.dralelia.client.R;
import com.dralelia.client.features.main.model.ListItemViewHolder;
import com.dralelia.client.model.directions.DirectionsViewModel;
import com.dralelia.client.widget.KindredMapView;

import javax.inject.Inject;

class MapListItemViewHolder extends ListItemViewHolder<OrderDetailListItem> implements MapListItemView {

    @BindView(R.id.order_map)
    MapView mapView;

    @Inject
    DirectionsViewModel directionsViewModel;

    KindredMapView kindredMapView;

    MapListItemViewHolder(View itemView) {
        super(itemView);

        // Built once, right after the superclass constructor returns, from whatever mapView holds
        // at that point. Every bind reuses this instance.
        kindredMapView = new KindredMapView(mapView);
    }

    @Override
    public void bind(MapListItem item) {
        // Pickup, destination and path may each be null, and all three are passed unchanged to
        // PathSetup.
        kindredMapView.setup(new KindredMapView.PathSetup(item.getPickup(), item.getDestination(), item.getPath()));
    }
}
