package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for CityDetails: the
 * accessors a managed proxy overrides. Realm's database does not run on the JVM, so only the
 * interface is needed.
 */
public interface CityDetailsRealmProxyInterface {
    String realmGet$city();
    Long realmGet$cityId();
    String realmGet$country();
    String realmGet$currency();
    Double realmGet$distance();
    Integer realmGet$isDestinationRequired();
    Double realmGet$lat();
    Double realmGet$lng();
    Double realmGet$mediumRate();
    Long realmGet$orderRadius();
    String realmGet$paymentMethods();
    String realmGet$phoneCode();
    Long realmGet$radius();
    Double realmGet$ratio();
    RealmList realmGet$rideType();
    Double realmGet$scriptTime();
    String realmGet$tel();
    Integer realmGet$time1();
    Integer realmGet$time2();
    Integer realmGet$time3();
    Integer realmGet$time4();
    Integer realmGet$tipsActive();
    String realmGet$units();
    Long realmGet$waitTime();
    void realmSet$city(String city);
    void realmSet$cityId(Long cityId);
    void realmSet$country(String country);
    void realmSet$currency(String currency);
    void realmSet$distance(Double distance);
    void realmSet$isDestinationRequired(Integer isDestinationRequired);
    void realmSet$lat(Double lat);
    void realmSet$lng(Double lng);
    void realmSet$mediumRate(Double mediumRate);
    void realmSet$orderRadius(Long orderRadius);
    void realmSet$paymentMethods(String paymentMethods);
    void realmSet$phoneCode(String phoneCode);
    void realmSet$radius(Long radius);
    void realmSet$ratio(Double ratio);
    void realmSet$rideType(RealmList rideType);
    void realmSet$scriptTime(Double scriptTime);
    void realmSet$tel(String tel);
    void realmSet$time1(Integer time1);
    void realmSet$time2(Integer time2);
    void realmSet$time3(Integer time3);
    void realmSet$time4(Integer time4);
    void realmSet$tipsActive(Integer tipsActive);
    void realmSet$units(String units);
    void realmSet$waitTime(Long waitTime);
}
