package example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.dralelia.client.R;
import com.dralelia.client.TestHost;
import com.dralelia.client.features.splash.SplashActivity;
import com.dralelia.client.features.susi.SusiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Android's part played under Robolectric on a phone-sized screen: starts the backend stand-in, creates
 * the app and its service, gives the device a location in Riyadh and launches SplashActivity,
 * then each screen it opens. With -Demail and -Dpassword it signs in through the welcome
 * screen's form. It prints the texts the last screen shows and saves its picture to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        TestHost.startService();
        TestHost.locate(24.7136, 46.6753);
        Activity screen = next(Robolectric.buildActivity(SplashActivity.class).setup().get());

        String email = System.getProperty("email");
        if (email != null && screen instanceof SusiActivity) {
            screen.findViewById(R.id.susi_login).performClick();
            TestHost.idle();
            ((EditText) screen.findViewById(R.id.login_email)).setText(email);
            ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.login_submit).performClick();
            screen = next(screen);
        }
        for (int i = 0; i < 40; i++) {
            TestHost.idle();
            Thread.sleep(50);
        }

        View content = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + TestHost.texts(content));
        Bitmap picture = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** Launches the screen the given one starts, as Android would, or stays on it. */
    private static Activity next(Activity from) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            TestHost.idle();
            Thread.sleep(50);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
