/*
 * The request body for a nearest-drivers lookup. Every field is boxed and stays null until its
 * setter runs, and setLimit can set the limit but not clear it.
 */
package com.dralelia.api.model.payloads;

/**
 * Limit is left out unless set.
 */
public class NearestDriversRequestPayload {
    private Double lat;
    private Double lng;
    private Integer limit;

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
