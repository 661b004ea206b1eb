package com.dralelia.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Length units, each with its size in metres.
 */
public enum DistanceUnits {
    MILE(1609.344),
    KILOMETRE(1000d),
    METRE(1d);

    /**
     * Countries whose road distances are in miles.
     */
    private static final List<String> IMPERIAL_COUNTRIES = Arrays.asList("US", "GB", "LR", "MM");

    private final double metres;

    DistanceUnits(double metres) {
        this.metres = metres;
    }

    /**
     * Converts a value in this unit to the given one: MILE.convert(2.5, METRE) gives 4023.36.
     */
    public double convert(double value, DistanceUnits to) {
        return value * metres / to.metres;
    }

    public static boolean isImperial(String countryCode) {
        return countryCode != null && IMPERIAL_COUNTRIES.contains(countryCode.toUpperCase(Locale.US));
    }
}
