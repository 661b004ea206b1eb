/*
 * Looks promo discount kinds up by numeric id.
 */
package com.dralelia.api.model;

public enum PromoCodeDiscountType {
    ///abs
    value(1),
    ///%
    percentage(2);

    final int id;

    private PromoCodeDiscountType(int id) {
        this.id = id;
    }

    /**
     * A null id yields value, while a non-null id matching no constant, such as 7, yields
     * percentage.
     */
    public static PromoCodeDiscountType valueOfId(Integer id) {
        if (id != null) {
            for (PromoCodeDiscountType value : values()) {
                if (value.id == id) {
                    return value;
                }
            }
            return percentage;
        }
        return value;
    }
}
