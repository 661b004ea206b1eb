/*
 * Realm entity holding per-city settings deserialized by Gson: location, currency and units,
 * contact phone, rates, radii, timing values and the ride types offered. Every field uses a boxed
 * type, so any key missing from the JSON stays null, and callers must null-check before unboxing.
 * SerializedName maps snake_case JSON keys onto camelCase fields. Realm keys the record by
 * city_id, so details for the same city land on the same row. The accessors are plain getters and
 * setters with no validation or conversion.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CityDetails extends RealmObject {

    private String country;

    private String city;

    private String currency;

    private String units;

    /**
     * Numeric values such as radius, lat and lng are stored as received; nothing in this class
     * converts units or checks ranges.
     */
    private Long radius;

    private Double lat;

    private Double lng;

    private String tel;

    private Double ratio;

    private Double distance;

    @SerializedName("script_time")
    private Double scriptTime;

    /**
     * Read from the JSON array under taxi_type as RideType objects, which Realm stores as links
     * held with this city record.
     */
    @SerializedName("taxi_type")
    private RealmList<RideType> rideType;

    @SerializedName("wait_time")
    private Long waitTime;

    @SerializedName("order_radius")
    private Long orderRadius;

    @SerializedName("phone_code")
    private String phoneCode;

    @SerializedName("medium_rate")
    private Double mediumRate;

    /**
     * Kept as the raw Integer from the JSON, not a Boolean, so callers must convert it themselves
     * and handle null when the key is absent.
     */
    @SerializedName("is_destination_required")
    private Integer isDestinationRequired;

    /**
     * Gson reads this from the key tips whatever the field is called, but Realm names its column
     * after the field, so renaming the field changes the stored schema and needs a migration.
     */
    @SerializedName("tips")
    private Integer tipsActive;

    /**
     * Realm primary key read from city_id; each stored city needs a distinct value.
     */
    @PrimaryKey
    @SerializedName("city_id")
    private Long cityId;

    /**
     * time1 to time4 are read from JSON keys of the same names and stored unchanged; this class
     * does not relate them to each other.
     */
    private Integer time1;

    private Integer time2;

    private Integer time3;

    private Integer time4;

    /**
     * Kept as one unparsed string from payment_methods; this class does not split it into
     * individual methods.
     */
    @SerializedName("payment_methods")
    private String paymentMethods;

    /**
     * Realm requires a public no-argument constructor, and Gson uses it too, so every field starts
     * as null until the JSON sets it.
     */
    public CityDetails() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Double getRatio() {
        return ratio;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getScriptTime() {
        return scriptTime;
    }

    public void setScriptTime(Double scriptTime) {
        this.scriptTime = scriptTime;
    }

    public RealmList<RideType> getRideType() {
        return rideType;
    }

    public void setRideType(RealmList<RideType> rideType) {
        this.rideType = rideType;
    }

    public Long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(Long waitTime) {
        this.waitTime = waitTime;
    }

    public Long getOrderRadius() {
        return orderRadius;
    }

    public void setOrderRadius(Long orderRadius) {
        this.orderRadius = orderRadius;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public Double getMediumRate() {
        return mediumRate;
    }

    public void setMediumRate(Double mediumRate) {
        this.mediumRate = mediumRate;
    }

    public Integer getIsDestinationRequired() {
        return isDestinationRequired;
    }

    public void setIsDestinationRequired(Integer isDestinationRequired) {
        this.isDestinationRequired = isDestinationRequired;
    }

    public Integer getTipsActive() {
        return tipsActive;
    }

    public void setTipsActive(Integer tipsActive) {
        this.tipsActive = tipsActive;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Integer getTime1() {
        return time1;
    }

    public void setTime1(Integer time1) {
        this.time1 = time1;
    }

    public Integer getTime2() {
        return time2;
    }

    public void setTime2(Integer time2) {
        this.time2 = time2;
    }

    public Integer getTime3() {
        return time3;
    }

    public void setTime3(Integer time3) {
        this.time3 = time3;
    }

    public Integer getTime4() {
        return time4;
    }

    public void setTime4(Integer time4) {
        this.time4 = time4;
    }

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
