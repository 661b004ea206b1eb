/*
 * Works out how far the nearest driver of the chosen ride type is from the pickup.
 * onContextChanged turns the pickup coordinates and ride type id into a key, ignores a repeat of
 * the last key, cancels any request still running and starts a new chain: the nearest drivers from
 * the API, then the driving distance from that driver to the pickup, emitted as a RideEstimate.
 * Results go out on a subject that does not replay.
 */
package com.dralelia.client.model.location;

import android.location.Address;

import com.dralelia.api.model.Driver;
import com.dralelia.api.model.RideEstimate;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.service.TaxiClientApi;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * How far the nearest driver of the chosen ride type is from the pickup point, asked again when
 * the pickup or the ride type changes.
 */
public class RideEstimateViewModel {

    private final TaxiClientApi api;
    private final PublishSubject<RideEstimate> rideEstimate = PublishSubject.create();
    /**
     * Key of the last request started, e.g. "52.5,13.4/3"; cleared on failure so the same context
     * can be tried again.
     */
    private String lastRequest;
    /**
     * The running chain, unsubscribed before a new one starts so an older answer cannot arrive
     * after a newer request.
     */
    private Subscription request;

    @Inject
    RideEstimateViewModel(TaxiClientApi api) {
        this.api = api;
    }

    public Observable<RideEstimate> getRideEstimateObservable() {
        return rideEstimate.asObservable();
    }

    public void onContextChanged(OrderContext orderContext) {
        Address pickup = orderContext.getPickup();
        // Without a pickup location or a ride type there is nothing to ask for, and the previous
        // key is kept.
        if (pickup == null || !pickup.hasLatitude() || orderContext.getRideType() == null) {
            return;
        }
        long rideType = orderContext.getRideType().getId();
        String key = pickup.getLatitude() + "," + pickup.getLongitude() + "/" + rideType;
        if (key.equals(lastRequest)) {
            return;
        }
        lastRequest = key;
        if (request != null) {
            request.unsubscribe();
        }
        request = api.getNearestDrivers(pickup.getLatitude(), pickup.getLongitude())
                .subscribeOn(Schedulers.io())
                .flatMap(drivers -> {
                    // The drivers are looked up by ride type id; no driver, or one without a
                    // position, still yields an estimate carrying only the ride type.
                    Driver driver = drivers != null ? drivers.get(rideType) : null;
                    if (driver == null || driver.getCurrentLat() == null) {
                        return Observable.just(new RideEstimate(rideType, null, null, null));
                    }
                    return api.fetchDistance(driver.getCurrentLat(), driver.getCurrentLng(), pickup.getLatitude(), pickup.getLongitude())
                            .map(distance -> distance == null ? new RideEstimate(rideType, driver, null, null)
                                    : new RideEstimate(rideType, driver, distance.distanceInMeters, distance.durationInSeconds));
                })
                .subscribe(rideEstimate::onNext, error -> {
                    lastRequest = null;
                    Timber.e(error, "failed to estimate the ride");
                });
    }
}
