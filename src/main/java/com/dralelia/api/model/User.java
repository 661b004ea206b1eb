/*
 * Stores a user account as a Realm row keyed by id, with profile, contact, token and status fields
 * behind plain accessors. Only parentId feeds any logic, through hasParent. Every other field is
 * read and written as is.
 */
package com.dralelia.api.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * Public constant -1. Nothing in this class reads it.
     */
    public static final long CURRENT_USER_ID = -1;

    /**
     * Realm primary key, so each stored User has a distinct id. A second row with the same id is
     * either rejected or used to update the first, depending on which Realm write call is used.
     */
    @PrimaryKey
    private long id;
    /**
     * Zero by default. hasParent counts only values above zero as a parent link.
     */
    private long parentId;
    private long profileId;

    private String recoverPasswordUrl;
    private String email;
    private String icNumber;
    /**
     * Primitive boolean flags stay false on a fresh object until a setter runs.
     */
    private boolean accountConfirmed;
    /**
     * The token and tokenExpired are set separately, and changing one does not touch the other.
     */
    private String token;

    private String firstname;
    private String surname;

    private String udid;
    private String phoneNumber;
    private boolean banned;
    private String photo;
    private String panicPhoneNumber;
    private boolean tokenExpired;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIcNumber() {
        return icNumber;
    }

    public void setIcNumber(String icNumber) {
        this.icNumber = icNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRecoverPasswordUrl() {
        return recoverPasswordUrl;
    }

    public void setRecoverPasswordUrl(String recoverPasswordUrl) {
        this.recoverPasswordUrl = recoverPasswordUrl;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPanicPhoneNumber() {
        return panicPhoneNumber;
    }

    public void setPanicPhoneNumber(String panicPhoneNumber) {
        this.panicPhoneNumber = panicPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns true only when parentId is greater than 0. So 0 (the default) and any negative
     * value, including -1, read as no parent, while parentId 42 gives true.
     */
    public boolean hasParent() {
        return getParentId() > 0;
    }

    public boolean isAccountConfirmed() {
        return accountConfirmed;
    }

    public void setAccountConfirmed(boolean accountConfirmed) {
        this.accountConfirmed = accountConfirmed;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }
}
