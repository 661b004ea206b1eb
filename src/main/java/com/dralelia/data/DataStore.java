/*
 * Serialises each model with Gson into a private preferences file, one string per object under a
 * key built from its kind and ids, such as "order/42" or "address/7/3". Writes use commit, so they
 * finish on the calling thread before returning. Each read looks up one key, except
 * getUserAddresses, which scans every entry for a user's prefix. deleteAll clears the whole file.
 */
package com.dralelia.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralelia.api.model.News;
import com.dralelia.api.model.Order;
import com.dralelia.api.model.Profile;
import com.dralelia.api.model.User;
import com.dralelia.api.model.UserAddress;
import com.dralelia.api.model.UserSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's local store, kept as JSON in the app's preferences, one entry per object under
 * "kind/key". Every read gives a new copy: a caller changes it and adds it again to store the
 * change.
 */
@Singleton
public class DataStore {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Inject
    public DataStore(Context context) {
        preferences = context.getSharedPreferences("data_store", Context.MODE_PRIVATE);
    }

    private <T> T put(String key, T object) {
        if (object != null) {
            // commit writes synchronously, so this blocks the caller on disk I/O. A null object
            // writes nothing and gives back null.
            preferences.edit().putString(key, gson.toJson(object)).commit();
        }
        return object;
    }

    private <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // A missing key gives null and is not passed to the parser.
        return json != null ? gson.fromJson(json, type) : null;
    }

    public Order addOrder(Order order) {
        // Adding an order with an id that is already stored replaces the stored order.
        return order != null ? put("order/" + order.getId(), order) : null;
    }

    public void addOrders(List<Order> orders) {
        for (Order order : orders) {
            addOrder(order);
        }
    }

    public Order getOrder(long id) {
        return get("order/" + id, Order.class);
    }

    public User addUser(User user) {
        // user must not be null, because getId is called on it; addOrder and addUserAddress are
        // the methods that accept null.
        return put("user/" + user.getId(), user);
    }

    /** The user of this device, stored under User.CURRENT_USER_ID. */
    public User getUser() {
        return get("user/" + User.CURRENT_USER_ID, User.class);
    }

    public List<UserAddress> getUserAddresses(long userId) {
        List<UserAddress> addresses = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The prefix ends in a slash, so user 1 does not match the keys of user 12:
            // "address/1/" is not a prefix of "address/12/5".
            if (entry.getKey().startsWith("address/" + userId + "/")) {
                // The cast holds because put stores only strings. getAll has no fixed order, so
                // the addresses come back in no particular order.
                addresses.add(gson.fromJson((String) entry.getValue(), UserAddress.class));
            }
        }
        return addresses;
    }

    public UserAddress getUserAddress(long userId, long id) {
        return get("address/" + userId + "/" + id, UserAddress.class);
    }

    /** A null address is not stored and gives null. */
    public UserAddress addUserAddress(UserAddress address) {
        return address != null ? put("address/" + address.getUserId() + "/" + address.getId(), address) : null;
    }

    public UserSettings getUserSettings(long userId) {
        return get("settings/" + userId, UserSettings.class);
    }

    public UserSettings addUserSettings(UserSettings settings) {
        // settings must not be null; one entry is kept per user, so new settings replace the
        // user's old ones.
        return put("settings/" + settings.getUserId(), settings);
    }

    public Profile getProfile(long userId) {
        return get("profile/" + userId, Profile.class);
    }

    public Profile addProfile(Profile profile) {
        return put("profile/" + profile.getUserId(), profile);
    }

    public void addNews(List<News> news) {
        for (News item : news) {
            // Each item is written with its own commit, so a list of n items makes n disk writes.
            put("news/" + item.getId(), item);
        }
    }

    public News getNews(long id) {
        return get("news/" + id, News.class);
    }

    public void deleteAll() {
        // Removes every kind of stored object, including the current user.
        preferences.edit().clear().commit();
    }
}
