/*
 * Caches directions results in an LruCache, with entries that expire by age. Keys come from
 * rounded pickup and destination coordinates plus the waypoint list. get builds the key and
 * removes an entry that is older than maxDistanceCacheAgeMS when it is read, so stale results are
 * dropped lazily. put stores the result wrapped in a CacheEntry, whose timestamp get checks.
 */
package com.dralelia.client.model.directions;

import android.util.LruCache;

import com.google.maps.model.DirectionsResult;
import com.dralelia.client.model.CacheEntry;
import com.dralelia.utils.Utils;

import java.util.Arrays;
import java.util.Locale;

class DirectionsCache extends LruCache<String, CacheEntry<DirectionsResult>> {
    /**
     * An entry is removed on read only when its age is strictly greater than this value. With
     * 60000, an entry stamped at 1000 is still returned at 61000 and removed at 62000.
     */
    long maxDistanceCacheAgeMS;

    DirectionsCache(int maxSize, long maxDistanceCacheAgeMS) {
        // sizeOf is not overridden, so maxSize counts entries.
        super(maxSize);
        this.maxDistanceCacheAgeMS = maxDistanceCacheAgeMS;
    }

    /**
     * Coordinates are rounded to 4 decimals, so 52.520008 and 52.520049 both become "52.5200" and
     * share one entry. Locale.US keeps '.' as the separator. The waypoints follow as given.
     */
    private String key(Double pickupLat, Double pickupLng, Double destinationLat, Double destinationLng, String... waypoints) {
        return String.format(Locale.US, "[%.4f,%.4f]->[%.4f,%.4f]",
                Utils.value(pickupLat),
                Utils.value(pickupLng),
                Utils.value(destinationLat),
                Utils.value(destinationLng)) + Arrays.toString(waypoints);
    }

    DirectionsResult get(Double pickupLat, Double pickupLng, Double destinationLat, Double destinationLng, String... waypoints) {
        String key = key(pickupLat, pickupLng, destinationLat, destinationLng, waypoints);
        CacheEntry<DirectionsResult> cacheEntry = get(key);
        if (cacheEntry != null && System.currentTimeMillis() - cacheEntry.timestamp > maxDistanceCacheAgeMS) {
            remove(key);
            cacheEntry = null;
        }
        return cacheEntry != null ? cacheEntry.element : null;
    }

    /**
     * A null waypoints array gives the key suffix "null", while get called with no waypoints gives
     * "[]". The two calls therefore use different entries, and the same is true for a different
     * waypoint order.
     */
    void put(Double pickupLat, Double pickupLng, Double destinationLat, Double destinationLng, String[] waypoints, DirectionsResult element) {
        put(key(pickupLat, pickupLng, destinationLat, destinationLng, waypoints), new CacheEntry<>(element));
    }
}
