/*
 * Maps order status strings to constants through the public id field, with UNKNOWN as fallback.
 */
package com.dralelia.api.model;

import org.apache.commons.lang3.StringUtils;

public enum ServerOrderStatus {

    FAILED("failed"),
    CANCELED("canceled"),
    INITIALIZED("initialized"),
    ONGOING("ongoing"),
    SUSPENDED("suspended"),
    FINISHED("finished"),
    UNKNOWN("unknown");

    public final String id;

    ServerOrderStatus(String id) {
        this.id = id;
    }

    /**
     * Matching is exact and case-sensitive, so null, "paused" or "FAILED" all give UNKNOWN.
     */
    public static ServerOrderStatus fromId(String id) {
        for (ServerOrderStatus orderStatus : values()) {
            if (StringUtils.equals(orderStatus.id, id)) {
                return orderStatus;
            }
        }

        return UNKNOWN;
    }
}
