/*
 * Finds the surge for the order's pickup point and ride type each time the context changes and
 * publishes it on a subject. It looks in a small cache first, and on a miss it asks the server on
 * the io scheduler and stores the reply. A context without a pickup latitude or a ride type is
 * ignored. The cache is read on the caller's thread and written from the request's thread, so
 * every access locks on the cache itself.
 */
package com.dralelia.client.model.surge;

import android.location.Address;

import com.dralelia.api.model.SurgeInfo;
import com.dralelia.client.model.order.OrderContext;
import com.dralelia.client.service.TaxiClientApi;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * The surge for the pickup point and ride type being planned, asked of the server at most once a
 * minute for each rounded point and ride type.
 */
public class SurgeViewModel {

    private final TaxiClientApi api;
    private final SurgeCache cache = new SurgeCache(64, 60000L);
    private final PublishSubject<SurgeInfo> surgeInfo = PublishSubject.create();

    @Inject
    SurgeViewModel(TaxiClientApi api) {
        this.api = api;
    }

    public Observable<SurgeInfo> getSurgeInfoObservable() {
        return surgeInfo.asObservable();
    }

    public void onOrderContextChanged(OrderContext orderContext) {
        Address pickup = orderContext.getPickup();
        // A context without a pickup latitude or a ride type has nothing to price, so nothing is
        // published for it.
        if (pickup == null || !pickup.hasLatitude() || orderContext.getRideType() == null) {
            return;
        }
        Double lat = pickup.getLatitude();
        Double lng = pickup.getLongitude();
        Long rideType = orderContext.getRideType().getId();
        SurgeInfo cached;
        synchronized (cache) {
            cached = cache.get(lat, lng, rideType);
        }
        // A cache hit is published at once on the caller's thread, and no request is made.
        if (cached != null) {
            surgeInfo.onNext(cached);
            return;
        }
        // Errors are only logged, so a failed request publishes nothing and leaves subscribers
        // without a new value.
        api.checkSurge(lat, lng, rideType)
                .subscribeOn(Schedulers.io())
                .subscribe(info -> {
                    // checkSurge gives null when the server could not be asked.
                    if (info != null) {
                        synchronized (cache) {
                            cache.put(lat, lng, rideType, info);
                        }
                        surgeInfo.onNext(info);
                    }
                }, error -> Timber.e(error, "failed to check surge"));
    }
}
