/*
 * Rider calls use the account found by account(token). Driver-side calls (offer, position,
 * pickedUp, dropped, relay) move an order from new through driving_to_client and picked to an end
 * state, and each step pushes a frame to the rider's socket. All state sits in this one instance's
 * maps under its lock, and one nextId counter numbers accounts, files, cards, orders and reviews.
 * No driver app is commanded, so whatever drives a test must make the driver-side calls itself.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

/**
 * Stand-in for the taxi backend's state and rules (the real one is a dispatch server that commands
 * drivers' machines and is not rebuilt): rider accounts with tokens and SMS PINs, orders from
 * placement to drop-off, the drivers' positions and the rider's web sockets. The cities, drivers,
 * news, texts and promo codes come from standin/backend.json; everything else is kept in memory.
 * Every answer is worked out from what was sent and what is stored. A refused call throws
 * Refusal with the reason.
 */
class Backend {

    /** Driving speed in town, in metres per second (30 km/h). */
    static final double CITY_SPEED = 30 / 3.6;

    private static final List<String> ACTIVE = Arrays.asList("new", "driving_to_client", "picked");
    private static final List<String> PAST = Arrays.asList("dropped", "finalized", "canceled", "canceled_by_driver", "no_driver", "noshow");

    static class Refusal extends RuntimeException {
        final String subject;

        Refusal(String subject, String message) {
            super(message);
            this.subject = subject;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final PrintStream out;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final Map<Long, double[]> driverPositions = new HashMap<>();
    private final Map<Long, Long> driverOrders = new HashMap<>();
    private final Map<Long, WebSocket> sockets = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1000;

    Backend(PrintStream out, String baseUrl) {
        this.out = out;
        this.baseUrl = baseUrl;
        data = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/standin/backend.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("id").getAsLong(), account.getAsJsonObject().deepCopy());
        }
    }

    // ---- accounts (the form API) -------------------------------------------------------------

    synchronized JsonObject account(String token) {
        Long id = token != null ? tokens.get(token) : null;
        return id != null ? accounts.get(id) : null;
    }

    synchronized String register(Map<String, String> form) {
        for (String field : new String[]{"name", "surname", "phone", "email", "password"}) {
            if (isBlank(form.get(field))) {
                throw new Refusal(field, "is required");
            }
        }
        if (byEmail(form.get("email")) != null) {
            throw new Refusal("email", "is already registered");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", nextId++);
        for (String field : new String[]{"name", "surname", "phone", "email", "password", "udid"}) {
            account.addProperty(field, form.get(field));
        }
        if (!isBlank(form.get("referral"))) {
            JsonObject referrer = byCode(form.get("referral"));
            if (referrer == null) {
                throw new Refusal("referral", "is not a known code");
            }
            account.addProperty("referred_by", referrer.get("id").getAsLong());
        }
        account.addProperty("account_code", code(6));
        account.addProperty("confirmed", false);
        account.add("cards", new JsonArray());
        accounts.put(account.get("id").getAsLong(), account);
        sendPin(account);
        return newToken(account);
    }

    synchronized String login(String email, String password) {
        JsonObject account = byEmail(email);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            throw new Refusal("login", "Wrong e-mail or password");
        }
        return newToken(account);
    }

    synchronized void sendPin(JsonObject account) {
        String pin = String.format("%04d", random.nextInt(10000));
        account.addProperty("pin", pin);
        // The PIN is only printed to the given stream and no SMS is sent, so it must be read from
        // that output to confirm the account.
        out.println("SMS to " + account.get("phone").getAsString() + ": your PIN is " + pin);
    }

    synchronized void confirmSms(JsonObject account, String pin) {
        if (!account.has("pin") || !account.get("pin").getAsString().equals(pin)) {
            throw new Refusal("pin", "is wrong");
        }
        account.addProperty("confirmed", true);
        account.remove("pin");
    }

