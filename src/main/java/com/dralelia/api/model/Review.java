/*
 * Stores one rating and text review as a Realm object keyed by id, linking a driver, client and
 * order only by their numeric ids, with each fk_-prefixed JSON key mapped by Gson onto a shorter
 * field name.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Review extends RealmObject {
    @SerializedName("id")
    @PrimaryKey
    private Long id;

    @SerializedName("fk_driver_id")
    private Long driverId;

    @SerializedName("fk_client_id")
    private Long clientId;

    @SerializedName("fk_order_id")
    private Long orderId;

    /**
     * Gson converts date_created into a Date, so its text has to fit the date format of the Gson
     * instance doing the parsing.
     */
    @SerializedName("date_created")
    private Date reviewDate;

    @SerializedName("review")
    private String review;

    /**
     * Boxed, so an absent rating stays null rather than 0.
     */
    @SerializedName("rating")
    private Float rating;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Date getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(Date reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }
}
