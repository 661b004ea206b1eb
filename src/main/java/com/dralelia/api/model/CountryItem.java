/*
 * Plain, non-persisted description of a country's service settings: phone prefix, currency,
 * distance units, support phone, cities, flag URL and feature switches. The nested Builder writes
 * straight into one CountryItem and turns null inputs into fixed defaults, so the primitive flags
 * always hold a value. type_car is a bitmask in which bit 0 marks hire and bit 1 marks taxi, and
 * canHire, onlyHire, onlyTaxi and hasTaxiType all read that mask. The fields are public, so
 * callers can still change them after building.
 */
package com.dralelia.api.model;

import java.util.ArrayList;

public class CountryItem {

    public static final int HIRE_BIT = 1;

    /**
     * Bit flags for type_car: hire is bit 0 (value 1) and taxi is bit 1 (value 2), so a country
     * offering both has type_car 3.
     */
    private static final long CAR_TYPE_HIRE = 1;

    private static final long CAR_TYPE_TAXI = 1 << 1;

    /**
     * Starts as an empty list so Builder.addCity can append without a null check.
     */
    public ArrayList<String> cities = new ArrayList<>();

    public String prefix;

    public String countryName;

    public String currency;

    public String metric;

    public String smallMetric;

    public String iso;

    public String supportPhone;

    public long type_car;

    public boolean tipsActive;

    public boolean requiredSmsActivation;

    public double mediumRate;

    public boolean isDestinationRequired = false;

    public String flagUrl;

    public void setSmsActivation(boolean required) {
        this.requiredSmsActivation = required;
    }

    @Override
    public String toString() {
        // Without a country name, the fixed text is returned; otherwise any unset part prints as
        // "null".
        return countryName != null ? countryName +
                " " + prefix +
                " " + currency +
                " " + cities.toString() +
                " " + metric +
                " " + smallMetric :
                "no info available";
    }

    /**
     * The mask is 2 to the power of the id, and every bit of the mask must be set. With type_car
     * 3, id 1 gives mask 2 and true, while id 2 gives mask 4 and false.
     */
    public boolean hasTaxiType(int taxiTypeId) {
        int mask = (int) Math.pow(2, taxiTypeId); // 1 -> 2, 2 -> 4
        return (this.type_car & mask) == mask;    // 1 -> 2, 2 -> 4
    }

    public boolean canHire() {
        return (this.type_car & CAR_TYPE_HIRE) != 0;
    }

    /**
     * Compares the whole mask, so a country with type_car 3 can hire but is not hire-only.
     */
    public boolean onlyHire() {
        return this.type_car == CAR_TYPE_HIRE;
    }

    public boolean onlyTaxi() {
        return this.type_car == CAR_TYPE_TAXI;
    }

    public boolean activationRequired() {
        return requiredSmsActivation;
    }

    public boolean tipsActive() {
        return tipsActive;
    }

    public double getMediumRate() {
        return mediumRate;
    }

    public void setMediumRate(double mediumRate) {
        this.mediumRate = mediumRate;
    }

    public boolean isDestinationRequired() {
        return isDestinationRequired;
    }

    public void setIsDestinationRequired(boolean isDestinationRequired) {
        this.isDestinationRequired = isDestinationRequired;
    }


    /**
     * Each setter writes into the same CountryItem instance, and build returns that instance, so
     * setters called after build still change the returned item.
     */
    public static class Builder {

        private CountryItem item = new CountryItem();

        public Builder prefix(String prefix) {
            item.prefix = prefix;
            return this;
        }

        public Builder countryName(String countryName) {
            item.countryName = countryName;
            return this;
        }

        public Builder addCity(String city) {
            item.cities.add(city);
            return this;
        }

        public Builder currency(String currency) {
            item.currency = currency;
            return this;
        }

        public Builder metric(String metric) {
            item.metric = metric;
            return this;
        }

        public Builder smallMetric(String smallMetric) {
            item.smallMetric = smallMetric;
            return this;
        }

        public Builder iso(String iso) {
            item.iso = iso;
            return this;
        }

        public Builder supportPhone(String supportPhone) {
            item.supportPhone = supportPhone;
            return this;
        }

        /**
         * A null car type defaults to 1, meaning hire only.
         */
        public Builder carType(Long carType) {
            item.type_car = (carType != null ? carType : 1);
            return this;
        }

        /**
         * The Boolean setters treat null as false.
         */
        public Builder tipsActive(Boolean tipsActive) {
            item.tipsActive = tipsActive != null && tipsActive;
            return this;
        }

        public Builder requireSmsActivation(Boolean required) {
            item.requiredSmsActivation = required != null && required;
            return this;
        }

        /**
         * A null rate becomes 0.0.
         */
        public Builder mediumRate(Double mediumRate) {
            item.mediumRate = mediumRate != null ? mediumRate : 0.0;
            return this;
        }

        public Builder destinationRequired(Boolean required) {
            item.isDestinationRequired = required != null && required;
            return this;
        }

        public Builder flagUrl(String url) {
            item.flagUrl = url;
            return this;
        }

        public CountryItem build() {
            return item;
        }
    }
}
