/*
 * Realm entity for a car model, filled by Gson from JSON that uses the snake_case keys car_make_id
 * and car_make_name. The make is kept as a plain id and name on the model itself, not as a linked
 * object, so the two can drift apart from any stored make.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted car model.
 */
public class CarModel extends RealmObject {

    /**
     * Realm primary key; each stored car model needs a distinct id.
     */
    @PrimaryKey
    private Long id;
    private String name;

    @SerializedName("car_make_id")
    private Long carMakeId;

    @SerializedName("car_make_name")
    private String carMakeName;

    public CarModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCarMakeId() {
        return carMakeId;
    }

    public void setCarMakeId(Long carMakeId) {
        this.carMakeId = carMakeId;
    }

    public String getCarMakeName() {
        return carMakeName;
    }

    public void setCarMakeName(String carMakeName) {
        this.carMakeName = carMakeName;
    }
}
