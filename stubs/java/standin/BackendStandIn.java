package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

/**
 * Stand-in for the taxi backend, served on 127.0.0.1 by OkHttp's MockWebServer (HTTP and web
 * sockets), with the state and rules in Backend. One port serves:
 * <ul>
 * <li>the JSON API at the root ({@code POST /<type>}, {@code GET /sysdata}): envelope
 * {"type", "payload"} in, {"type", "success", "payload", "errors"} out; X-AUTH-TOKEN is
 * required, 401 for an unknown or replaced token, 403 for a banned account, 400 for a refused
 * call;</li>
 * <li>the rider's web socket at {@code /ws} (X-AUTH-TOKEN), on which the order events arrive;</li>
 * <li>the driver's side, without a token: {@code driver_offer}, {@code position_update},
 * {@code picked_up}, {@code dropped}, and {@code POST /driver/<type>} with {"type", "payload"}
 * for the other rider-bound messages (chat_message_receive, buzz_message, call_request_receive,
 * not_present_notify, driver_cancel_order, no_drivers_found), which are relayed to the order's
 * rider;</li>
 * <li>the form API at {@code /api/*.php}: {"status": "ok" | "error", "data", "errors"}; a new
 * SMS PIN is printed to this program's output, as the SMS gateway would send it;</li>
 * <li>uploaded photos at {@code /img/}, the Parse SDK's calls at {@code /parse/}, and Google's
 * Directions and Distance Matrix web services at {@code /maps/api/} (GoogleWebServices).</li>
 * </ul>
 * Run: {@code main [port]} (8765 unless given).
 */
public class BackendStandIn {

    public static final int DEFAULT_PORT = 8765;

    private final MockWebServer server = new MockWebServer();
    private final PrintStream out;
    private final Backend backend;
    private final Map<String, JsonObject> parseObjects = new HashMap<>();

