package standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The backend stand-in, started once for all tests on the port the app's settings name, with its
 * output kept so that a test can read the SMS PINs it sends.
 */
public final class RunningStandIn {

    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static BackendStandIn server;

    private RunningStandIn() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new BackendStandIn(BackendStandIn.DEFAULT_PORT, new PrintStream(output, true));
        }
    }

    /** The last PIN sent to the phone number. */
    public static synchronized String pin(String phone) {
        Matcher matcher = Pattern.compile("SMS to " + Pattern.quote(phone) + ": your PIN is (\\d+)").matcher(output.toString());
        String pin = null;
        while (matcher.find()) {
            pin = matcher.group(1);
        }
        return pin;
    }

    /** Whether the stand-in has printed the text. */
    public static synchronized boolean printed(String text) {
        return output.toString().contains(text);
    }

    /** The driver's side sends a message to the rider of the order named in the payload. */
    public static void driverSays(String type, JsonObject payload) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("payload", payload);
        Request request = new Request.Builder().url("http://127.0.0.1:" + BackendStandIn.DEFAULT_PORT + "/driver/" + type)
                .post(RequestBody.create(MediaType.parse("application/json"), message.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.body().string());
            }
        }
    }
}
