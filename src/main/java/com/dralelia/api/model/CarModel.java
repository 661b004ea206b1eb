package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.CarModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted car model. Public accessors route through the realmGet$/realmSet$ methods
 * because Realm's proxy overrides those on managed objects; the plain fields are read only on
 * unmanaged copies.
 */
public class CarModel extends RealmObject implements CarModelRealmProxyInterface {

    /**
     * Primary key. Storing a second CarModel with the same id updates the row through
     * copyToRealmOrUpdate, but copyToRealm throws.
     */
    @PrimaryKey
    private Long id;
    private String name;

    /**
     * Only the car make fields use snake_case JSON keys; id and name map by field name.
     */
    @SerializedName("car_make_id")
    private Long carMakeId;

    @SerializedName("car_make_name")
    private String carMakeName;

    public CarModel() {
    }

    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public Long getCarMakeId() {
        return realmGet$carMakeId();
    }

    public void setCarMakeId(Long carMakeId) {
        realmSet$carMakeId(carMakeId);
    }

    public String getCarMakeName() {
        return realmGet$carMakeName();
    }

    public void setCarMakeName(String carMakeName) {
        realmSet$carMakeName(carMakeName);
    }

    @Override
    public Long realmGet$carMakeId() {
        return carMakeId;
    }

    @Override
    public String realmGet$carMakeName() {
        return carMakeName;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$carMakeId(Long carMakeId) {
        this.carMakeId = carMakeId;
    }

    @Override
    public void realmSet$carMakeName(String carMakeName) {
        this.carMakeName = carMakeName;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
