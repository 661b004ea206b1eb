/*
 * Wraps a Places autocomplete prediction as a row in the address search list. It keeps the place
 * id and the prediction's primary and secondary texts, which serve as the row's title and
 * description, and it reports no coordinates. The holder reads these through bind, which passes
 * the item to a SearchAddressItemView.
 */
package com.dralelia.client.features.main.model.searchAddress;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.location.places.AutocompletePrediction;

@SuppressWarnings({"WeakerAccess"})
class SearchAddressItem implements AddressItem<SearchAddressItemView> {
    private CharSequence[] addressLines;
    private String placeId;
    CharSequence addressTitle;
    CharSequence addressDescription;

    SearchAddressItem(@NonNull AutocompletePrediction autocompletePrediction) {
        this.placeId = autocompletePrediction.getPlaceId();
        this.addressLines = new CharSequence[]{
                autocompletePrediction.getPrimaryText(null),
                autocompletePrediction.getSecondaryText(null)
        };
        if (addressLines.length > 0) {
            addressTitle = autocompletePrediction.getPrimaryText(null);
            addressDescription = autocompletePrediction.getSecondaryText(null);
        }
    }

    CharSequence getAddressTitle() {
        return addressTitle;
    }

    CharSequence getAddressDescription() {
        return addressDescription;
    }

    @Nullable
    @Override
    public CharSequence[] getAddressLines() {
        return addressLines;
    }

    @Nullable
    @Override
    public Double getLatitude() {
        // No coordinates are known for a prediction, so getPlaceId is the only locator this item
        // offers.
        return null;
    }

    @Nullable
    @Override
    public Double getLongitude() {
        return null;
    }


    @Override
    public void bind(@NonNull SearchAddressItemView itemView) {
        // The item passes itself to the view so the view can read the title and description
        // getters.
        itemView.bind(this);
    }

    @Override
    public int getType() {
        // Type 0 selects the view_user_search_address layout and SearchAddressItemViewHolder in
        // SearchLocationModule.
        return 0;
    }

    @Override
    public int getActionType() {
        return 3;
    }

    @Nullable
    @Override
    public String getPlaceId() {
        return placeId;
    }
}
