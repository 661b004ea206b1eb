/*
 * Maps order state strings to constants whose names differ from the strings in places, NO_SHOW
 * being read from "noshow".
 */
package com.dralelia.api.model;

import org.apache.commons.lang3.StringUtils;

public enum ServerOrderState {
    NEW("new"),
    DRIVING_TO_CLIENT("driving_to_client"),
    PICKED("picked"),
    DROPPED("dropped"),
    NO_DRIVER("no_driver"),
    CANCELED("canceled"),
    CANCELED_BY_DRIVER("canceled_by_driver"),
    FINALIZED("finalized"),
    SCHEDULED("scheduled"),
    NO_SHOW("noshow"),
    UNKNOWN("unknown");

    private final String id;

    ServerOrderState(String id) {
        this.id = id;
    }

    /**
     * Compares null-safely, so a null or unrecognised id such as "pending" returns UNKNOWN, as
     * does "unknown" itself.
     */
    public static ServerOrderState fromId(String id) {
        for (ServerOrderState orderState : values()) {
            if (StringUtils.equals(orderState.id, id)) {
                return orderState;
            }
        }

        return UNKNOWN;
    }
}
