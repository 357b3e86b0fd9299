package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.utils.PermissionUtil;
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
        // Each test is a fresh process: no snackbar queued by the last test's screens, no click still debounced.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        FirebaseAuth.getInstance().signOut();
        SharePref.getInstance().setApiUrl(backend.url());
        // Android starts FirebaseInitProvider with the process; Robolectric leaves that to the host.
        if (FirebaseApp.getApps(BaseApp.getInstance()).isEmpty()) FirebaseApp.initializeApp(BaseApp.getInstance());
        // Frames come every 16 ms of the looper clock, as on a phone: the Akun and Inbox tabs rebuild their
        // menu on every frame, which never ends if frames run at once.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The user has allowed what the home asks for on its first start.
        shadowOf(BaseApp.getInstance()).grantPermissions(PermissionUtil.PERMISSIONS);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** While on, every request gets an HTTP error (404, no body); off points the app at the server again. */
    protected void httpErrors(boolean on) {
        SharePref.getInstance().setApiUrl(backend.url() + (on ? "gone/" : ""));
    }

    /** Chooses a server code as ActivityServercode stores it. */
    protected void chooseServer(String code) {
        SharePref.getInstance().setServer_id(code);
    }

    /** The home of the reseller signed in on this device, on server IRS01. */
    protected MainHome home(String uid) {
        chooseServer("IRS01");
        signIn(uid);
        return Robolectric.buildActivity(MainHome.class).setup().get();
    }

    /** A Firebase user on this device; the seeded reseller R100 is signed in on device "device-budi". */
    protected void signIn(String uid) {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uid, "Budi Santoso", "budi@example.com",
                Uri.parse(backend.url() + "img/" + uid + ".png")));
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), for at most thirty seconds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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

    /**
     * Clicks a view as a finger would (a ripple frame hands the click to its child) and lets the main looper run
     * (ButterKnife takes one click per frame).
     */
    protected void click(View v) {
        clickable(v).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    protected static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /** The screen an activity started last, checked to be of the given class and brought up as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen an activity started, once it has started one (it may wait for a request first). */
    protected Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** With a picker open over the screen, the first Back closes only the picker and the second leaves the screen. */
    protected void backTwice(AppCompatActivity a) {
        waitFor(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        a.onBackPressed();
        waitFor(() -> a.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** The next screen an activity started for a result, once it has. */
    protected org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, also kept in the list of all starts
        return asked;
    }

    /**
     * The showing dialog that holds the given view, once it shows: a request's wait dialog may show after or before
     * it, so the dialog is found by what it holds, never by being the latest.
     */
    protected Dialog dialogWith(int id) {
        return showing(d -> d.findViewById(id) != null);
    }

    /** Chooses an item of the list dialog (an AlertDialog with items) once it shows. */
    protected void choose(int item) {
        android.app.AlertDialog d = (android.app.AlertDialog) showing(
                x -> x instanceof android.app.AlertDialog && ((android.app.AlertDialog) x).getListView() != null);
        shadowOf(d).clickOnItem(item);
    }

    /** Waits for a message dialog (the app's own or an AlertDialog) whose text contains the given words. */
    protected Dialog dialogSaying(String words) {
        return showing(d -> {
            View content = d.findViewById(R.id.dialog_content);
            if (content == null) content = d.findViewById(android.R.id.message);
            return content != null && String.valueOf(((TextView) content).getText()).contains(words);
        });
    }

    /** Presses a button of the showing dialog that has it: an AlertDialog's by its which, the app's own dialogs' OK. */
    protected void press(int which) {
        View[] button = new View[1];
        showing(d -> (button[0] = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : d.findViewById(which == DialogInterface.BUTTON_POSITIVE ? R.id.dialog_bt_positive : R.id.dialog_bt_negative))
                != null && button[0].getVisibility() == View.VISIBLE);
        click(button[0]);
    }

    /** The newest showing dialog that matches, once there is one. */
    private Dialog showing(java.util.function.Predicate<Dialog> match) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && match.test(shown.get(i))) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The text of the snackbar an activity shows, once it is there. */
    protected String snackbar(Activity a) {
        waitFor(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return String.valueOf(((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText());
    }

    /** Taps a row of a list once it has been filled: the row's first view that listens for clicks. */
    protected void tapRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** The view of a row once the list has been filled and has laid it out. */
    protected View row(RecyclerView list, int position) {
        waitFor(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return false;
            if (list.findViewHolderForAdapterPosition(position) != null) return true;
            list.scrollToPosition(position);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void waitRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
