/*
 * Bundles a ride type id, a driver and a distance and duration into an immutable value that is not
 * a Realm object.
 */
package com.dralelia.api.model;

public class RideEstimate {

    final long rideType;
    final Driver driver;
    /**
     * Boxed, so distance and duration may each be null, whereas rideType is a primitive and cannot
     * be.
     */
    final Long distanceInMeters;
    final Long durationInSeconds;

    public RideEstimate(long rideType, Driver driver, Long distanceInMeters, Long durationInSeconds) {
        this.rideType = rideType;
        this.driver = driver;
        this.distanceInMeters = distanceInMeters;
        this.durationInSeconds = durationInSeconds;
    }

    public long getRideType() {
        return rideType;
    }

    public Driver getDriver() {
        return driver;
    }

    public Long getDistanceInMeters() {
        return distanceInMeters;
    }

    public Long getDurationInSeconds() {
        return durationInSeconds;
    }
}
