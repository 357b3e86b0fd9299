/*
 * Robolectric tests that follow reseller R100 from the home's saldo panel through the deposit
 * screen to the payment-method screen and each way of paying. openDeposit and payFor form the
 * common path. tab finds a pager tab's fragment once it has a view, and atDago plants a last known
 * GPS position for the store search. Assertions compare screen text against the accounts, codes,
 * virtual accounts and stores the test backend answers with. The failure test repoints the API URL
 * and restores it before retrying.
 */
package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import irs.mobile.app.Activity.AlfamartInfo;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.Activity.NearestAlfamart;
import irs.mobile.app.Activity.infotiketdeposit;
import irs.mobile.app.fragment.fragment_tiketdeposit;
import irs.mobile.app.fragment.fragment_virtualaccount;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;

/** Deposit: amount, bank-transfer ticket, Alfamart code, OVO, virtual accounts, nearest Alfamart, location report. */
public class DepositJobsTest extends JobTest {

    /** The deposit screen of reseller R100, opened from the home's saldo panel ("Isi Saldo"). */
    private deposit openDeposit() {
        // Home screen of the device signed in as "device-budi", whose saldo panel leads to the
        // deposit screen.
        MainHome home = home("device-budi");
        // Fragment tag "1" holds the home tab's view, which carries the saldo panel.
        View homeView = home.getSupportFragmentManager().findFragmentByTag("1").getView();
        click(homeView.findViewById(R.id.viewsaldoutama));
        return next(home, deposit.class);
    }

