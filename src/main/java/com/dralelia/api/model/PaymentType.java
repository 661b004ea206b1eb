/*
 * Pairs each payment kind with a numeric id and looks kinds up by that id.
 */
package com.dralelia.api.model;

public enum PaymentType {
    cash(0),
    card(1);

    public final int id;

    PaymentType(int id) {
        this.id = id;
    }

    /**
     * Null and unmatched ids both give null, e.g. 1 gives card and 5 gives null.
     */
    public static PaymentType valueOfId(Integer id) {
        if (id == null) {
            return null;
        }

        for (PaymentType type : values()) {
            if (type.id == id) {
                return type;
            }
        }

        return null;
    }
}
