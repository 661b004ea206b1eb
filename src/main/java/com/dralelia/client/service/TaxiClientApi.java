/*
 * Declares the asynchronous calls the client makes for profile, drivers, distance, surge,
 * addresses, orders, settings, payment methods and news. Each call returns an RxJava Observable
 * that callers subscribe to for the result.
 */
package com.dralelia.client.service;

import android.location.Address;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.dralelia.api.model.DistanceEstimate;
import com.dralelia.api.model.Driver;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.Profile;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.api.model.User;
import com.dralelia.api.model.UserAddress;
import com.dralelia.api.model.UserSettings;
import com.dralelia.api.model.payloads.BraintreePaymentMethodsPayload;
import com.dralelia.api.model.payloads.NewsResponsePayload;
import com.dralelia.api.model.payloads.OrdersResponsePayload;
import com.dralelia.api.model.payloads.PayloadResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface TaxiClientApi {

    Observable<Profile> getProfile();

    Observable<User> getStoredUser();

    /**
     * Yields one Driver per Long key, whereas the multi variant below maps each key to a list of
     * drivers.
     */
    Observable<Map<Long, Driver>> getNearestDrivers(Double lat, Double lng);

    Observable<Map<Long, List<Driver>>> getNearestDriversMulti(Double lat, Double lng);

    Observable<DistanceEstimate> fetchDistance(Double fromLat, Double fromLng, Double toLat, Double toLng);

    Observable<SurgeInfo> checkSurge(Double lat, Double lng, Long brandId);

    Observable<List<UserAddress>> getUserAddresses();

    /**
     * Returns Places autocomplete predictions, with the search bounds given as an Address rather
     * than as map bounds.
     */
    Observable<List<AutocompletePrediction>> searchAddress(String query, String region, Address bounds);

    /**
     * Paged by page number and page size, and shares its OrdersResponsePayload result type with
     * getUpcomingOrders.
     */
    Observable<OrdersResponsePayload> getOrderHistory(int page, int pagesize);

    Observable<OrdersResponsePayload> getUpcomingOrders(int page, int pagesize);

    Observable<Order> getOrder(long orderId);

    Observable<UserSettings> getUserSettings();

    Observable<PayloadResponse<BraintreePaymentMethodsPayload>> fetchBraintreePaymentMethods();

    Observable<NewsResponsePayload> getNews(int page, int pagesize);
}
