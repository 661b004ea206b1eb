/*
 * Stores a contact's name, surname and phone as a Realm object that other models link to, such as
 * Profile's parent field, and builds a display name from the two name parts.
 */
package com.dralelia.api.model;

import io.realm.RealmObject;

import org.apache.commons.lang3.StringUtils;

public class Parent extends RealmObject {

    private String name;
    private String surname;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Each part is trimmed before joining, so "  Ann " and "Lee" give "Ann Lee".
     */
    public String getFullName() {
        return StringUtils.join(new String[]{StringUtils.stripToNull(getName()), StringUtils.stripToNull(getSurname())}, " ");
    }
}
