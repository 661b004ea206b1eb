/*
 * An immutable request to check a promo code, built in a single constructor call. City and ride
 * type are boxed, so they can be null, and are sent as city_id and ride_type_id.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * City and ride type are left out when unknown.
 */
public class PromoCodeRequestPayload {
    private final String code;
    @SerializedName("city_id")
    private final Long cityId;
    @SerializedName("ride_type_id")
    private final Long rideTypeId;

    public PromoCodeRequestPayload(String code, Long cityId, Long rideTypeId) {
        this.code = code;
        this.cityId = cityId;
        this.rideTypeId = rideTypeId;
    }
}
