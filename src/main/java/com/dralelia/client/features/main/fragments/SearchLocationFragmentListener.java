/*
 * Declares callbacks to start, finish or cancel an address search, plus two int constants for
 * pickup and destination location types.
 */
package com.dralelia.client.features.main.fragments;

public interface SearchLocationFragmentListener {

    int TAG_PICKUP_LOCATION = 101;
    int TAG_DESTINATION_LOCATION = 102;

    void onSearchAddress(int locationType);

    void onPickAddress(int locationType, CharSequence[] addressValues, Double latitude, Double longitude);

    void onCancelSearchLocation();

}
