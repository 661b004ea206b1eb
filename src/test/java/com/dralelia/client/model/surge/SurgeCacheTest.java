/*
 * Checks that SurgeCache keys on a rounded point together with the ride type, and that entries
 * expire.
 */
package com.dralelia.client.model.surge;

import com.dralelia.api.model.SurgeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SurgeCacheTest {

    @Test
    public void entriesArePerRoundedPointAndRideTypeAndExpire() throws Exception {
        SurgeCache cache = new SurgeCache(4, 50);
        SurgeInfo surge = new SurgeInfo();
        cache.put(24.71361, 46.67531, 1L, surge);
        assertSame(surge, cache.get(24.71364, 46.67534, 1L));
        assertNull(cache.get(24.71361, 46.67531, 3L));
        // 24.7140 is about 0.0004 from 24.71361, enough to miss, while 24.71364 above matched;
        // ride type 3 instead of 1 also misses.
        assertNull(cache.get(24.7140, 46.67531, 1L));
        Thread.sleep(80);
        assertNull(cache.get(24.71361, 46.67531, 1L));
    }
}
