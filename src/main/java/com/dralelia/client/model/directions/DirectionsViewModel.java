package com.dralelia.client.model.directions;

import android.location.Address;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.DirectionsApi;
import com.google.maps.DirectionsApiRequest;
import com.google.maps.GeoApiContext;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.DirectionsStep;
import com.google.maps.model.TrafficModel;
import com.google.maps.model.TravelMode;
import com.google.maps.model.Unit;
import com.dralelia.api.model.DirectionsResponse;
import com.dralelia.api.model.DirectionsResponseStep;
import com.dralelia.client.model.order.OrderContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

import rx.Observable;
import rx.exceptions.Exceptions;

@Singleton
public class DirectionsViewModel {
    @Inject GeoApiContext geoApiContext;
    @Inject OrderContext orderContext;

    private final DirectionsCache cache = new DirectionsCache(256, 1800000L);

    /** Requests the google maps direction api and builds the models from the result.
     * @param from origin address
     * @param to destination address
     * @param waypoints middle points
     * @return the directions models ready for different usages
     */
    public Observable<DirectionsResponse> getDirections(Address from, Address to, String... waypoints) {
        return getDirections(from.getLatitude(), from.getLongitude()
                , to.getLatitude(), to.getLongitude(), waypoints);
    }

    /** Requests the google maps direction api and builds the models from the result.
     * @param fromLatitude origin latitude
     * @param fromLongitude origin longitude
     * @param toLatitude destination latitude
     * @param toLongitude destination longitude
     * @param waypoints middle points
     * @return the directions models ready for different usages
     */
    public Observable<DirectionsResponse> getDirections(Double fromLatitude, Double fromLongitude
            , Double toLatitude, Double toLongitude, String... waypoints) {

        // Nothing is fetched until subscription. Any failure, including a result with no routes
        // (routes[0] throws), becomes a null route and then a fallback response rather than an
        // error.
        return Observable.fromCallable(
                () -> fetchDirections(fromLatitude, fromLongitude, toLatitude, toLongitude, waypoints)
        ).map(directionsResult -> directionsResult.routes[0])
                .onErrorReturn(throwable -> null)
                .map(route -> {
                    DirectionsResponse directions = new DirectionsResponse();

                    // A found route supplies its own bounds and overview path. Per-step data is
                    // gathered further down.
                    if(route != null) {
                        directions.setBounds(new LatLngBounds.Builder()
                                .include(mapToGms(route.bounds.northeast))
                                .include(mapToGms(route.bounds.southwest))
                                .build());

                        directions.setOverviewPolyline(mapToGms(route.overviewPolyline.decodePath()));
                    } else {
                        // The fallback bounds just frame the two endpoints, so a map can still
                        // show the trip. Its duration stays 0 and its path and steps stay empty.
                        directions.setBounds(new LatLngBounds.Builder()
                                .include(new LatLng(fromLatitude, fromLongitude))
                                .include(new LatLng(toLatitude, toLongitude))
                                .build());
                        directions.setOverviewPolyline(new ArrayList<>());

                    }

                    // The full polyline is every step path joined in order. durationOnPath relies
                    // on this to map a point index back to a step.
                    List<LatLng> polylineFull = new ArrayList<>();
                    List<DirectionsResponseStep> steps = new ArrayList<>();
                    double duration = 0.0;

                    if(route != null) {
                        for (DirectionsLeg leg : route.legs) {
                            for (DirectionsStep step : leg.steps) {

                                DirectionsResponseStep directionsStep = new DirectionsResponseStep();

                                // A step without a duration counts as 0 seconds toward the total.
                                directionsStep.setDuration(step.duration != null? step.duration.inSeconds: 0.0);
                                directionsStep.setPath(mapToGms(step.polyline.decodePath()));
                                duration += directionsStep.getDuration();
                                polylineFull.addAll(directionsStep.getPath());

                                steps.add(directionsStep);
                            }
                        }
                    }

                    directions.setDuration(duration);
                    directions.setSteps(steps);
                    directions.setPolyline(polylineFull);

                    return directions;
                });
    }

    private LatLng mapToGms(com.google.maps.model.LatLng latLng) {
        return new LatLng(latLng.lat, latLng.lng);
    }

