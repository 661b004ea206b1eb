/*
 * Describes a ride category persisted in Realm and keyed by id, with price components Gson reads
 * from keys such as base_price and price_per_unit. cost combines fees with distance and time,
 * clamps to the minimum, scales by surge and floors to cents; baseCost applies the same surge and
 * flooring to the base price alone. The money fields are boxed Doubles, so a missing JSON value
 * leaves them null.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;
import com.dralelia.utils.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RideType extends RealmObject {

    @PrimaryKey
    private Long id;

    private String picture;
    private String name;

    /**
     * Multiplied by kilometres in cost, since distance in metres is divided by 1000 there.
     */
    @SerializedName("price_per_unit")
    private Double pricePerUnit;

    @SerializedName("base_price")
    private Double basePrice;

    /**
     * Multiplied by minutes in cost, duration in seconds being divided by 60.
     */
    @SerializedName("price_per_minute")
    private Double pricePerMinute;

    @SerializedName("minimum_price")
    private Double minimumPrice;

    /**
     * Not read by cost or baseCost.
     */
    @SerializedName("cancellation_fee")
    private Double cancellationFee;

    @SerializedName("booking_fee")
    private Double bookingFee;

    @SerializedName("description")
    private String description;

    /**
     * Boxed, so null when the JSON gives no maximum_capacity.
     */
    @SerializedName("maximum_capacity")
    private Integer maximumCapacity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(Double pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public Double getPricePerMinute() {
        return pricePerMinute;
    }

    public void setPricePerMinute(Double pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    public Double getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(Double minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public Double getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(Double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public Double getBookingFee() {
        return bookingFee;
    }

    public void setBookingFee(Double bookingFee) {
        this.bookingFee = bookingFee;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Booking fee, base price, unit price, per-minute price and minimum price are all unboxed
     * here, so each must be non-null. The surge increase is a fraction (0.5 for 50 %); zero or
     * below adds nothing. It applies after the minimum, so a surged minimum can exceed the floor.
     * For example: fees 1 + 2, 1.5 per km over 4000 m gives 6, 0.5 per minute over 600 s gives 5.
     * That totals 14, above a minimum of 10, and with an increase of 0.5 gives 21.00.
     */
    public double cost(double distanceInMeters, double durationInSeconds, double surgeIncrease) {

        double surge = surgeIncrease > 0 ? 1 + surgeIncrease : 1;
        double unroundedCost = Math.max(getBookingFee() + getBasePrice() + getPricePerUnit() * ((distanceInMeters) / 1000) + getPricePerMinute() * durationInSeconds / 60, getMinimumPrice()) * surge;
        // Flooring to cents always rounds down, so 14.999 becomes 14.99, never 15.00.
        return Math.floor(unroundedCost * 100) / 100;
    }

    /**
     * Uses the same surge convention as cost, a fraction added to 1 with zero or below meaning
     * none, but reads the base price through Utils.value; base 8 with surge 0.25 gives 10.00.
     */
    public double baseCost(double surge) {

        double multiplier = surge > 0 ? 1 + surge : 1;
        double unroundedCost = Utils.value(getBasePrice()) * multiplier;
        return Math.floor(unroundedCost * 100) / 100;
    }

    /**
     * True only when the id equals 2L, compared through Long.equals on the stored id.
     */
    public boolean isFamily(){
        return this.getId().equals(2L);
    }

    public Integer getMaximumCapacity() {
        return maximumCapacity;
    }

    public void setMaximumCapacity(Integer maximumCapacity) {
        this.maximumCapacity = maximumCapacity;
    }
}
