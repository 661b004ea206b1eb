package com.dralelia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dralelia.client.BuildConfig;
import com.dralelia.client.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Func1;
import rx.functions.Func2;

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

    public static int value(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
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

    /**
     * Where the first item that equals the given one stands, or -1.
     */
    public static <T> int indexOf(T item, List<T> items, Func2<T, T, Boolean> equals) {
        for (int i = 0; i < items.size(); i++) {
            if (value(equals.call(item, items.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public static <S, T> List<T> toList(List<S> items, Func1<S, T> map) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (S item : items) {
                result.add(map.call(item));
            }
        }
        return result;
    }

    /**
     * Keeps the digits, and a leading "+": "+966 (50) 123-4567" gives "+966501234567".
     */
    public static String normalizedPhoneNumber(String phone) {
        return (phone.trim().startsWith("+") ? "+" : "") + phone.replaceAll("[^0-9]", "");
    }

    /** The address's lines; none for no address. */
    public static String[] addressLines(Address address) {
        String[] lines = new String[address != null ? address.getMaxAddressLineIndex() + 1 : 0];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = address.getAddressLine(i);
        }
        return lines;
    }

    public static String addressString(Address address) {
        return addressString(addressLines(address), 0);
    }

    /** The lines from the given one on, joined with ", ". */
    public static String addressString(String[] lines, int from) {
        return from < lines.length ? StringUtils.join(lines, ", ", from, lines.length) : "";
    }

    /** An address with coordinates other than (0, 0). */
    public static boolean isAddressValid(Address address) {
        return address != null && address.hasLatitude() && address.hasLongitude()
                && (address.getLatitude() != 0 || address.getLongitude() != 0);
    }

    public static boolean isLocationValid(Location location) {
        return location != null && (location.getLatitude() != 0 || location.getLongitude() != 0);
    }

    public static Location locationFromAddress(Address address) {
        Location location = new Location("address");
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());
        return location;
    }

    /**
     * The first of the parent fragment and the activity that implements the listener, or null.
     */
    public static <T> T getFragmentListener(Fragment fragment, Class<T> listenerClass) {
        if (listenerClass.isInstance(fragment.getParentFragment())) {
            return listenerClass.cast(fragment.getParentFragment());
        }
        return listenerClass.isInstance(fragment.getActivity()) ? listenerClass.cast(fragment.getActivity()) : null;
    }

    /**
     * The amount in the currency's format of the device's locale; an unknown code follows the
     * amount.
     */
    public static String formatCurrency(double amount, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(currencyCode));
        } catch (IllegalArgumentException e) {
            return String.format("%.2f %s", amount, currencyCode);
        }
        return format.format(amount);
    }

    /** Minutes as "25 min" or, from an hour on, "1 h 5 min". */
    public static String formatDurationShort(Context context, double minutes) {
        long rounded = Math.round(minutes);
        return rounded < 60 ? context.getString(R.string.duration_minutes, rounded)
                : context.getString(R.string.duration_hours_minutes, rounded / 60, rounded % 60);
    }

    /**
     * A message with an OK button; a title of 0 shows none. The arguments fill the message's
     * format.
     */
    public static void showAlert(Context context, @StringRes int title, @StringRes int message, Object... args) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(context.getString(message, args))
                .setPositiveButton(R.string.ok, null);
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** Opens the dialer with the number. */
    public static void callPhoneNumber(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** The app's page in the store. */
    public static String getPlayStoreLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    }

    public static ColorStateList getStateListColor(Resources resources, @ColorRes int color) {
        return ResourcesCompat.getColorStateList(resources, color, null);
    }

    /** The drawable resource, which must be a selector. */
    public static StateListDrawable getStateListDrawable(Resources resources, @DrawableRes int drawable) {
        return (StateListDrawable) ResourcesCompat.getDrawable(resources, drawable, null);
    }

    /**
     * The icon of a ride type by its picture name, "ic_taxi_" + picture, or the default one; the
     * selectable icon changes with the selected state.
     */
    @DrawableRes
    public static int getTaxiTypeIcon(Context context, String picture, boolean selectable) {
        int icon = context.getResources().getIdentifier("ic_taxi_" + picture, "drawable", context.getPackageName());
        return icon != 0 ? icon : selectable ? R.drawable.ic_taxi_default : R.drawable.ic_taxi;
    }

    /** The bottom edge of the view on the screen, in pixels. */
    public static int getViewGlobalBottom(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight();
    }

    public static void tint(View view, @ColorRes int color) {
        ViewCompat.setBackgroundTintList(view, getStateListColor(view.getResources(), color));
    }
}