    /**
     * Fields left out of the form stay as they are; parent_code links this account to the
     * account whose code it is.
     */
    synchronized void updateProfile(JsonObject account, Map<String, String> form) {
        for (String field : new String[]{"name", "surname", "email", "phone", "panic_phone_number", "photo"}) {
            if (form.containsKey(field)) {
                account.addProperty(field, form.get(field));
            }
        }
        if (form.containsKey("parent_code")) {
            JsonObject parent = byCode(form.get("parent_code"));
            if (parent == null || parent == account) {
                throw new Refusal("parent_code", "is not a known code");
            }
            account.addProperty("parent_id", parent.get("id").getAsLong());
        }
    }

    synchronized void unlinkParent(JsonObject account) {
        account.remove("parent_id");
    }

    synchronized JsonObject profile(JsonObject account) {
        JsonObject profile = new JsonObject();
        for (String field : new String[]{"id", "email", "name", "surname", "phone", "udid", "photo", "account_code", "panic_phone_number", "parent_id"}) {
            if (account.has(field)) {
                profile.add(field, account.get(field));
            }
        }
        if (account.has("photo")) {
            profile.addProperty("photo_url", baseUrl + "/" + account.get("photo").getAsString());
        }
        profile.add("referrer_code", account.get("account_code"));
        profile.add("confirmed_sms", account.get("confirmed"));
        profile.addProperty("active", !isBanned(account));
        profile.addProperty("total_orders", String.valueOf(count(account, PAST)));
        if (account.has("parent_id")) {
            JsonObject parent = accounts.get(account.get("parent_id").getAsLong());
            JsonObject summary = new JsonObject();
            for (String field : new String[]{"name", "surname", "phone"}) {
                summary.add(field, parent.get(field));
            }
            profile.add("parent", summary);
        }
        return profile;
    }

    synchronized void changePassword(JsonObject account, JsonObject payload) {
        if (!account.get("password").getAsString().equals(string(payload, "old_password"))) {
            throw new Refusal("old_password", "The old password is wrong");
        }
        account.addProperty("password", string(payload, "new_password"));
    }

