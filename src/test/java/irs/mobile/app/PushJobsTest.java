/*
 * Drives the app's push handling from the device side and checks what the user sees after each
 * step. The private push helper hands a data message straight to a freshly created messaging
 * service. The tests then look at the results: the notification it posts and the activity its tap
 * opens, the inbox row it leaves in the home's second tab, and the token that reaches the backend
 * after a token refresh. Picture and news screens are opened by intent or from a home card and
 * read for their text. The inherited backend, home and signIn helpers provide the signed-in
 * reseller.
 */
package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.fcm.MyFirebaseInstanceIDService;
import irs.mobile.app.fcm.MyFirebaseMessagingService;

/** Push messages, push token, inbox, pictures, news list and details. */
public class PushJobsTest extends JobTest {

    /** A push message as the host hands it to the app's messaging service. */
    private void push(String title, String content) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("content", content);
        data.put("type", "INFO");
        // A new service is built and created for each call, so no state carries over between
        // pushes; only the title, content and type keys are set in the data map.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("irs@fcm.googleapis.com").setData(data).build());
    }

    /** A push message becomes a notification whose tap shows the message. */
    @Test
    public void pushMessageShowsNotification() {
        push("Promo PLN", "Diskon token PLN hari ini");
        NotificationManager nm = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is read on the assumption that this test's single push is the only notification
        // posted so far.
        android.app.Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Promo PLN", shown.extras.getString(android.app.Notification.EXTRA_TITLE));

        // The saved intent of the notification's content intent is used to build the activity,
        // which is what a tap would launch.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        ActivityDialogNotification message = Robolectric.buildActivity(ActivityDialogNotification.class, tap).setup().get();
        assertEquals("Diskon token PLN hari ini", text(message.getWindow().getDecorView(), R.id.content));
    }

    /** A new push token is registered with the server for the signed-in user. */
    @Test
    public void pushTokenIsRegistered() throws Exception {
        chooseServer("IRS01");
        signIn("device-budi");
        hostIssuesPushToken("push-token-1");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // Token registration runs off the calling thread, so the test polls the backend until a
        // token is recorded for the device before comparing it.
        waitFor(() -> backend.pushToken("device-budi") != null);
        assertEquals("push-token-1", backend.pushToken("device-budi"));
    }

    /** The host's part (Play services on a phone): it keeps the push token that FirebaseInstanceId hands out. */
    private static void hostIssuesPushToken(String token) throws Exception {
        Context app = BaseApp.getInstance();
        // The returned instance is discarded; the call comes first so that the static store field
        // read next has been set up.
        FirebaseInstanceId.getInstance();
        Field kept = FirebaseInstanceId.class.getDeclaredField("store");
        kept.setAccessible(true);
        Object store = kept.get(null);
        Method save = store.getClass().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        // The version string comes from the installed package's versionCode, read at run time
        // rather than written into the test.
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        save.invoke(store, "", app.getString(R.string.gcm_defaultSenderId), "*", token, version);
    }

    /** A stored push message is listed in the inbox and opens on tap. */
    @Test
    public void inboxListsAndOpensMessages() {
        push("Promo PLN", "Diskon token PLN hari ini");
        MainHome home = home("device-budi");
        // The container id comes from the bottom navigation library's resources; child 1 is the
        // second tab, whose fragment is then found under tag "2".
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(1));
        View inbox = home.getSupportFragmentManager().findFragmentByTag("2").getView();
        tapRow(inbox.findViewById(R.id.recyclerView), 0);
        Intent opened = started(home);
        assertEquals(ActivityDialogNotification.class.getName(), opened.getComponent().getClassName());
    }

    /** Product pictures open full screen at the tapped one and close. */
    @Test
    public void picturesShowFullScreen() {
        Intent pictures = new Intent(BaseApp.getInstance(), ActivityFullScreenImage.class)
                .putStringArrayListExtra(ActivityFullScreenImage.EXTRA_IMGS, new ArrayList<>(Arrays.asList(
                        backend.url() + "img/p1.png", backend.url() + "img/p2.png", backend.url() + "img/p3.png")))
                .putExtra(ActivityFullScreenImage.EXTRA_POS, 1);
        ActivityFullScreenImage screen = Robolectric.buildActivity(ActivityFullScreenImage.class, pictures).setup().get();
        // EXTRA_POS is zero-based, so position 1 among three images reads as "2 dari 3".
        assertEquals("2 dari 3", text(screen.getWindow().getDecorView(), R.id.text_page));
        click(screen.findViewById(R.id.btnClose));
        assertTrue(screen.isFinishing());
    }

    /** News: a news card of the home opens the news details. */
    @Test
    public void newsCardOpensDetails() {
        MainHome home = home("device-budi");
        tapRow((RecyclerView) home.findViewById(R.id.recyclerViewfeaturednews), 1);
        ActivityNewsInfoDetails details = next(home, ActivityNewsInfoDetails.class);
        // The details load after the screen opens, so the title is polled until it matches before
        // the content is checked.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.title).equals("Jadwal pemeliharaan server"));
        assertTrue(text(details.getWindow().getDecorView(), R.id.content).contains("Minggu pukul 00.00"));
    }
}
