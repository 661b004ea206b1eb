/*
 * Shows the ride map inside a child SupportMapFragment and redraws it for each order-state
 * callback with pickup, destination and driver markers, a route polyline and a camera framing. Map
 * gestures feed a debounced stream that geocodes the visible center and sets it as the pickup.
 * Driver positions come from onPositionUpdate, or from device location once the ride is going to
 * its destination, and pass through driverLocationSubject. That subject trims the route, animates
 * the car marker and checks whether the car has left the route; if it has, a new route is
 * requested. The markers map, polyline, currentDirections and the subscription fields are shared
 * state across these paths. googleMap stays null until the asynchronous map callback runs setMap,
 * so methods that use it without a null check need the map to be ready.
 */
package com.dralelia.client.features.main.fragments;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dralelia.api.model.DirectionsResponse;
import com.dralelia.api.model.Driver;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.RideEstimate;
import com.dralelia.api.model.RideType;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.client.BaseFragment;
import com.dralelia.client.R;
import com.dralelia.client.model.directions.DirectionsViewModel;
import com.dralelia.client.model.directions.LatLngInterpolator;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.model.order.OrderEvent;
import com.dralelia.client.model.order.OrderState;
import com.dralelia.client.model.order.PositionUpdateHandler;
import com.dralelia.client.model.order.PositionUpdateViewModel;
import com.dralelia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class MapFragment extends BaseFragment implements PositionUpdateHandler {
    public static final String TAG_SUPPORT_MAP_FRAGMENT = "support_map_fragment";
    /**
     * Driver marker keys are this prefix plus the driver id, e.g. "driver42". clearDriverPins
     * removes every key that starts with it, so the "101" and "102" keys survive that call.
     */
    public static final String TAG_DRIVER_PIN_PREFIX = "driver";

    /**
     * These two views are moved in update to the top and bottom edges of the padded map area.
     */
    @BindView(R.id.map_bounds_test_top) View boundsTestTop;
    @BindView(R.id.map_bounds_test_bottom) View boundsTestBottom;

    @BindDimen(R.dimen.directions_path_width) int directionsPathWidth;
    @ColorInt @BindColor(R.color.polyline_order) int directionsPathColor;
    @ColorInt @BindColor(R.color.textColorPrimary) int primaryTextColor;

    @BindView(R.id.set_pickup_location_view) View setPickupLocationView;
    @BindView(R.id.pin_title) TextView pickupLocationTitle;
    @BindView(R.id.pin_duration) TextView pickupLocationDuration;

    @BindView(R.id.content_map_overlay) ViewGroup mapContentView;

    @Inject DirectionsViewModel directionsModel;
    @Inject PositionUpdateViewModel positionUpdateViewModel;

    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    /**
     * Maps a string key to the marker drawn for it. removePin takes the marker off the map but
     * leaves the entry, and the next put under the same key replaces it.
     */
    private Map<String, Marker> markers = new HashMap<>();
    private Polyline polyline;
    /**
     * Set only when a camera move starts from a user gesture, and cleared on the idle that
     * follows. Moves made by code leave it null.
     */
    private Integer cameraMoveReason;

    private Subscription currentLocationSubscription;
    private Subscription locationOnPathSubscription;
    private Subscription driverLocationSubscription;
    private Subscription followCurrentLocationSubscription;
    private Subscription pathLengthInSecondsSubscription;

    /**
     * Last route received by focusDirections via followPath. It stays null until the first
     * directions arrive and is read by the driver-location and on-path checks.
     */
    private DirectionsResponse currentDirections;

    /**
     * Each emission is the time a gesture move ended while the pickup pin was visible;
     * getCenterLocationObservable debounces it.
     */
    private PublishSubject<Long> mapMovedSubject = PublishSubject.create();
    private PublishSubject<LatLng> driverLocationSubject = PublishSubject.create();
    /**
     * Remaining route time in seconds, pushed by focusDirections and by subscribeToDriverLocation,
     * and turned into the pickup pin label.
     */
    private PublishSubject<Double> pathLengthInSecondsSubject = PublishSubject.create();
    /**
     * Pairs of (is on route, checked position), debounced by the watcher that followPath installs.
     */
    private PublishSubject<Pair<Boolean, LatLng>> locationOnPathCheckSubject = PublishSubject.create();

    /**
     * Only one animator runs at a time, because startPositionAnimator ends the previous one before
     * creating a new one.
     */
    ValueAnimator positionAnimator;

    private Subscription pickedUpSubscription;
    /**
     * Holds the seconds value that last redrew the pickup label; the check in
     * subscribeToPathLengthInSeconds compares the new whole-minute count with it.
     */
    double polylineDuration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Binding has to follow the inflate so that the annotated views and resources are filled
        // from this layout.
        ButterKnife.bind(this, view);

        // On first creation a new map fragment is added under the tag. After a restore the child
        // fragment manager already holds it, so it is looked up by tag instead of adding a second
        // map.
        if (savedInstanceState == null) {
            fragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_map, fragment, TAG_SUPPORT_MAP_FRAGMENT)
                    .commit();
        } else {
            Fragment f = getChildFragmentManager().findFragmentByTag(TAG_SUPPORT_MAP_FRAGMENT);
            if (f instanceof SupportMapFragment) {
                fragment = (SupportMapFragment) f;
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is delivered asynchronously. Until setMap runs, googleMap is null.
        fragment.getMapAsync(this::setMap);
    }

    final void setMap(GoogleMap map) {
        googleMap = map;
        // Reports only the idle that follows a gesture, and only while the pickup pin overlay is
        // shown. Camera moves made by this class therefore never trigger a geocode of the center.
        googleMap.setOnCameraIdleListener(() -> {
            if (cameraMoveReason != null && cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                if (setPickupLocationView.getVisibility() == View.VISIBLE) {
                    mapMovedSubject.onNext(System.currentTimeMillis());
                }
                cameraMoveReason = null;
            }
        });
        googleMap.setOnCameraMoveStartedListener((reason) -> {
            // A drag by the user ends follow mode, so the camera does not jump back to the device
            // position.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                cameraMoveReason = reason;
                stopFollowingCurrentLocation();
            }
        });
        // Once the map is ready, a one-shot device location centers it and fills the pickup.
        showCurrentLocation(false);
    }

    public void centerMapOnLocation(Location location, boolean animated) {
        // This public entry point guards against a map that is not ready yet; the private overload
        // does not.
        if (googleMap != null) {
            centerMapOnLocation(new LatLng(location.getLatitude(), location.getLongitude()), animated);
        }
    }

    private void centerMapOnLocation(LatLng location, boolean animated) {
        // Zoom comes from an integer resource, so every centering uses the same zoom level.
        final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(location, getResources().getInteger(R.integer.default_map_zoom_level));
        Timber.d("centerMapOnLocation: %s", location);
        if (animated) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }

    public void removePin(String pinKey) {
        // Only takes the marker off the map. The entry stays in markers until the caller puts a
        // replacement.
        if (markers.containsKey(pinKey)) {
            markers.get(pinKey).remove();
        }
    }

    /**
     * Any existing pin with this key is removed first. An invalid address leaves no pin under the
     * key. The anchor is a fraction of the icon size, so (.5, 1) puts the icon's bottom center on
     * the coordinate.
     */
    public void addPin(String pinKey, Address address, @DrawableRes int resId, float anchorX, float anchorY) {
        removePin(pinKey);

        if (Utils.isAddressValid(address)) {
            Marker m = googleMap.addMarker(new MarkerOptions()
                    .flat(true)
                    .position(new LatLng(address.getLatitude(), address.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(resId))
                    .anchor(anchorX, anchorY));
            m.setTag(pinKey);
            markers.put(pinKey, m);
        }
    }

    /**
     * Works like addPin, but the icon is a bitmap with the text drawn on it, and the marker is not
     * flat.
     */
    public void addPinWithText(String pinKey, Address address, @DrawableRes int resId,
                               String text, float anchorX, float anchorY) {
        removePin(pinKey);

        Timber.d("add pin with tag: %s, text: %s", pinKey, text);

        if (Utils.isAddressValid(address)) {
            Marker m = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(address.getLatitude(), address.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromDrawable(resId, text)))
                    .anchor(anchorX, anchorY));
            m.setTag(pinKey);
            markers.put(pinKey, m);
        }
    }

    public void focusAddress(Address address) {
        if (Utils.isAddressValid(address) && googleMap != null) {
            LatLng ll = new LatLng(address.getLatitude(), address.getLongitude());
            centerMapOnLocation(ll, true);
        }
    }

    public void focusRegion(Address address1, Address address2) {
        // Delegates to the four-argument form with fixed dimension resources.
        focusRegion(address1, address2, R.dimen.map_bounds_width_0_1x, R.dimen.map_bounds_height_0_1x);
    }

    public void focusRegion(LatLngBounds bounds) {

        // The map_bounds_height_0_1x dimension, in pixels, is the padding kept between the bounds
        // and the map edges. googleMap must already be set.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                getResources().getDimensionPixelSize(R.dimen.map_bounds_height_0_1x)));
        Timber.d("focusRegion: %s", bounds);
    }

    public void focusRegion(Address address1, Address address2,
                           @DimenRes int mapBoundsWidth,
                           @DimenRes int mapBoundsHeight) {
        // With no valid second address, only the first is centered. This happens, for example, for
        // a linked order without a destination, whose (0, 0) point is invalid.
        if (!Utils.isAddressValid(address2)) {
            focusAddress(address1);
        } else {
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(new LatLng(address1.getLatitude(), address1.getLongitude()))
                    .include(new LatLng(address2.getLatitude(), address2.getLongitude()))
                    .build();

            focusRegion(bounds);
        }
    }

    /**
     * Fetches the route on the io scheduler and handles it on the main thread. It replaces the
     * drawn line, frames the route unless follow mode is on, reports the route duration and starts
     * watching for off-route positions. If either address is invalid, only the old line is
     * removed.
     */
    private void focusDirections(Address pickup, Address destination) {
        if (Utils.isAddressValid(pickup) && Utils.isAddressValid(destination)) {
            bind(directionsModel.getDirections(pickup, destination)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(directionsResponse -> {
                        removePolylines();
                        polyline = googleMap.addPolyline(new PolylineOptions()
                                .addAll(directionsResponse.getPolyline()));
                        polyline.setWidth(directionsPathWidth);
                        polyline.setColor(directionsPathColor);

                        if (!isFollowingCurrentLocation()) {
                            // The bounds include the route box and the start point, so both stay
                            // in view even if the route box alone would not cover the start.
                            LatLngBounds b = new LatLngBounds.Builder()
                                    .include(directionsResponse.getBounds().southwest)
                                    .include(directionsResponse.getBounds().northeast)
                                    .include(new LatLng(pickup.getLatitude(), pickup.getLongitude()))
                                    .build();
                            focusRegion(b);
                        }

                        // Consumed only while subscribeToPathLengthInSeconds has a live
                        // subscription.
                        pathLengthInSecondsSubject.onNext(directionsResponse.getDuration());

                        // Stores this route as currentDirections and restarts the off-route
                        // watcher with the same target address.
                        followPath(directionsResponse, destination);
                    }, throwable -> Timber.e(throwable, "failed to get directions for: pickup: %s, destination: %s", pickup, destination)));
        } else {
            removePolylines();
        }
    }

    private void removePolylines() {
        // The stale reference is kept after remove; the next addPolyline overwrites it.
        if (polyline != null) {
            polyline.remove();
        }
    }

    public void showNearestDrivers(Location location) {
        // A (0, 0) fix is treated as having no location. Without a service, nothing is fetched.
        if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)
                && serviceHelper.getService() != null) {
            bind(
                    serviceHelper.getService()
                            .getNearestDriversMulti(location.getLatitude(), location.getLongitude())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(nearestDrivers -> {
                                // Old driver markers are cleared before the new set is drawn, so
                                // drivers who dropped out of the result disappear. The result maps
                                // a ride type id to its drivers, and only the selected type's
                                // drivers are shown.
                                clearDriverPins();
                                if (nearestDrivers != null) {
                                    RideType selectedType = orderContext.getRideType();
                                    if (selectedType != null && selectedType.getId() != null) {
                                        List<Driver> byType = nearestDrivers.get(selectedType.getId());
                                        if (byType != null) {
                                            for (Driver next : byType) {
                                                addDriverPin(next);
                                            }
                                        }
                                    }
                                }
                            }, throwable -> Timber.e(throwable, "failed to fetch nearest drivers"))
            );
        }
    }

    private void clearPins() {
        // Removing through the iterator keeps the HashMap valid while it is being walked.
        Iterator<Map.Entry<String, Marker>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Marker> kv = iterator.next();
            kv.getValue().remove();
            iterator.remove();
        }
    }

    private void clearDriverPins() {
        // Same walk as clearPins, but only keys with the driver prefix are removed.
        Iterator<Map.Entry<String, Marker>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Marker> kv = iterator.next();
            if (kv.getKey().startsWith(TAG_DRIVER_PIN_PREFIX)) {
                kv.getValue().remove();
                iterator.remove();
            }
        }
    }

    public void addDriverPin(Driver driver) {
        addDriverPin(driver.getId(), driver.getCurrentLat(), driver.getCurrentLng());
    }

    public void addDriverPin(long driverId, double lat, double lng) {
        addDriverPin(driverId, lat, lng, 0);
    }

    public void addDriverPin(long driverId, double lat, double lng, float rotation) {
        // Does nothing until the map is ready. A negative rotation is drawn as 0.
        if (googleMap != null) {
            Marker m = googleMap.addMarker(new MarkerOptions()
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_car))
                    .rotation(Math.max(rotation, 0))
                    .position(new LatLng(lat, lng))
                    .anchor(.5f, .5f));
            String tag = TAG_DRIVER_PIN_PREFIX + driverId;
            m.setTag(tag);
            // The tag is removed before the put, so an older marker for the same driver leaves the
            // map and each driver ends up with one marker.
            removePin(tag);
            markers.put(tag, m);
        }
    }

    public Marker getDriverPin(long driverId) {
        // Returns null when no marker has been added for this driver.
        return markers.get(TAG_DRIVER_PIN_PREFIX + driverId);
    }

    public void geocodeLocation(Location location, Action1<List<Address>> callback) {
        if (serviceHelper.getService() != null) {
            // Asks for up to 5 addresses and delivers them to the callback on the main thread. On
            // error the callback is not called and the error is only logged.
            bind(serviceHelper.getService().geocodeLocation(location, 5)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback, error -> Timber.e(error, "failed to geocode location: %.4f, %.4f",
                            location.getLatitude(), location.getLongitude())));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each debounced gesture end geocodes the visible center and updates pickup and nearby
        // drivers without moving the camera.
        bind(getCenterLocationObservable().subscribe(centerLocation -> showLocation(centerLocation, false, false),
                throwable -> Timber.e(throwable, "error in center location")));

        // Each emitted action is invoked with this fragment as the handler, which is how
        // onPositionUpdate is reached.
        bind(positionUpdateViewModel.actionObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> value.invoke(this),
                        throwable -> Timber.e(throwable, "error while listening for position updates")));
    }

    public Observable<Location> getCenterLocationObservable() {
        // Several drags in quick succession give one center lookup, 500 ms after the last idle.
        // The mapping runs on the main thread because it reads the map projection.
        return mapMovedSubject
                .asObservable()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(time -> getCenterLocation());
    }


    private Location getCenterLocation() {
        // Uses the center of the visible region's bounds, which is where the fixed pickup pin
        // overlay points.
        final LatLng centerCoordinates = googleMap.getProjection()
                .getVisibleRegion().latLngBounds.getCenter();
        final Location location = new Location("map_center");
        location.setLatitude(centerCoordinates.latitude);
        location.setLongitude(centerCoordinates.longitude);
        return location;
    }

    public void setPickupLocationPinEnabled(boolean enabled) {
        setPickupLocationView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Geocodes the specified location and updates position on the map
     * @param location map center
     * @param animated map is animated during centering
     * @param shouldCenterMap is map centered
     */
    public void showLocation(Location location, boolean animated, boolean shouldCenterMap) {
        // Centering, nearby drivers and pickup are all done only after the geocode answers. If
        // geocoding fails, none of them happen.
        geocodeLocation(location, (addresses) -> {

            Timber.d("geocode results count: %s, location: %s", addresses != null ? addresses.size() : null, location);

            if (shouldCenterMap) {
                centerMapOnLocation(location, animated);
            }

            showNearestDrivers(location);

            // With no geocode result, a pickup is built from the raw coordinates. For example,
            // 52.52, 13.405 becomes the line "52.5200,13.4050" when the locale formats decimals
            // with a dot.
            if (addresses != null && addresses.size() > 0) {
                viewModel.setPickup(addresses.get(0));
            } else {
                Address pickup = new Address(Locale.getDefault());
                pickup.setAddressLine(0, String.format(Locale.getDefault(), "%.4f,%.4f",
                        location.getLatitude(), location.getLongitude()));
                pickup.setLatitude(location.getLatitude());
                pickup.setLongitude(location.getLongitude());
                viewModel.setPickup(pickup);
            }
        });
    }

    public void showCurrentLocation(boolean animated) {
        showCurrentLocation(animated, null);
    }

    /**
     * Behaves as one-shot: the first valid fix, or the fallback address, goes to
     * onCurrentLocationUpdated, and the subscription ends there, also when a known fix arrives
     * at once on subscribing. An invalid fix with no valid fallback keeps it listening.
     */
    public void showCurrentLocation(boolean animated, Address fallback) {
        // Without a service, no location is requested and the fallback is not used either.
        if (serviceHelper.getService() != null) {
            currentLocationSubscription = serviceHelper.getService()
                    .currentLocationObservable(getActivity())
                    .takeFirst(loc -> Utils.isLocationValid(loc) || Utils.isAddressValid(fallback))
                    .subscribe(loc -> {
                        if (Utils.isLocationValid(loc)) {
                            onCurrentLocationUpdated(loc, animated);
                        } else if (Utils.isAddressValid(fallback)) {
                            onCurrentLocationUpdated(Utils.locationFromAddress(fallback), animated);
                        }
                    }, throwable -> {
                        Timber.e(throwable, "failed to get current location");
                        if (Utils.isAddressValid(fallback)) {
                            onCurrentLocationUpdated(Utils.locationFromAddress(fallback), animated);
                        }
                    });
        }
    }

    public boolean isFollowingCurrentLocation() {
        // True while a follow subscription exists and is still live.
        return followCurrentLocationSubscription != null && !followCurrentLocationSubscription.isUnsubscribed();
    }

    public void followCurrentLocation(boolean animated) {
        if (serviceHelper.getService() != null) {
            // Every fix from this stream recenters the camera, until stopFollowingCurrentLocation
            // or a user gesture ends it.
            followCurrentLocationSubscription = serviceHelper.getService()
                    .currentLocationObservable(getActivity())
                    .subscribe(loc -> {
                        centerMapOnLocation(loc, animated);
                }, throwable -> {
                        Timber.e(throwable, "failed to get current location");
                    });
        }
    }

    public void stopFollowingCurrentLocation() {
        // The field is cleared only when a live subscription was actually ended.
        if (unsubscribe(followCurrentLocationSubscription)) {
            followCurrentLocationSubscription = null;
        }
    }

    private void onCurrentLocationUpdated(Location location, boolean animated) {
        // Ending the one-shot subscription here means that later fixes cannot recenter the map a
        // second time.
        if (unsubscribe(currentLocationSubscription)) {
            currentLocationSubscription = null;
        }

        // Passing true for centering makes the camera move to the fix once its geocode returns.
        showLocation(location, animated, true);
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        // Without a selected ride type, the order is not confirmed and only an error is logged.
        RideType selectedType = orderContext.getRideType();
        if (selectedType == null) {
            Timber.e("No taxi type selected!");
            return;
        }
        viewModel.submitEvent(OrderEvent.confirmOrder);
    }

    @Override
    public void onSetupOrder(OrderContext orderContext) {
        super.onSetupOrder(orderContext);

        // Setup is the state in which dragging the map chooses the pickup, so the center pin
        // overlay is shown.
        setPickupLocationPinEnabled(true);

        // Markers, the route, all map subscriptions and any marker animation from an earlier order
        // are cleared before the new location lookup starts.
        clearPins();
        removePolylines();

        unbindMapSubscriptions();
        stopPositionAnimator();

        Timber.d("onSetupOrder: focusing address: pickup: %s", orderContext.getPickup());

        // The order's existing pickup acts as the fallback when no valid device fix arrives.
        showCurrentLocation(true, orderContext.getPickup());
    }

    @Override
    public void onConfirmOrder(OrderContext orderContext) {
        super.onConfirmOrder(orderContext);

        // In every call shown, key 101 carries the pickup drawable and key 102 the destination
        // drawable. Their anchors differ, (.5, 1) and (.22, 1), to match the artwork.
        addPin(String.valueOf(101),
                orderContext.getPickup(),
                R.drawable.theme_pin_pickup,
                .5f, 1);

        addPin(String.valueOf(102),
                orderContext.getDestination(),
                R.drawable.theme_pin_destination,
                .22f, 1);

        setPickupLocationPinEnabled(false);

        Timber.d("onConfirmOrder: focusing region: pickup: %s, destination: %s",
                orderContext.getPickup(), orderContext.getDestination());

        // The camera is framed on the two addresses right away and framed again when the route
        // arrives in focusDirections.
        focusRegion(orderContext.getPickup(), orderContext.getDestination());

        focusDirections(orderContext.getPickup(), orderContext.getDestination());
    }

    @Override
    public void onShowLinkedOrder(OrderContext orderContext) {
        super.onShowLinkedOrder(orderContext);

        setPickupLocationPinEnabled(false);

        Order order = orderContext.getLinkedOrder();

        // Builds addresses from the linked order's raw fields. The order is shown with pins only,
        // and any drawn route is removed.
        if (order != null) {
            Address pickup = new Address(Locale.getDefault());
            pickup.setAddressLine(0, order.getPickup());
            pickup.setLatitude(order.getPickupLat());
            pickup.setLongitude(order.getPickupLng());

            Address destination = new Address(Locale.getDefault());
            // A ride without a destination gives (0, 0), which addPin and focusRegion skip.
            destination.setLatitude(Utils.value(order.getDestinationLat()));
            destination.setLongitude(Utils.value(order.getDestinationLng()));

            addPin(String.valueOf(101),
                    pickup,
                    R.drawable.theme_pin_pickup,
                    .5f, 1);
            addPin(String.valueOf(102),
                    destination,
                    R.drawable.theme_pin_destination,
                    .22f, 1);

            focusRegion(pickup, destination);
            removePolylines();

        } else {
            Timber.d("no linked order to display");
        }
    }

    @Override
    public void onPlaceOrder(OrderContext orderContext) {
        super.onPlaceOrder(orderContext);

        setPickupLocationPinEnabled(false);

        focusAddress(orderContext.getPickup());

        removePolylines();
    }

    @Override
    public void onDriverIncoming(OrderContext orderContext) {
        super.onDriverIncoming(orderContext);

        setPickupLocationPinEnabled(false);

        // Every marker is cleared, including older pickup and destination pins, before the driver
        // and pickup are redrawn.
        clearPins();

        Order order = orderContext.getOrder();
        Address pickup = orderContext.getPickup();

        // The second point is the driver's position, or the order's destination when no driver is
        // attached yet.
        Address driverOrDestination = new Address(Locale.getDefault());
        if (order.getDriver() != null) {
            driverOrDestination.setLatitude(order.getDriver().getCurrentLat());
            driverOrDestination.setLongitude(order.getDriver().getCurrentLng());
            addDriverPin(order.getDriver().getId(), driverOrDestination.getLatitude(), driverOrDestination.getLongitude());
        } else {
            driverOrDestination.setLatitude(order.getDestinationLat());
            driverOrDestination.setLongitude(order.getDestinationLng());
        }

        // The label starts empty and is filled once a path duration arrives.
        addPinWithText(String.valueOf(101),
                pickup,
                R.drawable.map_pin_pickup_large,
                "", .5f, 1);

        focusRegion(pickup, driverOrDestination);

        // The route runs from the driver to the pickup, so the watcher started in followPath
        // re-routes toward the pickup.
        focusDirections(driverOrDestination, pickup);

        // From here on, position updates move the car marker, and each route duration updates the
        // pickup label.
        subscribeToDriverLocation();
        subscribeToPathLengthInSeconds(pickup);
    }

    @Override
    public void onGoingToDestination(OrderContext orderContext) {
        super.onGoingToDestination(orderContext);

        setPickupLocationPinEnabled(false);

        Order order = orderContext.getOrder();
        Address pickup = orderContext.getPickup();
        Address destination = orderContext.getDestination();

        Address driver = new Address(Locale.getDefault());
        if (order.getDriver() != null) {
            driver.setLatitude(order.getDriver().getCurrentLat());
            driver.setLongitude(order.getDriver().getCurrentLng());
            addDriverPin(order.getDriver().getId(), driver.getLatitude(), driver.getLongitude());
        }

        // The pickup pin is no longer needed once the ride is going to the destination.
        removePin(String.valueOf(101));

        addPin(String.valueOf(102),
                destination,
                R.drawable.theme_pin_destination, .22f, 1);

        focusRegion(pickup, destination);

        focusDirections(pickup, destination);

        // Any running animation is ended, so the car marker jumps to its last target before device
        // locations take over.
        stopPositionAnimator();

        // From here on the device's own location moves the car marker, and onPositionUpdate
        // ignores server positions.
        showDriverWithCurrentLocation();
        // Stops pickup label updates. The field keeps the ended subscription.
        unsubscribe(pathLengthInSecondsSubscription);
    }

    @Override
    public void onConfirmScheduledOrder(OrderContext orderContext) {
        super.onConfirmScheduledOrder(orderContext);

        setPickupLocationPinEnabled(false);

        final Address pickup = orderContext.getPickup();
        final Address destination = orderContext.getDestination();

        addPin(String.valueOf(101),
                pickup,
                R.drawable.theme_pin_pickup, .5f, 1);
        addPin(String.valueOf(102),
                destination,
                R.drawable.theme_pin_destination, .22f, 1);

        focusRegion(pickup, destination);

        focusDirections(pickup, destination);
    }

    @Override
    public void onPositionUpdate(OrderContext orderContext, long orderId,
                                 double lat, double lng, double course) {
        Timber.d("positionUpdate: %s, lat: %s, lng: %s, course: %s", orderId, lat, lng, course);
        // In goingToDestination the car is driven by device location instead, so server positions
        // are dropped here.
        if (orderContext.getOrderState() != OrderState.goingToDestination) {
            LatLng location = new LatLng(lat, lng);
            driverLocationSubject.onNext(location);
            // Also feeds the off-route check against the current route; a null route counts as off
            // route.
            checkDriverLocationOnPath(currentDirections, location);
        }
    }

    @Override
    public void onOrderContextChanged(OrderContext context) {
        super.onOrderContextChanged(context);
        update(context);
    }

    private void update(OrderContext context) {
        // update location pin with estimated duration
        RideEstimate estimate = context.getRideEstimate();
        // The duration is shown in whole or fractional minutes depending on its type; for example,
        // 600 seconds is shown as 10.
        if (estimate != null && estimate.getDurationInSeconds() != null) {
            pickupLocationDuration.setText(getString(R.string.map_pin_pickup_duration,
                    estimate.getDurationInSeconds() / 60));
        } else {
            pickupLocationDuration.setText("");
        }

        // update surge drawable
        SurgeInfo surgeInfo = context.getSurgeInfo();
        Timber.d("surge info: %s", surgeInfo);
        // A surge without an enabled flag counts as enabled. The icon appears only when an
        // increase percent is present.
        if (surgeInfo != null && (surgeInfo.isEnabled() == null || surgeInfo.isEnabled())
                && surgeInfo.getIncreasePercent() != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(pickupLocationDuration, R.drawable.ic_surge_small, 0, 0, 0);
        } else {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(pickupLocationDuration, 0, 0, 0, 0);
        }

        // Reads the padding from the orderContext field, not from the parameter. googleMap must be
        // ready here.
        googleMap.setPadding(0, orderContext.getMapPaddingTop(), 0, orderContext.getMapPaddingBottom());

        // The overlay gets the same top and bottom insets as the map padding, so it covers the
        // same area as the padded map. The test views mark the top and bottom edges of that area.
        if (getView() != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mapContentView.getLayoutParams();
            lp.topMargin = orderContext.getMapPaddingTop();
            lp.bottomMargin = orderContext.getMapPaddingBottom();
            mapContentView.setLayoutParams(lp);

            boundsTestTop.setTranslationY(orderContext.getMapPaddingTop());
            boundsTestBottom.setTranslationY(getView().getBottom() - orderContext.getMapPaddingBottom());
        }
    }

    private boolean unsubscribe(Subscription subscription) {
        // Returns true only when it ended a live subscription, which lets callers clear the field
        // only in that case.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            return true;
        }

        return false;
    }

    private void showDriverWithCurrentLocation() {
        // Any earlier device-location feed is ended, so only one stream pushes car positions.
        unsubscribe(pickedUpSubscription);

        subscribeToDriverLocation();

        if (serviceHelper.getService() != null) {
            pickedUpSubscription = serviceHelper.getService().currentLocationObservable(getActivity())
                    .subscribe(location -> {
                        if (location != null) {
                            // Each device fix is treated as the car's position, both for the
                            // marker and for the off-route check.
                            driverLocationSubject.onNext(new LatLng(location.getLatitude(), location.getLongitude()));
                            checkDriverLocationOnPath(currentDirections, new LatLng(location.getLatitude(), location.getLongitude()));
                        }
                    }, throwable -> Timber.e(throwable, "failed to show car at current location"));
        }
    }

    private void subscribeToPathLengthInSeconds(Address pickup) {
        // Re-subscribing replaces the previous label updater, so only the newest pickup address is
        // used.
        unsubscribe(pathLengthInSecondsSubscription);

        pathLengthInSecondsSubscription = pathLengthInSecondsSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    Timber.d("duration of polyline: %s", seconds);

                    // Rounds down to whole minutes: 125 seconds gives 2, and 0 to 59 seconds give
                    // 0, which shows an empty label.
                    final double minutes = Math.floor(Utils.value(seconds) / 60);
                    if (minutes != polylineDuration) {
                        polylineDuration = Utils.value(seconds);

                        addPinWithText(String.valueOf(101),
                                pickup,
                                R.drawable.map_pin_pickup_large,
                                minutes == 0 ? "" : Utils.formatDurationShort(getContext(), minutes),
                                .5f, 1);
                    }
                }, throwable -> Timber.e(throwable, "error while listening for path duration")
                );
    }

    private void subscribeToDriverLocation() {
        unsubscribe(driverLocationSubscription);

        driverLocationSubscription = driverLocationSubject.subscribe(location -> {
            // Positions are ignored until the order has a driver, because the marker key needs the
            // driver id.
            if (orderContext.getOrder() == null || orderContext.getOrder().getDriver() == null) {
                return;
            }

            float rotation = 0;

            if (currentDirections != null && polyline != null) {
                List<LatLng> path = currentDirections.getPolyline();
                // A result of -1 means the position could not be placed on the path, and the line
                // is left unchanged.
                final int locationIndexOnPath = directionsModel.locationIndexOnPath(location, path);
                if (locationIndexOnPath != -1) {
                    // trim the drawn path so it starts at the car's position
                    List<LatLng> updatedPath = new ArrayList<>(path.size());
                    updatedPath.add(location);
                    // When the index is the last point, only the position remains. No duration is
                    // emitted and the rotation stays 0.
                    if (locationIndexOnPath + 1 < path.size()) {
                        pathLengthInSecondsSubject.onNext(directionsModel.durationOnPath(currentDirections, locationIndexOnPath));

                        updatedPath.addAll(path.subList(locationIndexOnPath + 1, path.size()));
                        rotation = directionsModel.getBearingDegrees(location, path.get(locationIndexOnPath + 1));
                    }

                    polyline.setPoints(updatedPath);
                }
            }

            final Long driverId = orderContext.getOrder().getDriver().getId();
            final Marker driverMarker = getDriverPin(driverId);

            if (driverMarker != null) {
                // An existing marker slides from its current position to the new one over 1000 ms.
                // Its rotation comes from the animator's bearing, not from the path heading
                // computed above.
                startPositionAnimator(driverMarker.getPosition(), location, new LatLngInterpolator.Linear(), 1000,
                        (position, bearing) -> {
                            driverMarker.setPosition(position);
                            driverMarker.setRotation(bearing);
                        });
            } else {
                // With no marker yet, one is placed at once, using the path heading as its
                // rotation.
                addDriverPin(driverId, location.latitude, location.longitude, rotation);
            }
        }, throwable -> Timber.e(throwable, "error while listening for driver location"));
    }

    @Override
    protected void unbind() {
        super.unbind();

        // Map-specific subscriptions are ended along with those handled by the base class.
        unbindMapSubscriptions();
    }

    /**
     * Unbinds all subscriptions to services.
     */
    private void unbindMapSubscriptions() {
        // Each field is cleared only after a live subscription has been ended, which keeps
        // isFollowingCurrentLocation and later unsubscribe calls consistent.
        if (unsubscribe(currentLocationSubscription)) {
            currentLocationSubscription = null;
        }

        if (unsubscribe(pickedUpSubscription)) {
            pickedUpSubscription = null;
        }

        if (unsubscribe(locationOnPathSubscription)) {
            locationOnPathSubscription = null;
        }

        if (unsubscribe(driverLocationSubscription)) {
            driverLocationSubscription = null;
        }

        if (unsubscribe(followCurrentLocationSubscription)) {
            followCurrentLocationSubscription = null;
        }

        if (unsubscribe(pathLengthInSecondsSubscription)) {
            pathLengthInSecondsSubscription = null;
        }
    }

    private void followPath(DirectionsResponse response, Address destination) {
        // Stores the route that the driver-location and on-path checks measure against.
        currentDirections = response;

        unsubscribe(locationOnPathSubscription);
        // Only the last check in a 200 ms quiet window counts. A burst of positions that ends on
        // the route therefore causes no re-route.
        locationOnPathSubscription = locationOnPathCheckSubject.debounce(200, TimeUnit.MILLISECONDS)
                .subscribe(isOnPathPair -> {
                    if (!isOnPathPair.first && orderContext.getDestination() != null) {
                        Address address = new Address(Locale.getDefault());
                        address.setLatitude(isOnPathPair.second.latitude);
                        address.setLongitude(isOnPathPair.second.longitude);
                        // The watcher stops before the new request is made. When the new route
                        // arrives, focusDirections calls followPath again and starts a fresh
                        // watcher.
                        unsubscribe(locationOnPathSubscription);
                        focusDirections(address, destination);
                    }
                }, throwable -> Timber.e(throwable, "error while following path"));
    }

    private void checkDriverLocationOnPath(DirectionsResponse directionsResponse, LatLng location) {
        // A missing route counts as off route.
        boolean onPath = directionsResponse != null
                && directionsModel.locationIsOnPath(location, directionsResponse.getPolyline());
        if (onPath) {
            locationOnPathCheckSubject.onNext(new Pair<>(true, location));
        } else {
            locationOnPathCheckSubject.onNext(new Pair<>(false, location));
        }
    }

    // Pin with text support

    private Bitmap getMarkerBitmapFromDrawable(@DrawableRes int drawableId, String text) {

        // The resource must be a BitmapDrawable for this cast to work. The output bitmap has the
        // drawable's intrinsic size.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(), drawableId);
        Bitmap returnedBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(returnedBitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        canvas.drawBitmap(drawable.getBitmap(), 0, 0, paint);

        // The save and restore keep the text offset from affecting anything drawn later on this
        // canvas.
        canvas.save();

        TextPaint tp = new TextPaint();
        tp.setColor(primaryTextColor);
        tp.setAntiAlias(true);
        tp.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_0_75x));

        // The text wraps at the bitmap width and is centered horizontally. It is then shifted down
        // by margin_0_25x from the top edge.
        StaticLayout myStaticLayout = new StaticLayout(text,
                tp, returnedBitmap.getWidth(), Layout.Alignment.ALIGN_CENTER,
                1.0f, 1.0f, false);
        canvas.translate(0, getResources().getDimensionPixelSize(R.dimen.margin_0_25x));
        myStaticLayout.draw(canvas);
        canvas.restore();

        return returnedBitmap;
    }

    // Position animation

    private void stopPositionAnimator() {
        // end() jumps the running animation to its final value, so the marker reaches its previous
        // target before a new animation starts.
        if (positionAnimator != null) {
            positionAnimator.end();
        }
    }

    /**
     * Moves a marker from start to end over the duration. Each frame interpolates the position
     * from the animated fraction, so a linear interpolator at fraction 0.5 gives the midpoint. The
     * bearing from start to end stays the same for every frame.
     */
    private void startPositionAnimator(final LatLng start, final LatLng end,
                                       final LatLngInterpolator latLngInterpolator,
                                       long duration, PositionAnimatorCallback callback) {
        stopPositionAnimator();

        positionAnimator = new ValueAnimator();

        positionAnimator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
            LatLng position = latLngInterpolator.interpolate(fraction, start, end);
            float rotation = directionsModel.getBearingDegrees(start, end);
            callback.onAnimationPositionUpdated(position, rotation);
    });

        positionAnimator.setFloatValues(0, 1); // Ignored.
        positionAnimator.setDuration(duration);
        positionAnimator.start();
    }
}
