/*
 * Holds the fields of an order request, to be written as JSON under each field's SerializedName
 * key. Every value is boxed or a string, so an unset field stays null, and Gson leaves null fields
 * out by default. There is no validation or constructor logic; callers fill the object through
 * setters.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;
import com.dralelia.api.model.PaymentType;

public class PlaceOrderPayload {
    /**
     * The coordinates below are separate boxed Doubles, so a latitude can be set without its
     * longitude. Nothing here checks that they pair up.
     */
    @SerializedName("destination")
    private String destination; //	Destination string representation of a place
    @SerializedName("destination_lat")
    private Double destinationLat; //	Destination latitude coordinate
    @SerializedName("destination_lng")
    private Double destinationLng; //	Destination longitude coordinate
    @SerializedName("start_lat")
    private Double startLat; //	Latitude of a client's place
    @SerializedName("start_lng")
    private Double startLng; //	Longitude of a client's place
    @SerializedName("start_place")
    private String startPlace; //	Address of a client's place
    /**
     * A Long, so the order type is sent as a JSON number.
     */
    @SerializedName("order_type")
    private Long orderType; //	Type of the order
    @SerializedName("city_id")
    private Long cityId; //	Id of the city that the client is in
    /**
     * Like the other fields, this flag is null until set, and Gson's default settings then leave
     * it out.
     */
    @SerializedName("use_dummy")
    private Boolean useDummy;
    /**
     * Stored as a Double rather than a Long, so it is written as a floating-point number.
     */
    @SerializedName("start_datetime")
    private Double startDateTime; //	Timestamp of the order start
    @SerializedName("message_for_driver")
    private String messageForDriver; //	Text message that the driver is going to see in the order details
    @SerializedName("promo_code")
    private String promoCode; //	Promotional code
    /**
     * The key is payment_method_id, but the value is a PaymentType. Its JSON form comes from how
     * PaymentType is mapped, not from a numeric id stored here.
     */
    @SerializedName("payment_method_id")
    private PaymentType paymentType;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(Double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public Double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(Double destinationLng) {
        this.destinationLng = destinationLng;
    }

    public Double getStartLat() {
        return startLat;
    }

    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public Double getStartLng() {
        return startLng;
    }

    public void setStartLng(Double startLng) {
        this.startLng = startLng;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public Long getOrderType() {
        return orderType;
    }

    public void setOrderType(Long orderType) {
        this.orderType = orderType;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    /**
     * A Boolean getter named getUseDummy rather than isUseDummy. It returns null when the value is
     * unset.
     */
    public Boolean getUseDummy() {
        return useDummy;
    }

    public void setUseDummy(Boolean useDummy) {
        this.useDummy = useDummy;
    }

    public Double getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(Double startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getMessageForDriver() {
        return messageForDriver;
    }

    public void setMessageForDriver(String messageForDriver) {
        this.messageForDriver = messageForDriver;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
