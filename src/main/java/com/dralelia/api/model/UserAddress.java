/*
 * Stores a named address with optional coordinates as a Realm row keyed by id. The row is tied to
 * a user only by a plain userId number.
 */
package com.dralelia.api.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserAddress extends RealmObject {
    @PrimaryKey
    private long id;
    /**
     * A plain long, not a Realm link, so deleting the matching user leaves this row in place.
     */
    private long userId;
    private String name;
    private String address;
    /**
     * Boxed Double, so a row may have no coordinates. Callers must check for null before unboxing.
     */
    private Double lat;
    private Double lng;

    public static final long USER_ADDRESS_HOME_ID = 1;
    public static final long USER_ADDRESS_WORK_ID = 2;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
