package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ClientRealmProxyInterface;
import io.realm.RealmObject;

import org.apache.commons.lang3.StringUtils;

public class Client extends RealmObject implements ClientRealmProxyInterface {

    private Long id;

    private String surname;

    private String name;

    private String email;

    private String phone;

    @SerializedName("panic_phone_number")
    private String panicPhoneNumber;

    @SerializedName("account_code")
    private String accountCode;

    @SerializedName("parent_id")
    private Long parentId;

    /**
     * Nested parent object from the JSON key "parent". parentId arrives separately from parent_id,
     * and nothing here keeps the two consistent.
     */
    @SerializedName("parent")
    private Client parent;

    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public String getSurname() {
        return realmGet$surname();
    }

    public void setSurname(String surname) {
        realmSet$surname(surname);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getPanicPhoneNumber() {
        return realmGet$panicPhoneNumber();
    }

    public void setPanicPhoneNumber(String panicPhoneNumber) {
        realmSet$panicPhoneNumber(panicPhoneNumber);
    }

    public String getAccountCode() {
        return realmGet$accountCode();
    }

    public void setAccountCode(String accountCode) {
        realmSet$accountCode(accountCode);
    }

    public Long getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(Long parentId) {
        realmSet$parentId(parentId);
    }

    public Client getParent() {
        return realmGet$parent();
    }

    public void setParent(Client parent) {
        realmSet$parent(parent);
    }

    /**
     * Name and surname are trimmed, and a whitespace-only part becomes null. StringUtils.join
     * renders null as an empty string, so name "Ann" with no surname gives "Ann " with a trailing
     * space, and both missing gives a single space.
     */
    public String getFullName() {
        return StringUtils.join(new String[]{
                StringUtils.stripToNull(getName()),
                StringUtils.stripToNull(getSurname())
        }, " ");
    }

    /**
     * Raw field accessors. On managed objects Realm's proxy overrides these, so the fields are
     * read directly only on unmanaged copies.
     */
    @Override
    public String realmGet$accountCode() {
        return accountCode;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$panicPhoneNumber() {
        return panicPhoneNumber;
    }

    @Override
    public Client realmGet$parent() {
        return parent;
    }

    @Override
    public Long realmGet$parentId() {
        return parentId;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$surname() {
        return surname;
    }

    @Override
    public void realmSet$accountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$panicPhoneNumber(String panicPhoneNumber) {
        this.panicPhoneNumber = panicPhoneNumber;
    }

    @Override
    public void realmSet$parent(Client parent) {
        this.parent = parent;
    }

    @Override
    public void realmSet$parentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$surname(String surname) {
        this.surname = surname;
    }
}
