/*
 * Holds a surge-pricing reply read from JSON and turns its percentages into fractions. Both static
 * helpers return 0.0 when the object is null or when Utils.value does not report the enabled flag
 * as true. Otherwise they divide the matching percentage by 100.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;
import com.dralelia.utils.Utils;

public class SurgeInfo {
    @SerializedName("surge")
    private Boolean enabled;
    @SerializedName("occupation_percent")
    private Double occupationPercent;
    @SerializedName("increase_percent")
    private Double increasePercent;

    public Double getOccupationPercent() {
        return occupationPercent;
    }

    public void setOccupationPercent(Double occupationPercent) {
        this.occupationPercent = occupationPercent;
    }

    public Double getIncreasePercent() {
        return increasePercent;
    }

    public void setIncreasePercent(Double increasePercent) {
        this.increasePercent = increasePercent;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Divides by 100, so a stored increase of 25 gives 0.25 when Utils.value passes the number
     * through unchanged.
     */
    public static double getIncrease(SurgeInfo surgeInfo) {
        if (surgeInfo != null && Utils.value(surgeInfo.isEnabled())) {
            return Utils.value(surgeInfo.getIncreasePercent()) / 100d;
        }
        return 0d;
    }

    /**
     * Uses the same rule as getIncrease, applied to the occupation percentage.
     */
    public static double getOccupation(SurgeInfo surgeInfo) {
        if (surgeInfo != null && Utils.value(surgeInfo.isEnabled())) {
            return Utils.value(surgeInfo.getOccupationPercent()) / 100d;
        }
        return 0d;
    }

    @Override
    public String toString() {
        // Starts from Object's class-name-and-hash text, then appends each field under its JSON
        // key. A null field prints as "null".
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append("{");
        builder.append("surge").append(":").append(this.enabled).append(',').append(' ');
        builder.append("occupation_percent").append(":").append(this.occupationPercent).append(',').append(' ');
        builder.append("increase_percent").append(":").append(this.increasePercent);
        builder.append("}");
        return builder.toString();
    }
}
