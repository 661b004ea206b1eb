/*
 * Realm entity for a client account, filled by Gson, holding contact details, a panic phone
 * number, an account code and an optional parent client. The parent appears twice: as the numeric
 * parentId and as an embedded Client object read from the parent key, and nothing here keeps the
 * two in step. No field is marked as primary key, so Realm does not match stored clients by id.
 * getFullName builds a display name from the name and surname fields.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import org.apache.commons.lang3.StringUtils;

public class Client extends RealmObject {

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
     * Nested Client read from the parent key; Realm stores it as a link to another Client object,
     * whose own parent can continue the chain.
     */
    @SerializedName("parent")
    private Client parent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPanicPhoneNumber() {
        return panicPhoneNumber;
    }

    public void setPanicPhoneNumber(String panicPhoneNumber) {
        this.panicPhoneNumber = panicPhoneNumber;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Client getParent() {
        return parent;
    }

    public void setParent(Client parent) {
        this.parent = parent;
    }

    /**
     * Blank or whitespace-only parts become null, and StringUtils.join renders null elements as
     * empty strings. So name " A " with surname "B" gives "A B", a null name gives " B" with a
     * leading space, and both missing give a single space.
     */
    public String getFullName() {
        return StringUtils.join(new String[]{
                StringUtils.stripToNull(getName()),
                StringUtils.stripToNull(getSurname())
        }, " ");
    }
}
