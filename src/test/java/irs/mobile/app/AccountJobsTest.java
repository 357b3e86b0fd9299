package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import irs.mobile.app.Activity.ActivityDownline;
import irs.mobile.app.Activity.ActivityTambahDownline;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.Activity.Settings;
import irs.mobile.app.Activity.MyReferral;
import irs.mobile.app.Activity.TransferSaldo;
import irs.mobile.app.marketplace.ActivityTokoSaya;
import irs.mobile.app.utils.SharePref;

/** Jobs of the account: my account, log out, PIN, commission, referral, shop, terms, settings, downlines. */
public class AccountJobsTest extends JobTest {

    private MainHome home;

    /** The home of reseller R100 with the Akun tab open; returns that tab's view. */
    private View akun() {
        home = home("device-budi");
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(4));
        View akun = home.getSupportFragmentManager().findFragmentByTag("5").getView();
        waitFor(() -> text(akun, R.id.txt_saldo).contains("500.000"));
        return akun;
    }

    /** The Akun tab shows the reseller, saldo, commission, points and downlines. */
    @Test
    public void accountShowsProfile() {
        View akun = akun();
        assertEquals("R100 Budi Santoso", text(akun, R.id.txtnamatoko));
        assertEquals("Komisi: 25.000", text(akun, R.id.txt_komisi));
        assertEquals("Agen: 1", text(akun, R.id.txt_jml_downline));
    }

    /** Logging out signs the user out and brings the sign-in screen back. */
    @Test
    public void logoutReturnsToSignIn() {
        View akun = akun();
        click(akun.findViewById(R.id.lyt_logout));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(AuthUI.ACTION_SIGN_IN, startedForResult(home).intent.getAction());
    }

    /** The PIN is changed with the old PIN and the new one twice. */
    @Test
    public void changesPin() {
        pinDialog(akun(), "123456", "654321", "654321");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("PIN berhasil diganti");
    }

    /** A wrong old PIN is refused by the server. */
    @Test
    public void wrongOldPinIsRefused() {
        pinDialog(akun(), "111111", "654321", "654321");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("PIN lama salah");
    }

    /** New PINs that differ are refused before anything is sent. */
    @Test
    public void differentNewPinsAreRefused() {
        pinDialog(akun(), "123456", "654321", "654322");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("PIN baru dan PIN konfirmasi tidak sama");
    }

    private void pinDialog(View akun, String old, String pin, String again) {
        click(akun.findViewById(R.id.lyt_gantipin));
        Dialog d = dialogWith(R.id.txt_pin_lama);
        type(d.getWindow().getDecorView(), R.id.txt_pin_lama, old);
        type(d.getWindow().getDecorView(), R.id.txtpin_baru, pin);
        type(d.getWindow().getDecorView(), R.id.txtpin_baru2, again);
    }

    /** The commission goes to the saldo; a second exchange finds none left. */
    @Test
    public void exchangesCommission() {
        View akun = akun();
        click(akun.findViewById(R.id.txt_komisi));
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Komisi Rp 25.000 telah ditukar ke saldo");
        waitFor(() -> text(akun, R.id.txt_saldo).contains("525.000"));

        press(DialogInterface.BUTTON_POSITIVE);
        click(akun.findViewById(R.id.txt_komisi));
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Komisi anda kosong");
    }

    /** The referral screen shows the link as a QR code and shares it. */
    @Test
    public void sharesReferralLink() {
        click(akun().findViewById(R.id.lyt_referal));
        MyReferral referral = next(home, MyReferral.class);
        waitFor(() -> ((ImageView) referral.findViewById(R.id.qrcode)).getDrawable() != null);
        click(referral.findViewById(R.id.btn_share));
        Intent chooser = started(referral);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backend.url() + "link?sid=IRS01&reff=R100", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** With the market open, "Toko Saya" opens the shop. */
    @Test
    public void opensMyShop() {
        click(akun().findViewById(R.id.lyt_tokosaya));
        assertEquals(ActivityTokoSaya.class.getName(), started(home).getComponent().getClassName());
    }

    /** The terms row opens the privacy policy page. */
    @Test
    public void opensPrivacyPolicy() {
        click(akun().findViewById(R.id.lyt_syaratketentuan));
        Intent page = started(home);
        assertEquals(webview.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/privacy_policy.html", page.getStringExtra("EXTRA_URL"));
    }

    /** The Akun tab's toolbar item "Pengaturan" opens the settings, and the tab stays selected on coming back. */
    @Test
    public void akunToolbarOpensSettings() {
        akun();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        assertEquals(Settings.class.getName(), started(home).getComponent().getClassName());
        // Coming back from the settings keeps the Akun tab selected in the bar.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(4, ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
    }

    /** In the settings, the vibration switch turns off the vibration of push messages. */
    @Test
    public void turnsVibrationOff() {
        chooseServer("IRS01");
        signIn("device-budi");
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        ListView top = screen.findViewById(android.R.id.list);
        shadowOf(top).performItemClick(itemWithText(top, screen.getString(R.string.pref_title_notif)));
        ListView sounds = dialogWith(android.R.id.list).findViewById(android.R.id.list);
        assertTrue(SharePref.getInstance().getVibration());
        shadowOf(sounds).performItemClick(itemWithText(sounds, screen.getString(R.string.pref_title_vibrate)));
        assertFalse(SharePref.getInstance().getVibration());
    }

    /** From the settings screen: logging out there signs out and opens the home, which asks for sign-in. */
    @Test
    public void logoutFromSettingsOpensHome() {
        chooseServer("IRS01");
        signIn("device-budi");
        profile screen = Robolectric.buildActivity(profile.class).setup().get();
        ListView top = screen.findViewById(android.R.id.list);
        shadowOf(top).performItemClick(itemWithText(top, "Logout"));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(MainHome.class.getName(), started(screen).getComponent().getClassName());
    }

    private int itemWithText(ListView list, String title) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof android.preference.Preference
                    && title.equals(String.valueOf(((android.preference.Preference) item).getTitle()))) return i;
        }
        throw new AssertionError("no item " + title);
    }

    private ActivityDownline downlines() {
        home = home("device-budi");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_downline, 0);
        return next(home, ActivityDownline.class);
    }

    /** A downline is registered with name, address, phone, region and price difference. */
    @Test
    public void registersDownline() {
        ActivityDownline list = downlines();
        click(list.findViewById(R.id.fab_add));
        ActivityTambahDownline form = next(list, ActivityTambahDownline.class);
        View v = form.getWindow().getDecorView();
        type(v, R.id.txt_nama, "Rina Kartika");
        type(v, R.id.txt_alamat, "Jl. Braga 3, Bandung");
        type(v, R.id.txt_nohp, "081377788899");
        type(v, R.id.txt_selisih, "50");
        for (int id : new int[]{R.id.tv_propinsi, R.id.tv_kota, R.id.tv_kecamatan}) pick(form, id, 0);
        // Back over a picker closes only the picker; another province clears the city and district of the first.
        click(form.findViewById(R.id.tv_propinsi));
        form.onBackPressed();
        assertFalse(form.isFinishing());
        pick(form, R.id.tv_propinsi, 1);
        assertEquals("", text(v, R.id.tv_kota) + text(v, R.id.tv_kecamatan));
        for (int id : new int[]{R.id.tv_propinsi, R.id.tv_kota, R.id.tv_kecamatan}) pick(form, id, 0);
        click(form.findViewById(R.id.btn_daftarkan));
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Downline Rina Kartika terdaftar");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }

    /** Opens a region picker of the downline form and taps a row of it. */
    private void pick(ActivityTambahDownline form, int id, int row) {
        click(form.findViewById(id));
        java.util.List<androidx.fragment.app.Fragment> open = form.getSupportFragmentManager().getFragments();
        tapRow((RecyclerView) open.get(open.size() - 1).getView().findViewById(R.id.recyclerView), row);
    }

    /** A form with fields left empty is refused. */
    @Test
    public void incompleteDownlineIsRefused() {
        ActivityDownline list = downlines();
        click(list.findViewById(R.id.fab_add));
        ActivityTambahDownline form = next(list, ActivityTambahDownline.class);
        type(form.getWindow().getDecorView(), R.id.txt_nama, "Rina Kartika");
        click(form.findViewById(R.id.btn_daftarkan));
        assertEquals("data belum lengkap", snackbar(form));
    }

    /** A downline from the list gets saldo with the PIN. */
    @Test
    public void transfersSaldoToDownline() {
        TransferSaldo transfer = transferTo("10000", "123456");
        dialogSaying("Transfer Rp 10.000 ke Siti Aminah (R101) berhasil");
    }

    /** The transfer goes to the account number in the form, also when the user changed it. */
    @Test
    public void transferGoesToTypedAccount() {
        transferTo("R102", "10000", "123456");
        dialogSaying("ke Dewi Lestari (R102) berhasil");
    }

    /** More than the saldo is refused. */
    @Test
    public void transferAboveSaldoIsRefused() {
        transferTo("900000", "123456");
        dialogSaying("Saldo tidak mencukupi");
    }

    private TransferSaldo transferTo(String amount, String pin) {
        return transferTo(null, amount, pin);
    }

    private TransferSaldo transferTo(String account, String amount, String pin) {
        ActivityDownline list = downlines();
        tapRow(list.findViewById(R.id.recyclerView), 0);
        choose(0);
        TransferSaldo transfer = next(list, TransferSaldo.class);
        if (account != null) type(transfer.getWindow().getDecorView(), R.id.txt_norek, account);
        type(transfer.getWindow().getDecorView(), R.id.txt_jumlah, amount);
        click(transfer.findViewById(R.id.btn_trf));
        type(dialogWith(R.id.txtpindialog).getWindow().getDecorView(), R.id.txtpindialog, pin);
        press(DialogInterface.BUTTON_POSITIVE);
        return transfer;
    }
}
