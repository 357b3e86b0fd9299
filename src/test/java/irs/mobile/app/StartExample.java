/*
 * Walks the app's screens from the launcher onward. Each screen is drawn to a numbered PNG, and
 * the test then follows the activity that screen started until one starts none. The backend
 * address is stored in SharePref and Firebase is initialised before the first activity is built.
 */
package irs.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import irs.mobile.app.utils.SharePref;
import standin.Backend;

/**
 * The start: runs the stand-in backend, points the app at it through the API setting, and starts the launcher with
 * Robolectric as the host, which opens each screen the app asks for and leaves a screenshot of it in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        SharePref.getInstance().setApiUrl(backend.url());
        FirebaseApp.initializeApp(BaseApp.getInstance());
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = Robolectric.buildActivity(ActivityInstruction.class).setup().get();
        // n numbers the files in visiting order, and the loop ends when a screen launches no
        // activity.
        for (int n = 1; screen != null; n++) {
            // Two seconds of main-looper time are run so that delayed posts and loads finish
            // before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            File png = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
            View view = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing into a bitmap renders real pixels only because the class runs in native
            // graphics mode.
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + n + ": " + png.getAbsolutePath());
            // Taking the intent removes it from the queue, so each launch is followed once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The class is resolved through the package manager, so implicit intents are also
            // turned into an activity class.
            screen = next == null ? null : Robolectric.buildActivity(Class.forName(
                    next.resolveActivity(screen.getPackageManager()).getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        backend.stop();
    }
}
