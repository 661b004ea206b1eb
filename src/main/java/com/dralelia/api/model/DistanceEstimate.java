package com.dralelia.api.model;

/**
 * Road distance and driving time between two points.
 */
public class DistanceEstimate {

    public final long distanceInMeters;
    public final long durationInSeconds;

    public DistanceEstimate(long distanceInMeters, long durationInSeconds) {
        this.distanceInMeters = distanceInMeters;
        this.durationInSeconds = durationInSeconds;
    }
}
