package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import irs.mobile.app.Activity.ActivityYoutube;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.flight.SearchFlight;

/** Jobs of the signed-in home: dashboard, services, travel, video, location, jumps, sections, cheer. */
public class HomeJobsTest extends JobTest {

    private MainHome home(String server, String uid) {
        chooseServer(server);
        signIn(uid);
        return Robolectric.buildActivity(MainHome.class).setup().get();
    }

    /** A view of the Home tab (the other tabs hold views with the same ids). */
    private <V extends View> V tab(MainHome home, int id) {
        return home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(id);
    }

    private RecyclerView list(MainHome home, int id) {
        return tab(home, id);
    }

    private Intent started(Activity from, Class<?> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The home shows the reseller's saldo and the server's home menu. */
    @Test
    public void homeShowsSaldoAndMenu() {
        MainHome home = home("IRS01", "device-budi");
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tvsaldo).contains("500.000"));
        waitFor(() -> list(home, R.id.rvvppobmenu).getAdapter().getItemCount() == 10);
    }

    /** A permission the user declines is asked once: the home resuming after the prompt does not ask again. */
    @Test
    public void declinedPermissionIsAskedOnce() {
        shadowOf(BaseApp.getInstance()).denyPermissions(android.Manifest.permission.CAMERA);
        chooseServer("IRS01");
        signIn("device-budi");
        org.robolectric.android.controller.ActivityController<MainHome> c = Robolectric.buildActivity(MainHome.class).setup();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, String.join(",", asked.requestedPermissions));
        c.pause().resume();
        org.junit.Assert.assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
    }

    /** A tile of the PPOB menu opens its service with the tile's product code. */
    @Test
    public void ppobTileOpensItsService() {
        MainHome home = home("IRS01", "device-budi");
        tapRow(list(home, R.id.rvvppobmenu), 0);
        assertEquals("PULSA", started(home, pulsadata.class).getStringExtra("EXTRA_KODEPRODUK"));
    }

    /** The PLN product code opens the PLN screen, whatever its type, from the home's tile and from all services. */
    @Test
    public void plnTileOpensPlnScreen() {
        MainHome home = home("IRS01", "device-budi");
        tapRow(list(home, R.id.rvvppobmenu), 1);
        started(home, ppobpln.class);
        click(tab(home, R.id.showallservices));
        ActivityAllServices all = next(home, ActivityAllServices.class);
        tapRow(all.findViewById(R.id.recyclerView_AllService), 1);
        started(all, ppobpln.class);
    }

    /** A web item of "all services" opens the web page with its address. */
    @Test
    public void allServicesWebItemOpensItsPage() {
        MainHome home = home("IRS01", "device-budi");
        click(tab(home, R.id.showallservices));
        ActivityAllServices all = next(home, ActivityAllServices.class);
        tapRow(all.findViewById(R.id.recyclerView_AllService), 11);
        Intent web = started(all, webview.class);
        assertEquals(backend.url() + "page/promo.html", web.getStringExtra("EXTRA_URL"));
    }

    /** The travel menu opens the flight search. */
    @Test
    public void travelTileOpensFlightSearch() {
        MainHome home = home("IRS01", "device-budi");
        tapRow(list(home, R.id.recyclerView_travel), 0);
        started(home, SearchFlight.class);
    }

    /** A video item of the menu plays its video in the YouTube screen. */
    @Test
    public void videoTilePlaysItsVideo() {
        MainHome home = home("IRS01", "device-budi");
        tapRow(list(home, R.id.rvvppobmenu), 9);
        ActivityYoutube player = next(home, ActivityYoutube.class);
        TextView label = (TextView) ((ViewGroup) player.findViewById(R.id.youtube_view)).getChildAt(0);
        assertEquals("Video tutorial01", label.getText().toString());
    }

    /** The home reports the device's location to the server. */
    @Test
    public void homeReportsLocation() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.9175);
        here.setLongitude(107.6191);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) BaseApp.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        home("IRS01", "device-budi");
        waitFor(() -> backend.location("device-budi") != null);
        assertEquals("-6.9175,107.6191", backend.location("device-budi"));
    }

    /** The top-up button of the saldo panel opens the deposit screen. */
    @Test
    public void topupButtonOpensDeposit() {
        MainHome home = home("IRS01", "device-budi");
        click(tab(home, R.id.btntopup));
        started(home, deposit.class);
    }

    /** The bottom bar switches to the inbox, the drawer opens the history. */
    @Test
    public void tabsAndDrawerMoveBetweenSections() {
        MainHome home = home("IRS01", "device-budi");
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(1));
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1").isHidden());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_history, 0);
        started(home, histori.class);
    }

    /** The first back press only warns; the home stays. */
    @Test
    public void firstBackPressOnlyWarns() {
        MainHome home = home("IRS01", "device-budi");
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    /** With the market closed, the Pasar tab asks for a cheer; either answer shows the server's thanks and keeps the home. */
    @Test
    public void cheerVoteKeepsHomeOpen() {
        MainHome home = home("IRS02", "device-andi");
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tvsaldo).contains("150.000"));
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(2));
        press(DialogInterface.BUTTON_NEGATIVE);
        dialogSaying("Terima kasih atas tanggapannya");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(home.isFinishing());
    }
}
