/*
 * Checks that DistanceCache finds a matrix for nearby points of the same trip, keeps the direction
 * of travel in the key, and drops entries after a short lifetime.
 */
package com.dralelia.client.model.location;

import com.google.maps.model.DistanceMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DistanceCacheTest {

    @Test
    public void entriesArePerRoundedTripAndExpire() throws Exception {
        DistanceCache cache = new DistanceCache(4, 50);
        DistanceMatrix matrix = new DistanceMatrix(new String[0], new String[0], null);
        cache.put(24.71361, 46.67531, 24.69, 46.685, matrix);
        // 24.71361 and 24.71364 differ only in the fifth decimal, so both hit the same entry.
        assertSame(matrix, cache.get(24.71364, 46.67534, 24.69, 46.685));
        // the other way round is another trip
        assertNull(cache.get(24.69, 46.685, 24.71361, 46.67531));
        Thread.sleep(80);
        assertNull(cache.get(24.71361, 46.67531, 24.69, 46.685));
    }
}