    /**
     * Returns the first fragment of the type that already has a view, or null, so callers can poll
     * until the pager has built the tab.
     */
    private static Fragment tab(deposit d, Class<?> type) {
        for (Fragment f : d.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return f;
        return null;
    }

    /** The payment-method screen for the amount typed on the deposit screen. */
    private ActivityPaymentMethod payFor(String amount) {
        deposit d = openDeposit();
        // The pager creates its tab fragments after layout, so the ticket tab is awaited before
        // typing.
        waitFor(() -> tab(d, fragment_tiketdeposit.class) != null);
        View form = tab(d, fragment_tiketdeposit.class).getView();
        type(form, R.id.txtnominal, amount);
        // Submitting the amount opens the payment-method screen for that amount.
        click(form.findViewById(R.id.btnnext_tiket));
        return next(d, ActivityPaymentMethod.class);
    }

    /** The device's last known position: Bandung, Dago. */
    private static void atDago() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.8915);
        here.setLongitude(107.6107);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) BaseApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager now returns this fix as the GPS last known location, which
        // the payment screen reports and searches near.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A preset card fills 100.000; the bank transfer ticket shows a unique amount and the banks to pay. */
    @Test
    public void topsUpByBankTransfer() {
        deposit d = openDeposit();
        waitFor(() -> tab(d, fragment_tiketdeposit.class) != null);
        View form = tab(d, fragment_tiketdeposit.class).getView();
        click(form.findViewById(R.id.btn100rb));
        // The preset card writes the bare number, with no thousands separator.
        assertEquals("100000", text(form, R.id.txtnominal));
        click(form.findViewById(R.id.btnnext_tiket));
        ActivityPaymentMethod pay = next(d, ActivityPaymentMethod.class);
        // The deposit screen finishes itself once the payment-method screen opens.
        assertTrue(d.isFinishing());
        // The payment screen groups thousands with dots: 100000 is shown as "100.000".
        assertEquals("100.000", text(pay.getWindow().getDecorView(), R.id.txtjumlah));
        click(pay.findViewById(R.id.lyt_trfbank));
        infotiketdeposit ticket = next(pay, infotiketdeposit.class);
        View root = ticket.getWindow().getDecorView();
        // The ticket asks for one rupiah more than chosen: 100.000 becomes "Rp 100.001".
        assertEquals("Rp 100.001", text(root, R.id.txtjumlah));
        assertTrue(text(root, R.id.txtketerangan).contains("BCA 7771234567"));

        // The ticket waits in the history's Topup Deposit tab.
        MainHome home = org.robolectric.Robolectric.buildActivity(MainHome.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_history, 0);
        histori history = next(home, histori.class);
        // Index 3 is the history's fourth tab, the Topup Deposit list.
        click(((SmartTabLayout) history.findViewById(R.id.viewpagertab)).getTabAt(3));
        Fragment topups = ((FragmentStatePagerAdapter) ((ViewPager) history.findViewById(R.id.container)).getAdapter()).getItem(3);
        waitFor(() -> topups.getView() != null);
        RecyclerView list = topups.getView().findViewById(R.id.rvhistorisaldo);
        // Waits for exactly two entries with row 0 bound, the new ticket coming first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Tiket transfer bank", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtketerangan));
        assertEquals("100.001", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtjumlah));
    }

    /** An empty amount goes nowhere; an amount under 50.000 is refused. */
    @Test
    public void amountBelowMinimumIsRefused() {
        deposit d = openDeposit();
        waitFor(() -> tab(d, fragment_tiketdeposit.class) != null);
        View form = tab(d, fragment_tiketdeposit.class).getView();
        // With the amount field empty, the button starts no activity and shows nothing.
        click(form.findViewById(R.id.btnnext_tiket));
        assertEquals(null, shadowOf(d).peekNextStartedActivity());
        type(form, R.id.txtnominal, "25000");
        click(form.findViewById(R.id.btnnext_tiket));
        // 25.000 is below the 50.000 minimum, so a toast refuses it and again nothing starts.
        assertEquals("Topup Minimal Rp. 50.000", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(d).peekNextStartedActivity());
    }

    /** An Alfamart payment code for the amount, in the name of the reseller. */
    @Test
    public void asksForAlfamartCode() {
        ActivityPaymentMethod pay = payFor("100000");
        click(pay.findViewById(R.id.lyt_alfa));
        AlfamartInfo info = next(pay, AlfamartInfo.class);
        View root = info.getWindow().getDecorView();
        // Only the prefix is checked, since the rest of the code is not fixed by the test.
        assertTrue(text(root, R.id.txtkodebayar).startsWith("IRS100"));
        assertEquals("Budi Santoso", text(root, R.id.nama));
        assertEquals("100.000", text(root, R.id.jumlahbayar));
        click(info.findViewById(R.id.btn_lanjut));
        assertTrue(info.isFinishing());
    }

    /** The OVO number is sent, the OVO app opens for the payment and the screen closes. */
    @Test
    public void paysByOvo() {
        android.content.pm.PackageManager pm = BaseApp.getInstance().getPackageManager();
        ComponentName ovo = new ComponentName("ovo.id", "ovo.id.MainActivity");
        // Registers an activity with a launcher intent filter under package "ovo.id", so the app
        // can resolve a launch for that package.
        shadowOf(pm).addActivityIfNotPresent(ovo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(ovo, launcher);
        ActivityPaymentMethod pay = payFor("100000");
        click(pay.findViewById(R.id.lyt_ovo));
        ((EditText) dialogWith(R.id.txtnohpovo).findViewById(R.id.txtnohpovo)).setText("081234567890");
        press(DialogInterface.BUTTON_POSITIVE);
        // The started Intent targets the OVO package once the number is accepted.
        assertEquals("ovo.id", started(pay).getComponent().getPackageName());
        // The screen closes after the OVO launch, possibly later than the click, hence the wait.
        waitFor(pay::isFinishing);
    }

    /** OVO takes at most 200.000; a wrong OVO number is refused by the server. */
    @Test
    public void ovoLimitsAndNumber() {
        // 300.000 is above the 200.000 OVO cap, so a dialog refuses it before any number is asked.
        ActivityPaymentMethod big = payFor("300000");
        click(big.findViewById(R.id.lyt_ovo));
        dialogSaying("Topup Via OVO Maximal 200rb");
        ActivityPaymentMethod pay = payFor("100000");
        click(pay.findViewById(R.id.lyt_ovo));
        ((EditText) dialogWith(R.id.txtnohpovo).findViewById(R.id.txtnohpovo)).setText("12345");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Nomor OVO tidak valid");
        // A refused number leaves the payment screen open for another try.
        assertFalse(pay.isFinishing());
    }

    /** The deposit screen's second tab lists the reseller's VA numbers with how to pay each. */
    @Test
    public void showsVirtualAccounts() {
        deposit d = openDeposit();
        ((androidx.viewpager.widget.ViewPager) d.findViewById(R.id.container)).setCurrentItem(1);
        // Switching to page 1 makes the pager build the virtual-account tab.
        waitFor(() -> tab(d, fragment_virtualaccount.class) != null);
        RecyclerView list = tab(d, fragment_virtualaccount.class).getView().findViewById(R.id.rvva);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View bni = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("880881234567890", text(bni, R.id.txtnova));
        assertTrue(text(bni, R.id.txtcontent).contains("ATM BNI: Menu Lain > Transfer"));
    }

    /** The payment screen reports where the agent is and shows the nearest Alfamart; "view all" lists those near and opens a map. */
    @Test
    public void findsNearestAlfamart() {
        atDago();
        ActivityPaymentMethod pay = payFor("100000");
        // The payment screen sends the planted position; the backend keeps it per device as
        // "lat,lon".
        waitFor(() -> "-6.8915,107.6107".equals(backend.location("device-budi")));
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.txtalamatalfamart).equals("Jl. Ir. H. Juanda No. 120"));
        click(pay.findViewById(R.id.txtview_all_alfa));
        NearestAlfamart near = next(pay, NearestAlfamart.class);
        RecyclerView list = near.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second of the two nearby stores.
        tapRow(list, 1);
        Intent map = started(near);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // A geo URI with the store's coordinates and its name URL-encoded, the space as %20.
        assertTrue(map.getData().toString().startsWith("geo:-6.894,107.613?q=Alfamart%20Sulanjana"));
    }

    /** A failed store search says so and offers to try again, which clears the message. */
    @Test
    public void storeSearchFailureOffersRetry() {
        atDago();
        ActivityPaymentMethod pay = payFor("100000");
        // Set after the payment screen has loaded, so only the store search in the next screen
        // fails.
        SharePref.getInstance().setApiUrl("http://127.0.0.1:1/");
        click(pay.findViewById(R.id.txtview_all_alfa));
        NearestAlfamart near = next(pay, NearestAlfamart.class);
        // The text depends on connectivity: failed_text when connected, no_internet_text
        // otherwise.
        assertEquals(near.getString(NetworkCheck.isConnect(near) ? R.string.failed_text : R.string.no_internet_text), snackbar(near));
        SharePref.getInstance().setApiUrl(backend.url());
        // The snackbar action retries against the restored URL.
        click(near.findViewById(com.google.android.material.R.id.snackbar_action));
        RecyclerView list = near.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        waitFor(() -> near.findViewById(com.google.android.material.R.id.snackbar_text) == null);
    }

    /** With no store within reach the list shows that there is none. */
    @Test
    public void noAlfamartNearby() {
        // No position is planted here, unlike findsNearestAlfamart, and the list ends on its empty
        // placeholder.
        ActivityPaymentMethod pay = payFor("100000");
        click(pay.findViewById(R.id.txtview_all_alfa));
        NearestAlfamart near = next(pay, NearestAlfamart.class);
        waitFor(() -> near.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
    }
}
