/*
 * Caches DistanceMatrix results in an LRU map keyed by pickup and destination coordinates, and
 * also expires each entry by age. The coordinate overloads of get and put build the same string
 * key, so a later get finds what put stored. Age is checked only when an entry is read, not when
 * it is stored.
 */
package com.dralelia.client.model.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.google.maps.model.DistanceMatrix;
import com.dralelia.client.model.CacheEntry;
import com.dralelia.utils.Utils;

import java.util.Locale;

class DistanceCache extends LruCache<String, CacheEntry<DistanceMatrix>> {
    /**
     * An entry older than this many milliseconds is removed and reported as a miss.
     */
    long maxDistanceCacheAgeMS;

    DistanceCache(int capacity, long maxDistanceCacheAgeMS) {
        super(capacity);
        this.maxDistanceCacheAgeMS = maxDistanceCacheAgeMS;
    }

    private String key(@NonNull Double pickupLat, @NonNull Double pickupLng, @Nullable Double destinationLat, @Nullable Double destinationLng) {
        // Locale.US keeps the decimal separator a dot whatever the device locale; with four
        // decimals, 52.12344 and 52.12341 both format as 52.1234 and share one entry.
        return String.format(Locale.US, "[%.4f,%.4f]->[%.4f,%.4f]",
                Utils.value(pickupLat),
                Utils.value(pickupLng),
                Utils.value(destinationLat),
                Utils.value(destinationLng));
    }

    @Nullable
    DistanceMatrix get(@NonNull Double pickupLat, @NonNull Double pickupLng, @Nullable Double destinationLat, @Nullable Double destinationLng) {
        String key = key(pickupLat, pickupLng, destinationLat, destinationLng);
        CacheEntry<DistanceMatrix> entry = get(key);
        // The age test is strictly greater, so with a limit of 60000 an entry exactly 60000 ms old
        // is still returned, while one 61000 ms old is removed and null is returned.
        if (entry != null && (System.currentTimeMillis() - entry.timestamp) > maxDistanceCacheAgeMS) {
            remove(key);
            entry = null;
        }
        return entry != null ? entry.element : null;
    }

    void put(@NonNull Double pickupLat, @NonNull Double pickupLng, @Nullable Double destinationLat, @Nullable Double destinationLng, @NonNull DistanceMatrix distanceMatrix) {
        String key = key(pickupLat, pickupLng, destinationLat, destinationLng);
        put(key, new CacheEntry<>(distanceMatrix));
    }
}
