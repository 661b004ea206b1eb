package com.dralelia.utils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * Null-safe helpers shared by the models and the screens.
 */
public class Utils {

    public static double value(Double value) {
        return value != null ? value : 0d;
    }

    public static boolean value(Boolean value) {
        return value != null && value;
    }

    /**
     * The items the predicate accepts, in order. A null list gives an empty list.
     */
    public static <T> List<T> filter(List<T> items, Func1<T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (value(predicate.call(item))) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Shows only the last four digits of a card number: "411111******1111" gives "•••• 1111".
     */
    public static String maskPaymentMethod(String maskedNumber) {
        if (maskedNumber == null) {
            return null;
        }
        String digits = maskedNumber.replaceAll("[^0-9]", "");
        return "\u2022\u2022\u2022\u2022 " + digits.substring(Math.max(0, digits.length() - 4));
    }
}
