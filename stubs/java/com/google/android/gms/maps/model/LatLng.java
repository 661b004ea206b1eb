package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android SDK's LatLng (the SDK is a renderer inside Play services
 * and is not served for this support-library app): an immutable point in degrees, with the
 * fields android-maps-utils reads.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Like the SDK's: latitude is clamped to [-90, 90] and longitude wrapped into [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        this.longitude = -180.0 <= longitude && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
