/*
 * Drives a Google MapView through a pluggable MapSetup strategy. setup stores the strategy and
 * either starts the asynchronous map load or, when the GoogleMap exists, applies it at once;
 * setMap applies the stored strategy once the map arrives. Each strategy clears the map and draws
 * a pickup marker plus an optional destination marker. It then adds no line, a route fetched from
 * a DirectionsViewModel, or a given path, and fits the camera. A single RxJava subscription for
 * fetched directions is replaced or cancelled through bind, unbind and destroy.
 */
package com.dralelia.client.widget;

import android.content.res.Resources;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dralelia.client.R;
import com.dralelia.client.model.directions.DirectionsViewModel;
import com.dralelia.client.model.location.LocationViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class makes google's MapView binding easier.
 */
public class KindredMapView {

    private MapView mapView;
    private GoogleMap map;

    /**
     * Pending directions request, held so that a newer request or destroy can cancel it.
     */
    Subscription subscription;

    private MapSetup mapSetup;

    public KindredMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * While the map is null, each call creates the view and requests the map again, and every
     * callback applies whichever setup is stored at that moment. A null setup on a ready map does
     * nothing.
     */
    public void setup(MapSetup setup) {
        mapSetup = setup;

        if (map == null) {
            mapView.onCreate(null);
            mapView.getMapAsync(this::setMap);
        } else if (setup != null) {
            mapSetup.setup(this);
        }
    }

    public void destroy() {
        unbind();
    }

    /**
     * Cancels any earlier directions request, so only the newest one can draw its route.
     */
    private void bind(Subscription subscription) {
        unbind();
        this.subscription = subscription;
    }

    private void unbind() {
        // The field is cleared only when an active subscription is cancelled; a finished one stays
        // referenced until it is replaced.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Callback from getMapAsync. Re-entering setup now takes the non-null branch and applies the
     * stored strategy.
     */
    final void setMap(GoogleMap map) {
        this.map = map;
        setup(mapSetup);
    }

    private void setupMap(LatLng pickup, @Nullable LatLng destination) {
        // Removes markers and lines from earlier setups so repeated calls don't pile them up.
        map.clear();
        addPickup(pickup);

        LatLngBounds.Builder builder = LatLngBounds.builder()
                .include(pickup);

        if (destination != null) {

            addDestination(destination);
            builder.include(destination);
        }
        LatLngBounds b = builder.build();
        focusRegion(adjustedBounds(b));
    }

    private LatLngBounds adjustedBounds(LatLngBounds bounds) {
        // Merges the bounds with corners that LocationViewModel computes at 500 from the center. A
        // lone pickup, whose bounds are a single point, therefore still gives a region of some
        // size, while sides that already reach past those corners stay unchanged.
        LatLng northEastCorner = LocationViewModel.getNortheastCoordinate(bounds.getCenter(), 500);
        LatLng southWestCorner = LocationViewModel.getSouthwestCoordinate(bounds.getCenter(), 500);
        return new LatLngBounds.Builder()
                .include(bounds.northeast).include(bounds.southwest)
                .include(northEastCorner).include(southWestCorner)
                .build();
    }

    private void addPickup(LatLng pickup) {
        // Anchored at the bottom center of the pin. Flat keeps the marker on the map plane.
        map.addMarker(new MarkerOptions()
                .anchor(.5f, 1)
                .flat(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_pin_pickup))
                .position(pickup));
    }

    private void addDestination(LatLng destination) {
        // Anchored at 0.22 of the icon width along its bottom edge rather than at the center.
        map.addMarker(new MarkerOptions()
                .flat(true)
                .anchor(0.22f, 1)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.theme_pin_destination))
                .position(destination));
    }

    private void focusRegion(LatLngBounds bounds) {
        Resources resources = mapView.getResources();
        // The dimension resource supplies pixel padding around the fitted bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, resources.getDimensionPixelSize(R.dimen.map_bounds_height_0_1x)));
    }

    /**
     * Markers are drawn and the camera is fitted first. Only when a destination exists is the
     * route requested on an IO thread and handled on the main thread, where map calls are made.
     */
    private void setupDirections(LatLng pickup, @Nullable LatLng destination, DirectionsViewModel viewModel) {
        setupMap(pickup, destination);
        if (destination != null) {
            bind(viewModel.getDirections(pickup.latitude, pickup.longitude, destination.latitude, destination.longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            points -> {
                                map.addPolyline(new PolylineOptions()
                                        .addAll(points.getPolyline()));
                                // The camera refits to the route's own bounds without
                                // adjustedBounds. On error the failure is logged and the markers
                                // stay in place.
                                focusRegion(points.getBounds());
                            },
                            error -> Timber.e(error, "failed to get directions. from: %s, to: %s", pickup, destination)
                    ));
        }
    }

    /**
     * Path points join the bounds, so the camera fits the whole drawn line. A null or empty path
     * leaves only the markers, as in setupMap.
     */
    private void setupDirections(LatLng pickup, @Nullable LatLng destination, @Nullable List<LatLng> path) {
        // cleanup, just in case
        map.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        addPickup(pickup);
        builder.include(pickup);

        if (destination != null) {
            addDestination(destination);
            builder.include(destination);
        }

        if (path != null && path.size() > 0) {
            map.addPolyline(new PolylineOptions()
                    .addAll(path));
            for (LatLng p : path) {
                builder.include(p);
            }
        }
        focusRegion(adjustedBounds(builder.build()));
    }

    /**
     * Common map setup definition.
     */
    public interface MapSetup {
        void setup(KindredMapView view);

        /**
         * Implementations here either do nothing or forward to KindredMapView.destroy, which
         * cancels the directions request.
         */
        void destroy(KindredMapView view);
    }

    /**
     * Setup with only pickup/destination marker charts.
     */
    public static class PickupDestinationSetup implements MapSetup {

        LatLng pickup;
        @Nullable
        LatLng destination;

        public PickupDestinationSetup(LatLng pickup, @Nullable LatLng destination) {
            this.pickup = pickup;
            this.destination = destination;
        }

        @Override
        public void setup(KindredMapView mapView) {
            mapView.setupMap(pickup, destination);
        }

        @Override
        public void destroy(KindredMapView view) {
        }
    }

    /**
     * Setup with pickup/destination markers and a line between them.
     */
    public static class DirectionsSetup implements MapSetup {

        LatLng pickup;
        @Nullable
        LatLng destination;
        DirectionsViewModel viewModel;

        public DirectionsSetup(LatLng pickup, @Nullable LatLng destination, DirectionsViewModel viewModel) {
            this.pickup = pickup;
            this.destination = destination;
            this.viewModel = viewModel;
        }

        @Override
        public void setup(KindredMapView mapView) {
            // Each application clears the map and issues a fresh directions request that replaces
            // any pending one.
            mapView.setupDirections(pickup, destination, viewModel);
        }

        @Override
        public void destroy(KindredMapView view) {
            view.destroy();
        }
    }

    /**
     * Setup for pickup/destination and a custom path.
     */
    public static class PathSetup implements MapSetup {

        LatLng pickup;
        @Nullable
        LatLng destination;
        @Nullable
        List<LatLng> path;

        public PathSetup(LatLng pickup, @Nullable LatLng destination, @Nullable List<LatLng> path) {
            this.pickup = pickup;
            this.destination = destination;
            this.path = path;
        }

        @Override
        public void setup(KindredMapView mapView) {
            mapView.setupDirections(pickup, destination, path);
        }

        @Override
        public void destroy(KindredMapView view) {
            view.destroy();
        }
    }


}
