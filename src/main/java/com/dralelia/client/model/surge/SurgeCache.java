/*
 * Caches surge info per rounded location and brand in an LruCache, and drops an entry when it is
 * read after becoming older than the configured age.
 */
package com.dralelia.client.model.surge;

import android.util.LruCache;

import com.dralelia.api.model.SurgeInfo;
import com.dralelia.client.model.CacheEntry;
import com.dralelia.utils.Utils;

import java.util.Locale;

class SurgeCache extends LruCache<String, CacheEntry<SurgeInfo>> {

    private final long maxSurgeInfoAge;

    SurgeCache(int maxSize, long maxSurgeInfoAge) {
        super(maxSize);
        this.maxSurgeInfoAge = maxSurgeInfoAge;
    }

    String key(Double lat, Double lng, Long brandId) {
        // Four decimals in US locale let nearby points share a key: 52.12344 and 52.12341 both
        // format as 52.1234.
        return String.format(Locale.US, "[%.4f,%.4f]-%d", Utils.value(lat), Utils.value(lng), brandId);
    }

    public SurgeInfo get(Double lat, Double lng, Long brandId) {
        String key = key(lat, lng, brandId);
        CacheEntry<SurgeInfo> entry = get(key);
        // A stale entry is removed only when it is looked up, and the caller then gets null.
        if (entry != null && System.currentTimeMillis() - entry.timestamp > maxSurgeInfoAge) {
            remove(key);
            entry = null;
        }

        return entry != null ? entry.element : null;
    }

    public void put(Double lat, Double lng, Long brandId, SurgeInfo surgeInfo) {
        put(key(lat, lng, brandId), new CacheEntry<>(surgeInfo));
    }
}