    private com.google.maps.model.LatLng mapFromGms(LatLng latLng) {
        return new com.google.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    private List<LatLng> mapToGms(List<com.google.maps.model.LatLng> latLngs) {
        List<LatLng> res = new ArrayList<>(latLngs.size());
        for(com.google.maps.model.LatLng it : latLngs)
            res.add(mapToGms(it));
        return res;
    }

    private List<com.google.maps.model.LatLng> mapFromGms(List<LatLng> latLngs) {
        List<com.google.maps.model.LatLng> res = new ArrayList<>(latLngs.size());
        for(LatLng it : latLngs)
            res.add(mapFromGms(it));
        return res;
    }

    /** Builds a waypoint token to place in the getDirections() method.
     * @param latitude latitude of the waypoint
     * @param longitude longitude of the waypoint
     * @return String for the request
     */
    public String waypoint(Double latitude, Double longitude) {
        return latitude + "," + longitude;
    }

    /** Requests the directions API, or takes a cached result, and returns it.
     * @param fromLatitude origin latitude
     * @param fromLongitude origin longitude
     * @param toLatitude destination latitude
     * @param toLongitude destination longitude
     * @param waypoints middle points
     * @return the google maps object
     */
    DirectionsResult fetchDirections(Double fromLatitude, Double fromLongitude
            , Double toLatitude, Double toLongitude, String... waypoints) {
        DirectionsResult result;

        // Only the cache access is locked. The network call happens outside the lock, so two
        // concurrent misses may both fetch, and the later put wins.
        synchronized (cache) {
            // The key is the four coordinates and the waypoints, in order.
            result = cache.get(fromLatitude, fromLongitude, toLatitude, toLongitude, waypoints);
        }

        if (result == null) {
            DirectionsApiRequest directionsApiRequest = DirectionsApi.newRequest(geoApiContext);
            directionsApiRequest.mode(TravelMode.DRIVING);
            directionsApiRequest.origin(new com.google.maps.model.LatLng(fromLatitude, fromLongitude));
            directionsApiRequest.destination(new com.google.maps.model.LatLng(toLatitude, toLongitude));
            // The traffic model needs a departure time. Two minutes ahead keeps it in the future
            // when the request arrives.
            directionsApiRequest.trafficModel(TrafficModel.BEST_GUESS).units(Unit.METRIC)
                    .departureTime(DateTime.now().plusMinutes(2).toInstant());

            // Region biasing is applied only when the city details are known.
            if(orderContext.getCityDetails() != null)
                directionsApiRequest.region(orderContext.getCityDetails().getCountry());

            // An empty waypoint array adds no waypoints parameter.
            if(waypoints.length > 0)
                directionsApiRequest.waypoints(waypoints);

            try {
                result = directionsApiRequest.await();


                // Only non-null results are cached.
                if (result != null) {
                    synchronized (cache) {
                        cache.put(fromLatitude, fromLongitude, toLatitude, toLongitude, waypoints, result);
                    }
                }

            } catch (Throwable e) {
                // Wraps checked exceptions unchecked. The Observable chain then turns them into
                // the fallback response.
                throw Exceptions.propagate(e);
            }
        }

        return result;
    }

    /** Checks if the location is approximately on the path with tolerance of 20 meters
     * @param location checked location
     * @param polyline checked path
     * @return true if the location is on the path
     */
    public boolean locationIsOnPath(LatLng location, List<LatLng> polyline) {
        // Uses geodesic segments and a 20-metre tolerance.
        return PolyUtil.isLocationOnPath(location, polyline, true, 20.0);
    }

    /** Returns the index of the approximate point in the path where the location lies.
     * Tolerance of 20 meters
     * @param location checked location
     * @param polyline checked path
     * @return the index of the approximate point in the path
     */
    public int locationIndexOnPath(LatLng location, List<LatLng> polyline) {
        return PolyUtil.locationIndexOnPath(location, polyline, true, 20.0);
    }

    /**
     * Sums the durations of steps whose path starts at or after the given point index in the full
     * polyline. For step sizes [3,4,5] and index 5, the starts are 0, 3 and 7, so only the last
     * step counts. Index 3 counts the last two steps. Index 0 returns the total, a negative index
     * sums every step, and an index past the end gives 0.
     */
    public double durationOnPath(DirectionsResponse directions, int index) {
        double duration = 0;

        if(directions == null || directions.getPolyline() == null || directions.getSteps() == null)
            return duration;

        if (index != 0) {
            List<DirectionsResponseStep> steps = directions.getSteps();
            int stepIndex = 0;
            int polylineIndex = 0;
            for (DirectionsResponseStep step : steps) {
                if (polylineIndex < index) {
                    stepIndex++;
                    // A step with no path adds no points.
                    polylineIndex += step.getPath() != null? step.getPath().size(): 0;
                } else
                    break;
            }

            if (stepIndex < directions.getSteps().size())
                for (int i = stepIndex; i < steps.size(); i++)
                    duration += steps.get(i).getDuration();

        } else
            duration = directions.getDuration();

        return duration;
    }

    /** Calculates the bearing between two given points in degrees east of true north
     * @param origin Origin point.
     * @param destination Destination point.
     * @return Functions returns the bearing from the origin point to the destination point.
     */
    public float getBearing(LatLng origin, LatLng destination) {
        // The provider name is only a label. Only the coordinates affect the bearing.
        Location locationA = new Location("directions-provider");
        locationA.setLatitude(origin.latitude);
        locationA.setLongitude( origin.longitude );

        Location locationB = new Location("directions-provider");
        locationB.setLatitude( destination.latitude );
        locationB.setLongitude(destination.longitude);

        // The result can be negative for westward directions.
        return locationA.bearingTo( locationB );

    }

    /** Calculates the heading between two given points in degrees clockwise from north
     * @param origin Origin point.
     * @param destination Destination point.
     * @return Functions returns the heading from the origin point to the destination point.
     */
    public float getBearingDegrees(LatLng origin, LatLng destination) {
        // Also in degrees relative to north, and it can be negative.
        return (float) SphericalUtil.computeHeading(origin, destination);

    }
}
