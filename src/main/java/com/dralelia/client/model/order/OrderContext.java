/*
 * Holds, in one mutable object, what is known about the ride being planned or made, from the
 * places and ride type to the order, the user and the map layout. Most members are plain getters
 * and setters with no checks or locking, so every holder sees each write directly.
 * recoverFromOrder rebuilds the places and ride type from a running Order, turning its text and
 * coordinates into Address objects, and getRideTypesForUser filters the city's ride types by the
 * user's account.
 */
package com.dralelia.client.model.order;

import android.location.Address;

import com.dralelia.api.model.CityDetails;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.PaymentType;
import com.dralelia.api.model.Profile;
import com.dralelia.api.model.RideEstimate;
import com.dralelia.api.model.RideType;
import com.dralelia.api.model.SurgeInfo;
import com.dralelia.api.model.User;
import com.dralelia.api.model.UserAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Everything known about the ride being planned or made: the one instance shared by the service,
 * the view models and the screens. OrderStateViewModel changes it and announces each change.
 */
@Singleton
public class OrderContext {
    /**
     * Every field starts null, or 0 for the padding, until something sets it.
     */
    private OrderState orderState;
    private OrderEvent orderEvent;
    private Order order;
    /**
     * Kept apart from order; recoverFromOrder leaves it untouched.
     */
    private Order linkedOrder;
    private Address pickup;
    private Address destination;
    private RideType rideType;
    private CityDetails cityDetails;
    private User user;
    private Profile profile;
    private UserAddress homeAddress;
    private UserAddress workAddress;
    private Date scheduleRideDate;
    private String messageForDriver;
    private String promoCode;
    private PaymentType paymentType;
    private RideEstimate rideEstimate;
    private SurgeInfo surgeInfo;
    /**
     * Top and bottom are set only together, through setMapPadding.
     */
    private int mapPaddingTop;
    private int mapPaddingBottom;

    @Inject
    OrderContext() {
    }

    /**
     * Takes the order, its pickup, destination and ride type from an order the server still has
     * running.
     */
    public void recoverFromOrder(Order order) {
        // The order replaces the previous one; the linked order and all fields not set below keep
        // their values.
        this.order = order;
        // The pickup is rebuilt even without coordinates; it then has its text line but no
        // latitude, which RideEstimateViewModel's hasLatitude check skips.
        pickup = address(order.getPickup(), order.getPickupLat(), order.getPickupLng());
        // Unlike the pickup, a destination exists only when the order has a destination latitude;
        // otherwise any earlier destination is cleared to null.
        destination = order.getDestinationLat() != null ? address(order.getDestination(), order.getDestinationLat(), order.getDestinationLng()) : null;
        // A null ride type keeps the one already chosen instead of clearing it.
        if (order.getRideType() != null) {
            rideType = order.getRideType();
        }
    }

    private static Address address(String line, Double lat, Double lng) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        // Both coordinates are needed; with either missing neither is set and hasLatitude stays
        // false.
        if (lat != null && lng != null) {
            address.setLatitude(lat);
            address.setLongitude(lng);
        }
        return address;
    }

    /**
     * The city's ride types; the family type only for an account linked to a parent.
     */
    public List<RideType> getRideTypesForUser() {
        // A new list on each call, empty when no city details or ride types are loaded.
        List<RideType> rideTypes = new ArrayList<>();
        if (cityDetails != null && cityDetails.getRideType() != null) {
            for (RideType type : cityDetails.getRideType()) {
                // Non-family types always pass; a family type passes only for a user with a
                // parent. E.g. types [standard, family] give [standard] for a user without a
                // parent or with no user set, and both for a user with one.
                if (!type.isFamily() || (user != null && user.hasParent())) {
                    rideTypes.add(type);
                }
            }
        }
        return rideTypes;
    }

    public OrderState getOrderState() {
        return orderState;
    }

    public void setOrderState(OrderState orderState) {
        // Stored as given; nothing in this class announces the change.
        this.orderState = orderState;
    }

    public void setOrderEvent(OrderEvent orderEvent) {
        this.orderEvent = orderEvent;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getLinkedOrder() {
        return linkedOrder;
    }

    public void setLinkedOrder(Order linkedOrder) {
        this.linkedOrder = linkedOrder;
    }

    public Address getPickup() {
        return pickup;
    }

    public void setPickup(Address pickup) {
        // Taken as given, with no check for coordinates.
        this.pickup = pickup;
    }

    public Address getDestination() {
        return destination;
    }

    public void setDestination(Address destination) {
        this.destination = destination;
    }

    public RideType getRideType() {
        return rideType;
    }

    public void setRideType(RideType rideType) {
        this.rideType = rideType;
    }

    public CityDetails getCityDetails() {
        return cityDetails;
    }

    public void setCityDetails(CityDetails cityDetails) {
        this.cityDetails = cityDetails;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setHomeAddress(UserAddress homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setWorkAddress(UserAddress workAddress) {
        this.workAddress = workAddress;
    }

    public Date getScheduleRideDate() {
        return scheduleRideDate;
    }

    public void setScheduleRideDate(Date scheduleRideDate) {
        this.scheduleRideDate = scheduleRideDate;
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

    public RideEstimate getRideEstimate() {
        return rideEstimate;
    }

    public void setRideEstimate(RideEstimate rideEstimate) {
        this.rideEstimate = rideEstimate;
    }

    public SurgeInfo getSurgeInfo() {
        return surgeInfo;
    }

    public void setSurgeInfo(SurgeInfo surgeInfo) {
        this.surgeInfo = surgeInfo;
    }

    public int getMapPaddingTop() {
        return mapPaddingTop;
    }

    public int getMapPaddingBottom() {
        return mapPaddingBottom;
    }

    /**
     * Both edges are written in one call; there is no setter for either alone.
     */
    public void setMapPadding(int top, int bottom) {
        this.mapPaddingTop = top;
        this.mapPaddingBottom = bottom;
    }
}
