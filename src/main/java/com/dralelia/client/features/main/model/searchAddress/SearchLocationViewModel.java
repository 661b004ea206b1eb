package com.dralelia.client.features.main.model.searchAddress;

import android.location.Address;

import com.dralelia.client.features.main.model.ListItem;

import java.util.List;

import rx.Observable;

public interface SearchLocationViewModel {
    /**
     * Places whose names match the query, near the given address when it is known.
     */
    Observable<List<ListItem>> search(String query, Address near);

    /**
     * The saved home and work addresses.
     */
    Observable<List<ListItem>> userAddresses();
}
