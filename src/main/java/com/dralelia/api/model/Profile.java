/*
 * Holds a user's account data as a Realm object keyed by userId, filled from JSON by Gson where
 * SerializedName maps snake_case keys such as parent_id onto the fields. Besides the flat fields
 * it links a Parent record and separately carries a parentId number; nothing in the class keeps
 * the two in step. Boxed fields such as rating, active and confirmedSms stay null when the JSON
 * omits them, while the primitive userId and id default to 0.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.StringUtils;

public class Profile extends RealmObject {
    /**
     * userId, not id, is the Realm primary key, so two profiles with the same userId cannot
     * coexist in one Realm.
     */
    @PrimaryKey
    private long userId;

    private long id;

    @SerializedName("account_code")
    private String accountCode;

    private String udid;
    private String email;
    private String surname;
    private String name;
    private String phone;
    private String photo;
    private String icnumber;
    private Float rating;

    @SerializedName("fav_drivers")
    private String favDrivers;

    /**
     * Kept as the raw JSON string, like favDrivers, so a caller needing a number must parse it.
     */
    @SerializedName("total_orders")
    private String totalOrders;

    @SerializedName("parent_id")
    private Long parentId;

    /**
     * Boxed, so null stands apart from false when the JSON gives no value.
     */
    private Boolean active;

    @SerializedName("confirmed_sms")
    private Boolean confirmedSms;

    /**
     * Linked Parent object; it stays null unless something sets it.
     */
    private Parent parent;

    @SerializedName("panic_phone_number")
    private String panicPhoneNumber;

    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("referrer_code")
    private String referrerCode;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIcnumber() {
        return icnumber;
    }

    public void setIcnumber(String icnumber) {
        this.icnumber = icnumber;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getFavDrivers() {
        return favDrivers;
    }

    public void setFavDrivers(String favDrivers) {
        this.favDrivers = favDrivers;
    }

    public String getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(String totalOrders) {
        this.totalOrders = totalOrders;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getConfirmedSms() {
        return confirmedSms;
    }

    public void setConfirmedSms(Boolean confirmedSms) {
        this.confirmedSms = confirmedSms;
    }

    public String getPanicPhoneNumber() {
        return panicPhoneNumber;
    }

    public void setPanicPhoneNumber(String panicPhoneNumber) {
        this.panicPhoneNumber = panicPhoneNumber;
    }

    public Parent getParent() {
        return parent;
    }

    public void setParent(Parent parent) {
        this.parent = parent;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getReferrerCode() {
        return referrerCode;
    }

    public void setReferrerCode(String referrerCode) {
        this.referrerCode = referrerCode;
    }

    /**
     * Same join as Parent.getFullName: each part is trimmed and blank parts become null, which
     * join writes as empty while keeping the space, so "Ann" with a null surname gives "Ann ".
     */
    public String getFullName() {
        return StringUtils.join(new String[]{StringUtils.stripToNull(getName()), StringUtils.stripToNull(getSurname())}, " ");
    }
}
