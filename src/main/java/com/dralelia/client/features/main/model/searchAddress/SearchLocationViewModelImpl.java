package com.dralelia.client.features.main.model.searchAddress;

import android.location.Address;

import com.dralelia.api.model.UserAddress;
import com.dralelia.client.features.main.model.ListItem;
import com.dralelia.client.service.TaxiClientApi;
import com.dralelia.utils.Utils;
import com.google.android.gms.location.places.AutocompletePrediction;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import toothpick.Lazy;

public class SearchLocationViewModelImpl implements SearchLocationViewModel {

    private final Lazy<TaxiClientApi> api;

    /**
     * The api is taken lazily: the screen's service connects after this is made.
     */
    @Inject
    SearchLocationViewModelImpl(Lazy<TaxiClientApi> api) {
        this.api = api;
    }

    @Override
    public Observable<List<ListItem>> search(String query, Address near) {
        // The service reads the second argument as the name to look for.
        return api.get().searchAddress(null, query, near)
                .map(predictions -> Utils.<AutocompletePrediction, ListItem>toList(
                        predictions, SearchAddressItem::new));
    }

    @Override
    public Observable<List<ListItem>> userAddresses() {
        return api.get().getUserAddresses().map(addresses -> Utils.<UserAddress, ListItem>toList(
                addresses, UserAddressItem::new));
    }
}
