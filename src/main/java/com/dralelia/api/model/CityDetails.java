package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.CityDetailsRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CityDetails extends RealmObject implements CityDetailsRealmProxyInterface {

    private String country;

    private String city;

    private String currency;

    private String units;

    /**
     * Numeric fields are boxed, so a key missing from the JSON stays null. Auto-unboxing such a
     * getter result in a caller then throws NullPointerException.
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
     * Filled from the JSON key taxi_type. The getter returns this list itself, so changes made
     * through it change this object.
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
     * Kept as an Integer flag rather than a boolean, so a missing key (null) stays distinct from
     * an explicit 0.
     */
    @SerializedName("is_destination_required")
    private Integer isDestinationRequired;

    /**
     * The JSON key is "tips", not tips_active. As with the destination flag, null and 0 remain
     * distinct.
     */
    @SerializedName("tips")
    private Integer tipsActive;

    /**
     * Primary key taken from city_id. Two details with the same id refer to one stored row, and
     * copyToRealm throws on such a duplicate while copyToRealmOrUpdate replaces it.
     */
    @PrimaryKey
    @SerializedName("city_id")
    private Long cityId;

    private Integer time1;

    private Integer time2;

    private Integer time3;

    private Integer time4;

    /**
     * Held as the raw string from payment_methods and not parsed into PaymentType values here.
     */
    @SerializedName("payment_methods")
    private String paymentMethods;

    /**
     * Realm needs a public no-argument constructor, and Gson uses it to create instances before
     * setting fields.
     */
    public CityDetails() {
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getCurrency() {
        return realmGet$currency();
    }

    public void setCurrency(String currency) {
        realmSet$currency(currency);
    }

    public String getUnits() {
        return realmGet$units();
    }

    public void setUnits(String units) {
        realmSet$units(units);
    }

    public Long getRadius() {
        return realmGet$radius();
    }

    public void setRadius(Long radius) {
        realmSet$radius(radius);
    }

    public Double getLat() {
        return realmGet$lat();
    }

    public void setLat(Double lat) {
        realmSet$lat(lat);
    }

    public Double getLng() {
        return realmGet$lng();
    }

    public void setLng(Double lng) {
        realmSet$lng(lng);
    }

    public String getTel() {
        return realmGet$tel();
    }

    public void setTel(String tel) {
        realmSet$tel(tel);
    }

    public Double getRatio() {
        return realmGet$ratio();
    }

    public void setRatio(Double ratio) {
        realmSet$ratio(ratio);
    }

    public Double getDistance() {
        return realmGet$distance();
    }

    public void setDistance(Double distance) {
        realmSet$distance(distance);
    }

    public Double getScriptTime() {
        return realmGet$scriptTime();
    }

    public void setScriptTime(Double scriptTime) {
        realmSet$scriptTime(scriptTime);
    }

    public RealmList<RideType> getRideType() {
        return realmGet$rideType();
    }

    public void setRideType(RealmList<RideType> rideType) {
        realmSet$rideType(rideType);
    }

    public Long getWaitTime() {
        return realmGet$waitTime();
    }

    public void setWaitTime(Long waitTime) {
        realmSet$waitTime(waitTime);
    }

    public Long getOrderRadius() {
        return realmGet$orderRadius();
    }

    public void setOrderRadius(Long orderRadius) {
        realmSet$orderRadius(orderRadius);
    }

    public String getPhoneCode() {
        return realmGet$phoneCode();
    }

    public void setPhoneCode(String phoneCode) {
        realmSet$phoneCode(phoneCode);
    }

    public Double getMediumRate() {
        return realmGet$mediumRate();
    }

    public void setMediumRate(Double mediumRate) {
        realmSet$mediumRate(mediumRate);
    }

    public Integer getIsDestinationRequired() {
        return realmGet$isDestinationRequired();
    }

    public void setIsDestinationRequired(Integer isDestinationRequired) {
        realmSet$isDestinationRequired(isDestinationRequired);
    }

    public Integer getTipsActive() {
        return realmGet$tipsActive();
    }

    public void setTipsActive(Integer tipsActive) {
        realmSet$tipsActive(tipsActive);
    }

    public Long getCityId() {
        return realmGet$cityId();
    }

    public void setCityId(Long cityId) {
        realmSet$cityId(cityId);
    }

    public Integer getTime1() {
        return realmGet$time1();
    }

    public void setTime1(Integer time1) {
        realmSet$time1(time1);
    }

    public Integer getTime2() {
        return realmGet$time2();
    }

    public void setTime2(Integer time2) {
        realmSet$time2(time2);
    }

    public Integer getTime3() {
        return realmGet$time3();
    }

    public void setTime3(Integer time3) {
        realmSet$time3(time3);
    }

    public Integer getTime4() {
        return realmGet$time4();
    }

    public void setTime4(Integer time4) {
        realmSet$time4(time4);
    }

    public String getPaymentMethods() {
        return realmGet$paymentMethods();
    }

    public void setPaymentMethods(String paymentMethods) {
        realmSet$paymentMethods(paymentMethods);
    }

    /**
     * Raw field accessors backing the public getters and setters. On a managed object Realm's
     * proxy overrides them, so these fields are only touched on unmanaged copies.
     */
    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public Long realmGet$cityId() {
        return cityId;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public Double realmGet$distance() {
        return distance;
    }

    @Override
    public Integer realmGet$isDestinationRequired() {
        return isDestinationRequired;
    }

    @Override
    public Double realmGet$lat() {
        return lat;
    }

    @Override
    public Double realmGet$lng() {
        return lng;
    }

    @Override
    public Double realmGet$mediumRate() {
        return mediumRate;
    }

    @Override
    public Long realmGet$orderRadius() {
        return orderRadius;
    }

    @Override
    public String realmGet$paymentMethods() {
        return paymentMethods;
    }

    @Override
    public String realmGet$phoneCode() {
        return phoneCode;
    }

    @Override
    public Long realmGet$radius() {
        return radius;
    }

    @Override
    public Double realmGet$ratio() {
        return ratio;
    }

    /**
     * The raw RealmList type comes from the proxy interface signature. getRideType and setRideType
     * restore the RideType element type unchecked.
     */
    @Override
    public RealmList realmGet$rideType() {
        return rideType;
    }

    @Override
    public Double realmGet$scriptTime() {
        return scriptTime;
    }

    @Override
    public String realmGet$tel() {
        return tel;
    }

    @Override
    public Integer realmGet$time1() {
        return time1;
    }

    @Override
    public Integer realmGet$time2() {
        return time2;
    }

    @Override
    public Integer realmGet$time3() {
        return time3;
    }

    @Override
    public Integer realmGet$time4() {
        return time4;
    }

    @Override
    public Integer realmGet$tipsActive() {
        return tipsActive;
    }

    @Override
    public String realmGet$units() {
        return units;
    }

    @Override
    public Long realmGet$waitTime() {
        return waitTime;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$cityId(Long cityId) {
        this.cityId = cityId;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public void realmSet$distance(Double distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$isDestinationRequired(Integer isDestinationRequired) {
        this.isDestinationRequired = isDestinationRequired;
    }

    @Override
    public void realmSet$lat(Double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(Double lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$mediumRate(Double mediumRate) {
        this.mediumRate = mediumRate;
    }

    @Override
    public void realmSet$orderRadius(Long orderRadius) {
        this.orderRadius = orderRadius;
    }

    @Override
    public void realmSet$paymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public void realmSet$phoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    @Override
    public void realmSet$radius(Long radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$ratio(Double ratio) {
        this.ratio = ratio;
    }

    @Override
    public void realmSet$rideType(RealmList rideType) {
        this.rideType = rideType;
    }

    @Override
    public void realmSet$scriptTime(Double scriptTime) {
        this.scriptTime = scriptTime;
    }

    @Override
    public void realmSet$tel(String tel) {
        this.tel = tel;
    }

    @Override
    public void realmSet$time1(Integer time1) {
        this.time1 = time1;
    }

    @Override
    public void realmSet$time2(Integer time2) {
        this.time2 = time2;
    }

    @Override
    public void realmSet$time3(Integer time3) {
        this.time3 = time3;
    }

    @Override
    public void realmSet$time4(Integer time4) {
        this.time4 = time4;
    }

    @Override
    public void realmSet$tipsActive(Integer tipsActive) {
        this.tipsActive = tipsActive;
    }

    @Override
    public void realmSet$units(String units) {
        this.units = units;
    }

    @Override
    public void realmSet$waitTime(Long waitTime) {
        this.waitTime = waitTime;
    }
}