    synchronized String storeFile(String name, byte[] bytes) {
        String path = "img/" + name + "-" + (nextId++) + ".jpg";
        files.put(path, bytes);
        return path;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- the rider's web socket ----------------------------------------------------------------

    synchronized void connected(JsonObject account, WebSocket socket) {
        sockets.put(account.get("id").getAsLong(), socket);
    }

    synchronized void disconnected(WebSocket socket) {
        sockets.values().remove(socket);
    }

    /** Sends a frame {"type", "success": true, "payload"} to the rider of the order, if connected. */
    private void push(JsonObject order, String type, JsonElement payload) {
        WebSocket socket = sockets.get(order.getAsJsonObject("clientRel").get("id").getAsLong());
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        frame.addProperty("success", true);
        frame.add("payload", payload);
        if (socket != null) {
            socket.send(frame.toString());
        }
    }

    // ---- data --------------------------------------------------------------------------------

    /** The cities whose radius (km) holds the point, nearest first. */
    synchronized JsonArray cities(double lat, double lng) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement city : data.getAsJsonArray("cities")) {
            if (distance(lat, lng, number(city, "lat"), number(city, "lng")) <= number(city, "radius") * 1000) {
                found.add(city.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingDouble(city -> distance(lat, lng, number(city, "lat"), number(city, "lng"))));
        return gson.toJsonTree(found).getAsJsonArray();
    }

    JsonObject sysData() {
        JsonObject texts = new JsonObject();
        texts.add("texts", data.get("texts"));
        return texts;
    }

    synchronized JsonArray news(int offset, int limit) {
        List<JsonElement> news = new ArrayList<>();
        data.getAsJsonArray("news").forEach(news::add);
        news.sort(Comparator.comparing((JsonElement item) -> string(item, "date")).reversed());
        return page(news, offset, limit);
    }

    synchronized JsonObject checkPromoCode(JsonObject payload) {
        JsonObject result = new JsonObject();
        try {
            promoCode(string(payload, "code"), payload.has("city_id") ? payload.get("city_id").getAsLong() : null);
            result.addProperty("valid", true);
        } catch (Refusal refusal) {
            result.addProperty("valid", false);
            result.addProperty("error", refusal.getMessage());
        }
        return result;
    }

    private JsonObject promoCode(String code, Long cityId) {
        for (JsonElement promo : data.getAsJsonArray("promo_codes")) {
            if (string(promo, "code").equalsIgnoreCase(code)
                    && (!promo.getAsJsonObject().has("city_id") || promo.getAsJsonObject().get("city_id").getAsLong() == (cityId != null ? cityId : -1))) {
                return promo.getAsJsonObject();
            }
        }
        throw new Refusal("promo_code", "The promo code " + code + " is not valid here");
    }

    // ---- cards (nothing is ever charged) -------------------------------------------------------

    /** A copy, so that it is written out while other calls change the cards. */
    synchronized JsonArray cards(JsonObject account) {
        return account.getAsJsonArray("cards").deepCopy();
    }

    /**
     * The card form's stand-in makes nonces "nonce:card type:last four digits:random"; the card
     * is stored from what the nonce says.
     */
    synchronized JsonObject addCard(JsonObject account, JsonObject payload) {
        // Only the nonce's text is checked and no payment service is asked; the stored payment
        // method token is random.
        String[] nonce = string(payload, "payment_method_nonce").split(":");
        if (nonce.length < 3 || !nonce[2].matches("[0-9]{4}")) {
            throw new Refusal("payment_method_nonce", "is not a card nonce");
        }
        JsonArray cards = account.getAsJsonArray("cards");
        boolean isDefault = cards.size() == 0 || payload.has("is_default") && payload.get("is_default").getAsBoolean();
        JsonObject card = new JsonObject();
        card.addProperty("id", nextId++);
        card.addProperty("card_type", nonce[1]);
        card.addProperty("masked_number", "************" + nonce[2]);
        card.addProperty("last_numbers", nonce[2]);
        card.addProperty("client_id", account.get("id").getAsLong());
        card.addProperty("braintree_payment_method_token", code(8).toLowerCase());
        card.addProperty("is_default", false);
        cards.add(card);
        if (isDefault) {
            setDefaultCard(account, card.get("id").getAsLong());
        }
        JsonObject result = new JsonObject();
        result.add("payment_method_nonce", payload.get("payment_method_nonce"));
        result.addProperty("is_default", isDefault);
        return result;
    }

    synchronized void deleteCard(JsonObject account, long id) {
        JsonObject card = card(account, id);
        JsonArray cards = account.getAsJsonArray("cards");
        cards.remove(card);
        if (card.get("is_default").getAsBoolean() && cards.size() > 0) {
            setDefaultCard(account, cards.get(0).getAsJsonObject().get("id").getAsLong());
        }
    }

    synchronized void setDefaultCard(JsonObject account, long id) {
        card(account, id);
        for (JsonElement card : account.getAsJsonArray("cards")) {
            card.getAsJsonObject().addProperty("is_default", card.getAsJsonObject().get("id").getAsLong() == id);
        }
    }

    private JsonObject card(JsonObject account, long id) {
        for (JsonElement card : account.getAsJsonArray("cards")) {
            if (card.getAsJsonObject().get("id").getAsLong() == id) {
                return card.getAsJsonObject();
            }
        }
        throw new Refusal("payment_method_id", "is not one of your cards");
    }

    // ---- orders --------------------------------------------------------------------------------

    /**
     * An order with start_datetime in the future is scheduled and answered with a text; any
     * other is placed at once, answered with the order and announced as order_placed.
     */
    synchronized JsonElement placeOrder(JsonObject account, JsonObject payload) {
        JsonObject city = city(payload.get("city_id").getAsLong());
        JsonObject rideType = rideType(city, payload.get("order_type").getAsLong());
        String promo = string(payload, "promo_code");
        if (promo != null) {
            promoCode(promo, city.get("city_id").getAsLong());
        }
        JsonObject order = new JsonObject();
        long id = nextId++;
        order.addProperty("id", id);
        order.addProperty("unique_identifier", "R" + id);
        order.add("clientRel", client(account));
        order.add("city_id", city.get("city_id"));
        order.add("currency", city.get("currency"));
        order.add("taxiType", rideType);
        order.add("order_type", rideType.get("id"));
        for (String field : new String[]{"booking_fee", "base_price", "price_per_unit", "price_per_minute", "minimum_price", "cancellation_fee"}) {
            order.add(field, rideType.get(field));
        }
        order.add("address", payload.get("start_place"));
        order.add("lat", payload.get("start_lat"));
        order.add("lng", payload.get("start_lng"));
        for (String field : new String[]{"destination", "destination_lat", "destination_lng", "message_for_driver", "payment_method_id"}) {
            if (payload.has(field)) {
                order.add(field, payload.get(field));
            }
        }
        order.addProperty("promo_code", promo);
        order.addProperty("surge_increase_percent", surgeIncrease(city, rideType.get("id").getAsLong()));
        order.add("positions", new JsonArray());
        order.add("reviews", new JsonArray());
        orders.put(id, order);
        // A scheduled order stays in that state, because nothing here turns it into a live order
        // when its time comes; only cancelScheduled removes it.
        if (payload.has("start_datetime") && payload.get("start_datetime").getAsDouble() * 1000 > System.currentTimeMillis()) {
            order.addProperty("state", "scheduled");
            order.addProperty("status", "initialized");
            order.add("scheduled_for_date", payload.get("start_datetime"));
            order.add("start_place", payload.get("start_place"));
            order.add("start_lat", payload.get("start_lat"));
            order.add("start_lng", payload.get("start_lng"));
            if (payload.has("destination_lat")) {
                double metres = distance(number(payload, "start_lat"), number(payload, "start_lng"),
                        number(payload, "destination_lat"), number(payload, "destination_lng"));
                order.addProperty("fare_estimate", fare(rideType, metres, metres / CITY_SPEED, 0));
            }
            return new JsonPrimitive("Your ride is scheduled");
        }
        order.addProperty("state", "new");
        order.addProperty("status", "initialized");
        // Placing an order finds no driver; it waits in new until offer, or a relay of
        // no_drivers_found, is called for it.
        push(order, "order_placed", order);
        return order;
    }

    /** The rider's own order, or one of a linked account's. */
    synchronized JsonObject order(JsonObject account, long id) {
        JsonObject order = orders.get(id);
        if (order == null || !(clientId(order) == account.get("id").getAsLong() || parentOf(clientId(order)) == account.get("id").getAsLong())) {
            throw new Refusal("order_id", "There is no such order");
        }
        return order;
    }

    synchronized JsonArray activeOrders(JsonObject account) {
        JsonArray active = new JsonArray();
        long id = account.get("id").getAsLong();
        for (JsonObject order : orders.values()) {
            if (ACTIVE.contains(string(order, "state")) && (clientId(order) == id || parentOf(clientId(order)) == id)) {
                active.add(order);
            }
        }
        return active;
    }

    /** Finished rides newest first, or scheduled rides soonest first. */
    synchronized JsonArray orders(JsonObject account, boolean scheduled, int offset, int limit) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (clientId(order) == account.get("id").getAsLong()
                    && (scheduled ? "scheduled".equals(string(order, "state")) : PAST.contains(string(order, "state")))) {
                found.add(order);
            }
        }
        found.sort(scheduled ? Comparator.comparingDouble((JsonElement order) -> number(order, "scheduled_for_date"))
                : Comparator.comparingLong((JsonElement order) -> order.getAsJsonObject().get("id").getAsLong()).reversed());
        return page(found, offset, limit);
    }

    synchronized void cancel(JsonObject account, long id) {
        JsonObject order = order(account, id);
        if (!Arrays.asList("new", "driving_to_client").contains(string(order, "state"))) {
            throw new Refusal("order_id", "This ride can no longer be cancelled");
        }
        end(order, "canceled", "canceled");
    }

    synchronized void cancelScheduled(JsonObject account, long id) {
        JsonObject order = order(account, id);
        if (!"scheduled".equals(string(order, "state"))) {
            throw new Refusal("scheduledOrderId", "is not a scheduled ride");
        }
        orders.remove(id);
    }

    synchronized void note(JsonObject account, long id, String field, JsonElement value) {
        order(account, id).add(field, value);
    }

    synchronized void chat(JsonObject account, JsonObject payload) {
        long id = payload.has("order_id") ? payload.get("order_id").getAsLong() : 0;
        // Rider chat is printed and, when it names an order, appended to that order's chat array;
        // it is not passed on to any driver.
        out.println("chat from rider " + account.get("id") + " on order " + id + ": " + string(payload, "message"));
        if (id != 0) {
            JsonObject order = order(account, id);
            if (!order.has("chat")) {
                order.add("chat", new JsonArray());
            }
            order.getAsJsonArray("chat").add(payload.get("message"));
        }
    }

    synchronized void panic(JsonObject account, JsonObject payload) {
        JsonObject order = order(account, payload.get("order_id").getAsLong());
        order.add("panic", payload);
        // The alarm is only stored on the order and printed; no one is called or messaged.
        out.println("PANIC on order " + order.get("id") + " at " + payload.get("lat") + "," + payload.get("lng"));
    }

    synchronized void review(JsonObject account, long orderId, Map<String, String> form) {
        JsonObject order = order(account, orderId);
        if (!"dropped".equals(string(order, "state"))) {
            throw new Refusal("order_id", "The ride is not finished");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", nextId++);
        review.add("fk_client_id", account.get("id"));
        review.add("fk_driver_id", order.getAsJsonObject("driverRel").get("id"));
        review.add("fk_order_id", order.get("id"));
        review.addProperty("rating", Float.parseFloat(form.get("rating")));
        review.addProperty("review", form.get("review"));
        order.getAsJsonArray("reviews").add(review);
    }

    // ---- the driver's side ---------------------------------------------------------------------

    synchronized void offer(JsonObject payload) {
        JsonObject driver = driver(payload.get("driver_id").getAsLong());
        JsonObject order = orders.get(payload.get("order_id").getAsLong());
        long driverId = driver.get("id").getAsLong();
        if (order == null || !"new".equals(string(order, "state"))) {
            throw new Refusal("order_id", "The order is not waiting for a driver");
        }
        if (driverOrders.containsKey(driverId)) {
            throw new Refusal("driver_id", "The driver is on another order");
        }
        driverOrders.put(driverId, order.get("id").getAsLong());
        order.addProperty("state", "driving_to_client");
        order.addProperty("status", "ongoing");
        order.add("driverRel", driverJson(driver));
        double[] position = driverPositions.get(driverId);
        if (position != null) {
            // The ETA is the straight-line distance at CITY_SPEED, rounded up to whole minutes:
            // 2.5 km takes 2500 / 8.33 = 300 s, so 5.
            order.addProperty("eta", Math.round(Math.ceil(distance(position[0], position[1], number(order, "lat"), number(order, "lng")) / CITY_SPEED / 60)));
        }
        push(order, "driver_found", order);
    }

    /**
     * Moves the driver. On an order of the driver's, the rider is told, and after pickup the
     * point joins the trail that the fare is measured on.
     */
    synchronized void position(JsonObject payload) {
        long driverId = payload.get("driver_id").getAsLong();
        driver(driverId);
        driverPositions.put(driverId, new double[]{number(payload, "lat"), number(payload, "lng")});
        long orderId = payload.has("order_id") ? payload.get("order_id").getAsLong() : 0;
        JsonObject order = orders.get(orderId);
        if (order != null && Long.valueOf(orderId).equals(driverOrders.get(driverId))) {
            order.getAsJsonObject("driverRel").add("current_lat", payload.get("lat"));
            order.getAsJsonObject("driverRel").add("current_lng", payload.get("lng"));
            if ("picked".equals(string(order, "state"))) {
                addPosition(order, number(payload, "lat"), number(payload, "lng"));
            }
            push(order, "position_update_notify", payload);
        }
    }

    synchronized void pickedUp(long orderId) {
        JsonObject order = driversOrder(orderId, "driving_to_client");
        order.addProperty("state", "picked");
        order.addProperty("pickup_date", System.currentTimeMillis() / 1000);
        addPosition(order, number(order, "lat"), number(order, "lng"));
        push(order, "picked_up_notify", wrap(order));
    }

    /**
     * The fare is the ride type's rates over the trail driven since pickup and the time since
     * pickup, with the surge of when the order was placed, less the promo code.
     */
    synchronized void dropped(long orderId) {
        JsonObject order = driversOrder(orderId, "picked");
        JsonArray positions = order.getAsJsonArray("positions");
        double metres = 0;
        // The distance is the sum of straight hops between the reported points, starting at the
        // pickup address that pickedUp added. A driver who reports no position after pickup gives
        // 0 m, so the fare falls back to the time and the minimum price.
        for (int i = 1; i < positions.size(); i++) {
            metres += distance(number(positions.get(i - 1), "lat"), number(positions.get(i - 1), "lng"),
                    number(positions.get(i), "lat"), number(positions.get(i), "lng"));
        }
        long seconds = System.currentTimeMillis() / 1000 - order.get("pickup_date").getAsLong();
        JsonObject rideType = order.getAsJsonObject("taxiType");
        double surge = number(order, "surge_increase_percent") / 100;
        double cost = fare(rideType, metres, seconds, surge);
        double discount = 0;
        if (string(order, "promo_code") != null) {
            JsonObject promo = promoCode(string(order, "promo_code"), order.get("city_id").getAsLong());
            discount = promo.get("discount_type").getAsInt() == 1 ? number(promo, "value") : cost * number(promo, "value") / 100;
            discount = Math.min(cost, promo.has("max") ? Math.min(discount, number(promo, "max")) : discount);
            order.addProperty("promo_code_value", number(promo, "value"));
            order.add("promo_code_discount_type", promo.get("discount_type"));
        }
        boolean miles = "mi".equals(string(city(order.get("city_id").getAsLong()), "units"));
        order.addProperty("surge_cost", cents(cost - fare(rideType, metres, seconds, 0)));
        order.addProperty("trip_cost", cents(cost - discount));
        order.addProperty("total_distance_covered", metres / (miles ? 1609.344 : 1000));
        order.addProperty("total_trip_time", seconds);
        order.addProperty("finish_date", System.currentTimeMillis() / 1000);
        JsonObject account = accounts.get(clientId(order));
        for (JsonElement card : account.getAsJsonArray("cards")) {
            // Card details are only copied onto the order; nothing is charged.
            if (card.getAsJsonObject().get("is_default").getAsBoolean() && order.has("payment_method_id") && order.get("payment_method_id").getAsInt() == 1) {
                order.add("pm_card_type", card.getAsJsonObject().get("card_type"));
                order.add("pm_masked_number", card.getAsJsonObject().get("masked_number"));
            }
        }
        end(order, "dropped", "finished");
        push(order, "dropped_notify", wrap(order));
    }

    /**
     * What else the driver's side tells the rider: the frame goes to the order's rider as it is,
     * and a cancellation, a failed search or a no-show also ends the order.
     */
    synchronized void relay(String type, JsonObject payload) {
        JsonObject order = orders.get(payload.get("order_id").getAsLong());
        if (order == null) {
            throw new Refusal("order_id", "There is no such order");
        }
        switch (type) {
            case "driver_cancel_order":
                end(order, "canceled_by_driver", "canceled");
                order.remove("driverRel");
                break;
            case "no_drivers_found":
                end(order, "no_driver", "failed");
                break;
            case "not_present_notify":
                end(order, "noshow", "canceled");
                break;
            case "chat_message_receive":
            case "buzz_message":
            case "call_request_receive":
                break;
            default:
                throw new Refusal("type", "is not a message for the rider");
        }
        push(order, type, payload);
    }

    /** The nearest free drivers with a known position, by ride type id, up to limit each. */
    synchronized JsonObject nearestDrivers(double lat, double lng, int limit) {
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            long id = driver.getAsJsonObject().get("id").getAsLong();
            if (driverPositions.containsKey(id) && !driverOrders.containsKey(id)) {
                drivers.add(driver.getAsJsonObject());
            }
        }
        drivers.sort(Comparator.comparingDouble(driver -> {
            double[] position = driverPositions.get(driver.get("id").getAsLong());
            return distance(lat, lng, position[0], position[1]);
        }));
        JsonObject byType = new JsonObject();
        for (JsonObject driver : drivers) {
            for (JsonElement type : driver.getAsJsonArray("ride_types")) {
                if (!byType.has(type.getAsString())) {
                    byType.add(type.getAsString(), new JsonArray());
                }
                if (byType.getAsJsonArray(type.getAsString()).size() < limit) {
                    byType.getAsJsonArray(type.getAsString()).add(driverJson(driver));
                }
            }
        }
        return byType;
    }

    /**
     * Surge follows how busy the city's drivers of a ride type are: over 50 % busy, the price
     * goes up by the share above 50 %. No known driver, or no increase, gives no surge.
     */
    synchronized JsonObject surge(double lat, double lng, long rideType) {
        JsonObject result = new JsonObject();
        JsonArray cities = cities(lat, lng);
        double occupation = cities.size() > 0 ? occupation(cities.get(0).getAsJsonObject(), rideType) : -1;
        if (occupation <= 50) {
            result.addProperty("surge", false);
        } else {
            JsonObject surge = new JsonObject();
            surge.addProperty("occupation_percent", occupation);
            // For example, 3 busy out of 4 known drivers gives 75 % occupation and a 25 %
            // increase. An occupation of -1, meaning no known driver or no matching city, never
            // passes the check above.
            surge.addProperty("increase_percent", Math.max(0, occupation - 50));
            result.add("surge", surge);
        }
        return result;
    }

    private double surgeIncrease(JsonObject city, long rideType) {
        return Math.max(0, occupation(city, rideType) - 50);
    }

    private double occupation(JsonObject city, long rideType) {
        int known = 0;
        int busy = 0;
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            long id = driver.getAsJsonObject().get("id").getAsLong();
            double[] position = driverPositions.get(id);
            if (position != null && driver.getAsJsonObject().getAsJsonArray("ride_types").contains(new JsonPrimitive(rideType))
                    && distance(position[0], position[1], number(city, "lat"), number(city, "lng")) <= number(city, "radius") * 1000) {
                known++;
                busy += driverOrders.containsKey(id) ? 1 : 0;
            }
        }
        return known == 0 ? -1 : 100.0 * busy / known;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private JsonObject driversOrder(long orderId, String state) {
        JsonObject order = orders.get(orderId);
        if (order == null || !state.equals(string(order, "state"))) {
            throw new Refusal("order_id", "The order is not " + state.replace('_', ' '));
        }
        return order;
    }

    private void end(JsonObject order, String state, String status) {
        order.addProperty("state", state);
        order.addProperty("status", status);
        driverOrders.values().remove(order.get("id").getAsLong());
    }

    private void addPosition(JsonObject order, double lat, double lng) {
        JsonObject position = new JsonObject();
        position.addProperty("lat", lat);
        position.addProperty("lng", lng);
        order.getAsJsonArray("positions").add(position);
    }

    private JsonObject wrap(JsonObject order) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("order", order);
        return wrapper;
    }

    private JsonObject client(JsonObject account) {
        JsonObject client = new JsonObject();
        for (String field : new String[]{"id", "name", "surname", "email", "phone", "panic_phone_number", "account_code", "parent_id"}) {
            if (account.has(field)) {
                client.add(field, account.get(field));
            }
        }
        return client;
    }

    private JsonObject driverJson(JsonObject driver) {
        JsonObject json = driver.deepCopy();
        json.remove("ride_types");
        double[] position = driverPositions.get(driver.get("id").getAsLong());
        if (position != null) {
            json.addProperty("current_lat", position[0]);
            json.addProperty("current_lng", position[1]);
        }
        return json;
    }

    private JsonObject driver(long id) {
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            if (driver.getAsJsonObject().get("id").getAsLong() == id) {
                return driver.getAsJsonObject();
            }
        }
        throw new Refusal("driver_id", "There is no such driver");
    }

    private JsonObject city(long id) {
        for (JsonElement city : data.getAsJsonArray("cities")) {
            if (city.getAsJsonObject().get("city_id").getAsLong() == id) {
                return city.getAsJsonObject();
            }
        }
        throw new Refusal("city_id", "There is no such city");
    }

    private JsonObject rideType(JsonObject city, long id) {
        for (JsonElement rideType : city.getAsJsonArray("taxi_type")) {
            if (rideType.getAsJsonObject().get("id").getAsLong() == id) {
                return rideType.getAsJsonObject();
            }
        }
        throw new Refusal("order_type", "This ride type is not offered in " + string(city, "city"));
    }

    private long clientId(JsonObject order) {
        return order.getAsJsonObject("clientRel").get("id").getAsLong();
    }

    private long parentOf(long accountId) {
        JsonObject account = accounts.get(accountId);
        return account != null && account.has("parent_id") ? account.get("parent_id").getAsLong() : 0;
    }

    private int count(JsonObject account, List<String> states) {
        int count = 0;
        for (JsonObject order : orders.values()) {
            count += clientId(order) == account.get("id").getAsLong() && states.contains(string(order, "state")) ? 1 : 0;
        }
        return count;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject account : accounts.values()) {
            if (account.get("email").getAsString().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject byCode(String code) {
        for (JsonObject account : accounts.values()) {
            if (account.has("account_code") && account.get("account_code").getAsString().equalsIgnoreCase(code)) {
                return account;
            }
        }
        return null;
    }

    /** A new token replaces the account's old one, which then counts as expired. */
    private String newToken(JsonObject account) {
        // Logging in again drops the account's previous token, so only the newest token of an
        // account works.
        tokens.values().remove(account.get("id").getAsLong());
        String token = code(32).toLowerCase();
        tokens.put(token, account.get("id").getAsLong());
        return token;
    }

    private String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        return code.toString();
    }

    /** The rider app's own fare rule: fees and rates, at least the minimum, times the surge. */
    static double fare(JsonObject rideType, double metres, double seconds, double surgeIncrease) {
        double fare = number(rideType, "booking_fee") + number(rideType, "base_price")
                + number(rideType, "price_per_unit") * metres / 1000 + number(rideType, "price_per_minute") * seconds / 60;
        return Math.max(fare, number(rideType, "minimum_price")) * (1 + surgeIncrease);
    }

    private static double cents(double value) {
        // Floors rather than rounds, so 12.349 becomes 12.34.
        return Math.floor(value * 100) / 100;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonArray page(List<JsonElement> items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(items.size(), offset + limit); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    static double number(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value instanceof JsonNull ? 0 : value.getAsDouble();
    }

    static String string(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value instanceof JsonNull ? null : value.getAsString();
    }

    static boolean isBanned(JsonObject account) {
        return account.has("banned") && account.get("banned").getAsBoolean();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
