/*
 * Holds an order's id, status text and numeric type as a Realm-persisted object with no primary
 * key; Gson fills it from JSON, reading orderType from the order_type key.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class OrderMeta extends RealmObject {

    private Long id;
    private String status;

    @SerializedName("order_type")
    private Integer orderType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
