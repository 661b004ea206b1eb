package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
}
