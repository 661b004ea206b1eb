/*
 * A read-only driver model that Gson and Realm fill. The snake_case JSON keys map through
 * SerializedName, and the getters return fields unchanged. The only exceptions are the joined full
 * name and the car names, which are read through the nested car model.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.StringUtils;

/**
 * The driver assigned to an order, or one of the nearest drivers. Stored in Realm inside its order.
 */
public class Driver extends RealmObject {
    @PrimaryKey
    private Long id;
    private String name;
    private String surname;
    private String phone;
    private String photo;
    @SerializedName("current_lat")
    private Double currentLat;
    @SerializedName("current_lng")
    private Double currentLng;
    @SerializedName("car_model")
    private CarModel carModel;
    private Float rating;
    @SerializedName("plate_number")
    private String plateNumber;

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public Double getCurrentLat() {
        return currentLat;
    }

    public Double getCurrentLng() {
        return currentLng;
    }

    /**
     * Same rule as Client.getFullName: trimmed parts joined with a space.
     */
    public String getFullName() {
        // stripToNull turns blank parts into null, and join writes a null part as an empty string.
        // So name " Ali " with a null surname gives "Ali " with a trailing space, and both null
        // gives " ".
        return StringUtils.join(new String[]{StringUtils.stripToNull(name), StringUtils.stripToNull(surname)}, " ");
    }

    public String getCarModelNameValue() {
        // Returns null instead of failing when the driver came without a car model.
        return carModel != null ? carModel.getName() : null;
    }

    public String getCarMakeNameValue() {
        return carModel != null ? carModel.getCarMakeName() : null;
    }

    public Float getRating() {
        return rating;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
