package irs.mobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import irs.mobile.app.utils.SharePref;
import standin.Backend;

/** Each job test runs the app under Robolectric against a fresh stand-in backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        ReflectionHelpers.setStaticField(SharePref.class, "instance", null);
        FirebaseAuth.getInstance().signOut();
        SharePref.getInstance().setApiUrl(backend.url());
        // Android starts FirebaseInitProvider with the process; Robolectric leaves that to the host.
        if (FirebaseApp.getApps(BaseApp.getInstance()).isEmpty()) FirebaseApp.initializeApp(BaseApp.getInstance());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Chooses a server code as ActivityServercode stores it. */
    protected void chooseServer(String code) {
        SharePref.getInstance().setServer_id(code);
    }

    /** A Firebase user on this device; the seeded reseller R100 is signed in on device "device-budi". */
    protected void signIn(String uid) {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uid, "Budi Santoso", "budi@example.com",
                Uri.parse(backend.url() + "img/" + uid + ".png")));
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), for at most ten seconds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