    public BackendStandIn(int port, PrintStream out) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        this.out = out;
        backend = new Backend(out, "http://127.0.0.1:" + port);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // MockWebServer keeps every request for takeRequest(); this one is not needed.
                server.takeRequest(0, TimeUnit.SECONDS);
                try {
                    return BackendStandIn.this.dispatch(request);
                } catch (Backend.Refusal refusal) {
                    return refused(request, refusal);
                } catch (RuntimeException error) {
                    out.println("bad request " + request.getPath() + ": " + error);
                    return refused(request, new Backend.Refusal("request", "Bad request: " + error.getMessage()));
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendStandIn(port, System.out);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " (web socket ws://127.0.0.1:" + port + "/ws)");
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/api/")) {
            return jom(path.substring(5), request);
        } else if (path.equals("/ws")) {
            return socket(request);
        } else if (path.startsWith("/maps/api/")) {
            return json(200, GoogleWebServices.answer(path, request.getRequestUrl()));
        } else if (path.startsWith("/parse/")) {
            return parse(path, request);
        } else if (path.startsWith("/img/")) {
            byte[] file = backend.file(path.substring(1));
            return file == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().addHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(file));
        }
        return kindred(path.substring(1), request);
    }

    // ---- the JSON API ------------------------------------------------------------------------

    private MockResponse kindred(String type, RecordedRequest request) {
        JsonObject body = request.getBodySize() > 0 && !"order_picture".equals(type)
                ? JsonParser.parseString(request.getUtf8Body()).getAsJsonObject() : new JsonObject();
        JsonObject payload = body.has("payload") && body.get("payload").isJsonObject() ? body.getAsJsonObject("payload") : new JsonObject();
        switch (type) {
            case "sysdata":
                return envelope(type, backend.sysData());
            case "driver_offer":
                backend.offer(payload);
                return json(200, new JsonPrimitive("ok"));
            case "position_update":
                backend.position(payload);
                return json(200, new JsonPrimitive("ok"));
            case "picked_up":
                backend.pickedUp(payload.get("order_id").getAsLong());
                return envelope(type, payload);
            case "dropped":
                backend.dropped(payload.get("order_id").getAsLong());
                return envelope(type, payload);
            case "order_picture":
                return envelope(type, new JsonObject());
        }
        if (type.startsWith("driver/")) {
            backend.relay(type.substring(7), payload);
            return json(200, new JsonPrimitive("ok"));
        }
        JsonObject account = backend.account(request.getHeader("X-AUTH-TOKEN"));
        if (account == null) {
            return json(401, error(type, "Your session has expired"));
        } else if (Backend.isBanned(account)) {
            return json(403, error(type, "Your account is banned"));
        }
        switch (type) {
            case "init":
                JsonObject orders = new JsonObject();
                orders.add("orders", backend.activeOrders(account));
                return envelope(type, orders);
            case "nearest_drivers":
            case "nearest_drivers_multi":
                boolean multi = type.endsWith("multi");
                JsonObject nearest = backend.nearestDrivers(payload.get("lat").getAsDouble(), payload.get("lng").getAsDouble(),
                        multi ? (payload.has("limit") ? payload.get("limit").getAsInt() : 10) : 1);
                if (!multi) {
                    nearest.entrySet().forEach(entry -> entry.setValue(entry.getValue().getAsJsonArray().get(0)));
                }
                return envelope(type, nearest);
            case "place_order":
                return envelope(type, backend.placeOrder(account, payload));
            case "order_get":
                return envelope(type, backend.order(account, payload.get("order_id").getAsLong()));
            case "client_cancel_order":
                backend.cancel(account, payload.get("order_id").getAsLong());
                return envelope(type, payload);
            case "scheduled_order_cancel":
                backend.cancelScheduled(account, payload.get("scheduledOrderId").getAsLong());
                return envelope(type, payload);
            case "panic_button_request":
                backend.panic(account, payload);
                return envelope(type, payload);
            case "client_change_password":
                backend.changePassword(account, payload);
                return envelope(type, new JsonPrimitive(true));
            case "chat_message_send":
                backend.chat(account, payload);
                return envelope(type, new JsonPrimitive(true));
            case "buzz_message":
                backend.order(account, payload.get("order_id").getAsLong());
                return envelope(type, new JsonPrimitive(true));
            case "user_feedback":
                out.println("feedback from " + payload.get("email") + ": " + payload.get("feedback"));
                return envelope(type, new JsonPrimitive(true));
            case "update_order_memo":
                backend.note(account, payload.get("order_id").getAsLong(), "memo", payload.get("memo"));
                return envelope(type, new JsonPrimitive(true));
            case "orders_get_all":
            case "scheduled_orders_get_all":
                return envelope(type, backend.orders(account, type.startsWith("scheduled"),
                        payload.get("offset").getAsInt(), payload.get("limit").getAsInt()));
            case "news_get":
                return envelope(type, backend.news(payload.get("offset").getAsInt(), payload.get("limit").getAsInt()));
            case "surge_check":
                return envelope(type, backend.surge(payload.get("lat").getAsDouble(), payload.get("lng").getAsDouble(),
                        payload.get("ride_type").getAsLong()));
            case "promo_code_valid":
                return envelope(type, backend.checkPromoCode(payload));
            case "client_unlink_parent_account":
                backend.unlinkParent(account);
                return envelope(type, JsonNull.INSTANCE);
            case "braintree_initial_token":
                JsonObject token = new JsonObject();
                token.addProperty("token", "sandbox_client_token_" + account.get("id"));
                return envelope(type, token);
            case "braintree_payment_methods_list":
                return envelope(type, backend.cards(account));
            case "braintree_create_payment_method":
                return envelope(type, backend.addCard(account, payload));
            case "braintree_delete_payment_method":
                backend.deleteCard(account, payload.get("payment_method_id").getAsLong());
                return envelope(type, new JsonPrimitive(true));
            case "braintree_set_payment_method_default":
                backend.setDefaultCard(account, payload.get("payment_method_id").getAsLong());
                return envelope(type, new JsonPrimitive(true));
            default:
                return json(404, error(type, "Unknown call " + type));
        }
    }

    private MockResponse socket(RecordedRequest request) {
        JsonObject account = backend.account(request.getHeader("X-AUTH-TOKEN"));
        if (account == null) {
            return json(401, error("socket", "Your session has expired"));
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                backend.connected(account, webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                backend.disconnected(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                backend.disconnected(webSocket);
            }
        });
    }

    // ---- the form API --------------------------------------------------------------------------

    private MockResponse jom(String script, RecordedRequest request) {
        Map<String, String> form = form(request);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        switch (script) {
            case "city-details-get.php":
                reply.add("data", backend.cities(Double.parseDouble(form.get("lat")), Double.parseDouble(form.get("lng"))));
                return json(200, reply);
            case "client-login.php":
                reply.addProperty("data", backend.login(form.get("email"), form.get("password")));
                return json(200, reply);
            case "client-register.php":
                if (!form.containsKey("token")) {
                    reply.addProperty("data", backend.register(form));
                    return json(200, reply);
                }
                break;
            case "client-linkedin-check-login.php":
            case "client-reset-password.php":
                throw new Backend.Refusal("service", "This sign-in service is not available");
        }
        String token = script.equals("client-upload.php") ? request.getHeader("X-AUTH-TOKEN") : form.get("token");
        JsonObject account = backend.account(token);
        if (account == null) {
            throw new Backend.Refusal("token", "Your session has expired");
        }
        switch (script) {
            case "client-register.php":
                backend.updateProfile(account, form);
                return json(200, reply);
            case "client-resend-pin.php":
                backend.sendPin(account);
                return json(200, reply);
            case "client-confirm-sms.php":
                backend.confirmSms(account, form.get("pin"));
                return json(200, reply);
            case "profile-client-get.php":
                reply.add("data", backend.profile(account));
                return json(200, reply);
            case "review-driver-post.php":
                backend.review(account, Long.parseLong(form.get("order_id")), form);
                return json(200, reply);
            case "client-upload.php":
                JsonObject file = new JsonObject();
                file.addProperty("file_path", backend.storeFile(request.getRequestUrl().queryParameter("uid"), multipartFile(request)));
                reply.add("data", file);
                return json(200, reply);
            default:
                return json(404, error(script, "Unknown script " + script));
        }
    }

    /** The bytes of the first file part of a multipart body. */
    private static byte[] multipartFile(RecordedRequest request) {
        String boundary = "--" + request.getHeader("Content-Type").replaceAll(".*boundary=", "");
        byte[] body = request.getBody().readByteArray();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return Arrays.copyOfRange(body, start, end);
    }

    // ---- Parse -------------------------------------------------------------------------------

    /**
     * The Parse SDK's object calls, answered plainly: objects are created, updated and read back
     * by class and id.
     */
    private synchronized MockResponse parse(String path, RecordedRequest request) {
        JsonObject body = request.getBodySize() > 0 ? JsonParser.parseString(request.getUtf8Body()).getAsJsonObject() : new JsonObject();
        String now = Instant.now().toString();
        // Parse Server refuses a call that lacks its application id header, but here the headers
        // of a Parse call are never read, so any call goes through.
        if (request.getMethod().equals("POST") && path.matches("/parse/classes/\\w+")) {
            String id = Long.toString(System.nanoTime(), 36);
            body.addProperty("objectId", id);
            body.addProperty("createdAt", now);
            parseObjects.put(path + "/" + id, body);
            JsonObject reply = new JsonObject();
            reply.addProperty("objectId", id);
            reply.addProperty("createdAt", now);
            return json(201, reply);
        }
        // A query on a whole class, such as GET /parse/classes/Name, finds no stored key here and
        // gets 404 with code 101, where Parse Server answers with a results list.
        JsonObject stored = parseObjects.get(path);
        if (stored == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 101);
            reply.addProperty("error", "Object not found.");
            return json(404, reply);
        }
        // PUT copies each field as given, so a Parse operator such as {"__op": "Increment"} is
        // stored as that object, where Parse Server applies it to the field.
        if (request.getMethod().equals("PUT")) {
            body.entrySet().forEach(entry -> stored.add(entry.getKey(), entry.getValue()));
            stored.addProperty("updatedAt", now);
            JsonObject reply = new JsonObject();
            reply.addProperty("updatedAt", now);
            return json(200, reply);
        }
        // Every other method, DELETE included, returns the stored object and keeps it, where Parse
        // Server removes the object and answers with an empty object.
        return json(200, stored);
    }

    // ---- replies -------------------------------------------------------------------------------

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        String contentType = request.getHeader("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : request.getUtf8Body().split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    try {
                        form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return form;
    }

    private static MockResponse envelope(String type, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        reply.addProperty("success", true);
        reply.add("payload", payload);
        return json(200, reply);
    }

    private static JsonObject error(String type, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        reply.addProperty("success", false);
        reply.add("errors", new JsonArray());
        reply.getAsJsonArray("errors").add(message);
        return reply;
    }

    /**
     * The form API refuses with HTTP 200 and status "error"; the driver's calls with a bare text;
     * the JSON API with HTTP 400 and the reason in errors.
     */
    private static MockResponse refused(RecordedRequest request, Backend.Refusal refusal) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith("/api/")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "error");
            JsonObject error = new JsonObject();
            error.addProperty("subject", refusal.subject);
            error.addProperty("message", refusal.getMessage());
            reply.add("errors", new JsonArray());
            reply.getAsJsonArray("errors").add(error);
            return json(200, reply);
        } else if (path.equals("/driver_offer") || path.equals("/position_update") || path.startsWith("/driver/")) {
            return json(400, new JsonPrimitive(refusal.getMessage()));
        }
        return json(400, error(path.substring(1), refusal.getMessage()));
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
