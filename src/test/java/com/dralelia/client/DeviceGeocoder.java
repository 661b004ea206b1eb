/*
 * Replaces Android's Geocoder through Robolectric with lookups in a fixed table of four Riyadh
 * places. A reverse lookup returns the table row nearest the point, and a name lookup returns the
 * rows whose names contain the query; both build their results with the same address helper.
 */
package com.dralelia.client;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in the tests and the start (robolectric.properties): a few named places
 * in Riyadh. A point is named after the nearest of them; a name finds the places that contain it.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    /**
     * Each row is name, latitude, longitude, read back with casts.
     */
    private static final Object[][] PLACES = {
            {"King Fahd Road", 24.7136, 46.6753},
            {"Olaya Street", 24.6900, 46.6850},
            {"Kingdom Centre", 24.7114, 46.6744},
            {"King Khalid Airport", 24.9576, 46.6988},
    };

    private static Address address(Object[] place, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, (String) place[0]);
        address.setAddressLine(1, "Riyadh");
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        // Reporting the geocoder as present lets callers that check isPresent use it.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Distance is a flat hypotenuse in degrees, and the strict less-than keeps the earlier row
        // on a tie; for 24.712, 46.675 Kingdom Centre wins over King Fahd Road. maxResults is
        // unused: the list always has one entry.
        Object[] nearest = PLACES[0];
        for (Object[] place : PLACES) {
            if (Math.hypot((double) place[1] - latitude, (double) place[2] - longitude)
                    < Math.hypot((double) nearest[1] - latitude, (double) nearest[2] - longitude)) {
                nearest = place;
            }
        }
        List<Address> found = new ArrayList<>();
        found.add(address(nearest, latitude, longitude));
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            // Matching ignores case: king finds King Fahd Road, Kingdom Centre and King Khalid
            // Airport in table order, cut at maxResults.
            if (found.size() < maxResults && ((String) place[0]).toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                found.add(address(place, (double) place[1], (double) place[2]));
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                                double upperRightLatitude, double upperRightLongitude) {
        // The bounding box is ignored.
        return getFromLocationName(name, maxResults);
    }
}
