/*
 * Checks DirectionsCache keys: a trip is looked up by its rounded start and end points plus its
 * stops, one entry is kept, and entries lapse after a short lifetime.
 */
package com.dralelia.client.model.directions;

import com.google.maps.model.DirectionsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DirectionsCacheTest {

    @Test
    public void entriesArePerRoundedTripAndExpire() throws Exception {
        DirectionsCache cache = new DirectionsCache(1, 50);
        DirectionsResult first = new DirectionsResult();
        cache.put(24.7136, 46.6753, 24.69, 46.685, new String[0], first);
        // the same trip through a stop is another entry
        assertNull(cache.get(24.7136, 46.6753, 24.69, 46.685, "24.70,46.68"));
        // 24.71364,46.67534 finds the entry stored under 24.7136,46.6753, so nearby starting
        // points share one result.
        assertSame(first, cache.get(24.71364, 46.67534, 24.69, 46.685));
        // the capacity is one entry
        cache.put(21.4858, 39.1925, 21.5, 39.2, new String[0], new DirectionsResult());
        assertNull(cache.get(24.7136, 46.6753, 24.69, 46.685));
        // Sleeps 80 ms, longer than the 50 passed to the constructor, which the next assertion
        // treats as the lifetime.
        Thread.sleep(80);
        assertNull(cache.get(21.4858, 39.1925, 21.5, 39.2));
    }
}
