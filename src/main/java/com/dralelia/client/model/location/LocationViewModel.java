/*
 * Supplies the rider's location, addresses and driving distances. Between bind and unbind the
 * LocationManager feeds fixes from the network and GPS providers into a BehaviorSubject, which
 * both streams them and holds the latest for getCurrentLocation. Geocoding, address search and
 * distance lookups are cold Observables that do their blocking work on whatever thread subscribes.
 * searchAddress stores each result under a "lat,lng" id that getPlaceById later resolves, and
 * distance replies are kept in a cache; both are reached from several threads, so each is locked
 * on use.
 */
package com.dralelia.client.model.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dralelia.api.model.DistanceEstimate;
import com.dralelia.utils.Utils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.DistanceMatrixApi;
import com.google.maps.GeoApiContext;
import com.google.maps.android.SphericalUtil;
import com.google.maps.model.DistanceMatrix;
import com.google.maps.model.TravelMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * The device's location from Android's LocationManager, addresses from its Geocoder, and driving
 * distances from the Distance Matrix web service. Places found by a search are kept by their id.
 */
@Singleton
public class LocationViewModel {

    /**
     * The minimum time and distance between updates handed to requestLocationUpdates: 5 seconds
     * and 5 metres.
     */
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 5;

    private final Context context;
    private final GeoApiContext geoApiContext;
    private final LocationManager locationManager;
    /**
     * Holds Distance Matrix replies keyed by the four coordinates; it is only touched inside
     * synchronized (distanceCache).
     */
    private final DistanceCache distanceCache = new DistanceCache(256, 1800000L);
    /**
     * Keeps the newest fix, so a late subscriber gets it at once and getCurrentLocation can read
     * it without subscribing.
     */
    private final BehaviorSubject<Location> location = BehaviorSubject.create();
    /**
     * Search results by their "lat,lng" id; entries are only ever added here, under a lock on the
     * map.
     */
    private final Map<String, Address> places = new HashMap<>();
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location update) {
            // Runs on the main looper, as bind requests; every fix is emitted as it comes, with no
            // comparison against the one held.
            location.onNext(update);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Inject
    LocationViewModel(Context context, GeoApiContext geoApiContext) {
        this.context = context.getApplicationContext();
        this.geoApiContext = geoApiContext;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts listening to the GPS and network providers, beginning with their last known fix.
     * Without the location permission nothing is heard.
     */
    public void bind() {
        try {
            // Each last-known fix is emitted only if newer than the one already held; e.g. a
            // network fix at time 100 followed by a GPS fix at time 50 leaves the network fix
            // current.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                // Providers the device lacks are skipped, since asking them for updates throws.
                if (locationManager.getAllProviders().contains(provider)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && (getCurrentLocation() == null || last.getTime() > getCurrentLocation().getTime())) {
                        location.onNext(last);
                    }
                    // Both providers deliver to the one listener, which unbind removes in one
                    // call.
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // The loop stops at the provider that threw; a provider already registered before it
            // stays registered.
            Timber.e(e, "no permission to read the location");
        }
    }

    public void unbind() {
        locationManager.removeUpdates(listener);
    }

    /** Every fix, starting with the last one. */
    public Observable<Location> currentLocationObservable() {
        return location.asObservable();
    }

    public Observable<Location> currentLocationObservable(Context context) {
        return currentLocationObservable();
    }

    public Location getCurrentLocation() {
        // Null until the first fix arrives, as the subject starts with no value.
        return location.getValue();
    }

    public boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public Observable<DistanceEstimate> fetchDistance(Double fromLat, Double fromLng, Double toLat, Double toLng) {
        // Nothing runs until subscription, each subscription repeats the lookup, and await blocks
        // the subscribing thread.
        return Observable.fromCallable(() -> {
            DistanceMatrix matrix;
            // The lock covers only the cache access, not the network request, so a slow request
            // does not hold up other lookups.
            synchronized (distanceCache) {
                matrix = distanceCache.get(fromLat, fromLng, toLat, toLng);
            }
            if (matrix == null) {
                try {
                    matrix = DistanceMatrixApi.newRequest(geoApiContext)
                            .origins(new com.google.maps.model.LatLng(fromLat, fromLng))
                            .destinations(new com.google.maps.model.LatLng(toLat, toLng))
                            .mode(TravelMode.DRIVING)
                            .await();
                } catch (Exception e) {
                    // Checked exceptions from await are wrapped so they reach the subscriber's
                    // onError.
                    throw Exceptions.propagate(e);
                }
                synchronized (distanceCache) {
                    distanceCache.put(fromLat, fromLng, toLat, toLng, matrix);
                }
            }
            // Only the first origin and destination pair is read, matching the one origin and one
            // destination sent.
            return new DistanceEstimate(matrix.rows[0].elements[0].distance.inMeters, matrix.rows[0].elements[0].duration.inSeconds);
        });
    }

    public Observable<List<Address>> geocodeLocation(Location location, int maxResults) {
        // The Geocoder call blocks and can throw IOException, which fromCallable passes to
        // onError.
        return Observable.fromCallable(() -> new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), maxResults));
    }

    /**
     * Addresses matching the name, within 50 km of relativeTo when it is known.
     */
    public Observable<List<AutocompletePrediction>> searchAddress(String tag, String locationName, Address relativeTo) {
        return Observable.fromCallable(() -> {
            List<Address> found;
            // With a usable reference address the search is limited to a box around it; otherwise
            // the whole map is searched.
            if (Utils.isAddressValid(relativeTo)) {
                LatLng center = new LatLng(relativeTo.getLatitude(), relativeTo.getLongitude());
                // The corners lie 50 km north and east, and south and west, of the centre, so the
                // box is about 100 km across.
                LatLng southwest = getSouthwestCoordinate(center, 50000);
                LatLng northeast = getNortheastCoordinate(center, 50000);
                found = new Geocoder(context).getFromLocationName(locationName, 5,
                        southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude);
            } else {
                found = new Geocoder(context).getFromLocationName(locationName, 5);
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : found) {
                // The id is the result's coordinates, e.g. "52.5,13.4", so two results at the same
                // point share one map entry and the later one wins.
                String id = address.getLatitude() + "," + address.getLongitude();
                String[] lines = Utils.addressLines(address);
                synchronized (places) {
                    places.put(id, address);
                }
                // The first address line is the main text, or the feature name when the address
                // has no lines.
                predictions.add(new AutocompletePrediction(id, lines.length > 0 ? lines[0] : address.getFeatureName(), Utils.addressString(lines, 1)));
            }
            return predictions;
        });
    }

    public Observable<Address> getPlaceById(String placeId) {
        return Observable.fromCallable(() -> {
            synchronized (places) {
                // Only ids from an earlier searchAddress resolve; any other id gives null, which
                // RxJava 1 emits as a null item.
                return places.get(placeId);
            }
        });
    }

    /** The corner metres away to the north-east of center. */
    public static LatLng getNortheastCoordinate(LatLng center, double metres) {
        // Going metres·√2 on the 45° bearing moves about metres north and metres east; e.g. 50000
        // gives a corner roughly 50 km north and 50 km east.
        return SphericalUtil.computeOffset(center, metres * Math.sqrt(2), 45);
    }

    public static LatLng getSouthwestCoordinate(LatLng center, double metres) {
        // The same offset on the opposite bearing, 225°, so the two corners bound a square centred
        // on center.
        return SphericalUtil.computeOffset(center, metres * Math.sqrt(2), 225);
    }
}
