package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.List;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.Activity.NearestAlfamart;
import irs.mobile.app.fragment.fragment_tiketdeposit;
import irs.mobile.app.kaspro.ActivityKasproHome;
import irs.mobile.app.kaspro.ActivityKasproUpgrade;
import irs.mobile.app.kaspro.ActivityTopupSerpul;
import irs.mobile.app.kaspro.ActivityTransferKaspro;
import irs.mobile.app.kaspro.Activity_otp;
import irs.mobile.app.kaspro.LoginKaspro;
import irs.mobile.app.kaspro.TopuUpKaspro;
import irs.mobile.app.kaspro.TransferBankSuccess;
import irs.mobile.app.kaspro.fragment.Fragment_Dialog_transfer_success;
import irs.mobile.app.kaspro.fragment.fragment_kaspro_kaspro;
import irs.mobile.app.kaspro.fragment.fragment_kaspro_toBank;
import irs.mobile.app.kaspro.model.MerchantPaymentRequest;

/**
 * KasPro e-wallet: link, reset PIN, register, upgrade, balance on the home, the e-wallet home,
 * transfer to KasPro and to a bank with its receipt, merchant top-up of the deposit, top-up
 * of the wallet. Budi (R100) has an unlinked account 081234567890 (Rp 1.000.000, PIN 123456); Siti (R101) has
 * 081298765432 linked (Rp 200.000, PIN 5432).
 */
public class KasproJobsTest extends JobTest {
    /** The last start for a result from the home. */
    private ShadowActivity.IntentForResult asked;

    /**
     * The device's shared storage holds its Pictures folder, as on a phone; FileProvider keeps its roots per process,
     * and each test is a fresh process.
     */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static View homeTab(MainHome home) {
        return home.getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static boolean shows(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Budi opens the link screen from the home's activate button. */
    private LoginKaspro openLogin(MainHome home) {
        View h = homeTab(home);
        waitFor(() -> shows(h, R.id.panel_activate_kaspro));
        click(h.findViewById(R.id.btn_act_kaspro));
        asked = startedForResult(home);
        assertEquals(LoginKaspro.class.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginKaspro.class, asked.intent).setup().get();
    }

    /** Types the phone and waits for the OTP card. */
    private void sendOtp(LoginKaspro login, String phone) {
        type(root(login), R.id.txtnohp, phone);
        click(login.findViewById(R.id.btn_inputhp));
        waitFor(() -> shows(root(login), R.id.lay_otp));
    }

    /** Siti's home, once it shows her linked e-wallet, then the e-wallet home opened from its panel. */
    private ActivityKasproHome openKasproHome(MainHome home) {
        View h = homeTab(home);
        waitFor(() -> shows(h, R.id.panel_kaspro) && text(h, R.id.tvsaldokaspro).equals("200.000"));
        click(h.findViewById(R.id.panel_kaspro));
        asked = startedForResult(home);
        assertEquals(ActivityKasproHome.class.getName(), asked.intent.getComponent().getClassName());
        ActivityKasproHome k = Robolectric.buildActivity(ActivityKasproHome.class, asked.intent).setup().get();
        waitFor(() -> !text(root(k), R.id.txt_balance).equals("Rp. -")); // the layout shows "Rp. -" until the account loads
        return k;
    }

    private <T extends Activity> T menu(ActivityKasproHome k, int item, Class<T> screen) {
        tapRow(k.findViewById(R.id.recycler_menu), item);
        return next(k, screen);
    }

    /** A fragment of the screen, once its view is there. */
    private <F extends Fragment> F page(FragmentActivity a, Class<F> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private void pin(String pin) {
        ((TextView) dialogWith(R.id.txtpindialog).findViewById(R.id.txtpindialog)).setText(pin);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Fills the KasPro transfer tab and asks for the recipient's name. */
    private View inquireP2p(ActivityTransferKaspro t, String to, String amount) {
        View f = page(t, fragment_kaspro_kaspro.class).getView();
        type(f, R.id.txt_norek, to);
        type(f, R.id.txt_jumlah, amount);
        click(f.findViewById(R.id.btn_trf));
        return f;
    }

    /** Budi links his account with the OTP and his name; the home then shows its balance. */
    @Test
    public void linksAccountAndHomeShowsBalance() {
        MainHome home = home("device-budi");
        LoginKaspro login = openLogin(home);
        sendOtp(login, "081234567890");
        type(root(login), R.id.pinView, backend.sentOtp("081234567890"));
        click(login.findViewById(R.id.btn_lanjutotp));
        waitFor(() -> shows(root(login), R.id.lay_input_name));
        type(root(login), R.id.first_name, "Budi");
        type(root(login), R.id.last_name, "Santoso");
        click(login.findViewById(R.id.btn_loginName));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(home).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        View h = homeTab(home);
        waitFor(() -> shows(h, R.id.panel_kaspro) && text(h, R.id.tvsaldokaspro).equals("1.000.000"));
    }

    /** A wrong OTP keeps the OTP card; a name not of the account is refused. */
    @Test
    public void wrongOtpAndWrongNameAreRefused() {
        LoginKaspro login = openLogin(home("device-budi"));
        sendOtp(login, "081234567890");
        String otp = backend.sentOtp("081234567890");
        type(root(login), R.id.pinView, otp.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.btn_lanjutotp));
        waitFor(() -> ShadowToast.showedToast("Kode OTP salah"));
        assertTrue(shows(root(login), R.id.lay_otp));
        type(root(login), R.id.pinView, otp);
        click(login.findViewById(R.id.btn_lanjutotp));
        waitFor(() -> shows(root(login), R.id.lay_input_name));
        type(root(login), R.id.first_name, "Andi");
        type(root(login), R.id.last_name, "Santoso");
        click(login.findViewById(R.id.btn_loginName));
        waitFor(() -> ShadowToast.showedToast("Data yang anda masukkan salah"));
    }

    /** A new PIN is sent by SMS to the number typed; the toast says so. */
    @Test
    public void resetsPin() {
        LoginKaspro login = openLogin(home("device-budi"));
        sendOtp(login, "081234567890");
        click(login.findViewById(R.id.btn_resetpassword));
        waitFor(() -> ShadowToast.showedToast("PIN baru telah dikirim ke 081234567890"));
    }

    /** An HTTP error at each step of linking and at the PIN reset is told, and the step can be taken again. */
    @Test
    public void linkStepsTellHttpErrors() {
        LoginKaspro login = openLogin(home("device-budi"));
        type(root(login), R.id.txtnohp, "081234567890");
        httpError(() -> click(login.findViewById(R.id.btn_inputhp)));
        sendOtp(login, "081234567890");
        httpError(() -> click(login.findViewById(R.id.btn_resetpassword)));
        type(root(login), R.id.pinView, backend.sentOtp("081234567890"));
        httpError(() -> click(login.findViewById(R.id.btn_lanjutotp)));
        click(login.findViewById(R.id.btn_lanjutotp));
        waitFor(() -> shows(root(login), R.id.lay_input_name));
        type(root(login), R.id.first_name, "Budi");
        type(root(login), R.id.last_name, "Santoso");
        httpError(() -> click(login.findViewById(R.id.btn_loginName)));
    }

    /** Takes a step while the server answers every request with an HTTP error; the toast tells of the connection. */
    private void httpError(Runnable step) {
        ShadowToast.reset();
        httpErrors(true);
        step.run();
        waitFor(() -> "Koneksi gagal, silakan coba lagi".equals(ShadowToast.getTextOfLatestToast()));
        httpErrors(false);
    }

    /** A new number is registered with its OTP, name, address and region; the last panel confirms it. */
    @Test
    public void registersNewAccount() {
        LoginKaspro login = openLogin(home("device-budi"));
        click(login.findViewById(R.id.btn_regkaspro));
        Activity_otp reg = next(login, Activity_otp.class);
        type(root(reg), R.id.phonenumber, "081355500022");
        click(reg.findViewById(R.id.btn_send_otp_kaspro));
        waitFor(() -> shows(root(reg), R.id.layout2));
        type(root(reg), R.id.pinView, backend.sentOtp("081355500022"));
        click(reg.findViewById(R.id.btn_validasi_otp_kaspro));
        waitFor(() -> shows(root(reg), R.id.layout3));
        type(root(reg), R.id.txt_nama_depan, "Rudi");
        type(root(reg), R.id.txt_nama_belakang, "Hartono");
        type(root(reg), R.id.txt_alamat, "Jl. Dago 12");
        type(root(reg), R.id.txt_kodepos, "40135");
        for (int id : new int[]{R.id.tv_propinsi, R.id.tv_kota, R.id.tv_kecamatan}) {
            click(reg.findViewById(id));
            List<Fragment> open = reg.getSupportFragmentManager().getFragments();
            Fragment picker = open.get(open.size() - 1);
            tapRow(picker.getView().findViewById(R.id.recyclerView), 0);
            waitFor(() -> text(root(reg), id).length() > 0 && picker.isDetached());
        }
        click(reg.findViewById(R.id.btn_register_kaspro));
        waitFor(() -> shows(root(reg), R.id.layout4));
    }

    /** A number that already has an e-wallet gets no OTP. */
    @Test
    public void registeredNumberGetsNoOtp() {
        LoginKaspro login = openLogin(home("device-budi"));
        click(login.findViewById(R.id.btn_regkaspro));
        Activity_otp reg = next(login, Activity_otp.class);
        type(root(reg), R.id.phonenumber, "081298765432");
        click(reg.findViewById(R.id.btn_send_otp_kaspro));
        waitFor(() -> ShadowToast.showedToast("Nomor 081298765432 sudah terdaftar di E-Wallet"));
        assertTrue(shows(root(reg), R.id.layout1));
    }

    /** Plays the camera app: writes a picture where the capture intent asks and answers RESULT_OK. */
    private java.io.File takePhoto(ActivityKasproUpgrade u, int view) throws Exception {
        click(u.findViewById(view));
        ShadowActivity.IntentForResult asked = startedForResult(u);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The app's FileProvider maps its external_files root to the external storage.
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(u.getPackageName() + ".provider", out.getAuthority());
        java.io.File file = new java.io.File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external_files/", ""));
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (OutputStream os = new java.io.FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(u).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        return file;
    }

    /** Siti upgrades with her KTP number and the two photos; the server confirms the premium account. */
    @Test
    public void upgradesWithKycPhotos() throws Exception {
        ActivityKasproUpgrade u = menu(openKasproHome(home("device-siti")), 2, ActivityKasproUpgrade.class);
        type(root(u), R.id.txt_id_card, "3273010101900001");
        type(root(u), R.id.txt_firstname, "Siti");
        type(root(u), R.id.txt_lastname, "Aminah");
        type(root(u), R.id.txt_alamat_ktp, "Jl. Asia Afrika 5, Bandung");
        java.io.File ktp = takePhoto(u, R.id.img_ktp);
        takePhoto(u, R.id.img_selfe);
        // The identity photos lie in the app's own folder, and only until they are sent.
        java.io.File folder = ktp.getParentFile();
        assertTrue(folder.getCanonicalPath().startsWith(u.getExternalFilesDir(null).getCanonicalPath()));
        click(u.findViewById(R.id.btn_kirim));
        dialogSaying("Yakin data yang anda masukkan sudah benar?");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("akun anda sekarang PREMIUM");
        assertEquals(0, folder.list().length);
    }

    /** A photo that comes back to a screen built again while the camera was open is asked for again. */
    @Test
    public void photoForRebuiltScreenIsAskedAgain() {
        ActivityKasproUpgrade u = menu(openKasproHome(home("device-siti")), 2, ActivityKasproUpgrade.class);
        click(u.findViewById(R.id.img_ktp));
        ShadowActivity.IntentForResult asked = startedForResult(u);
        ActivityKasproUpgrade rebuilt = Robolectric.buildActivity(ActivityKasproUpgrade.class, u.getIntent()).setup(new android.os.Bundle()).get();
        shadowOf(rebuilt).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Gagal memproses foto, silakan ambil ulang", ShadowToast.getTextOfLatestToast());
    }

    /** The e-wallet home shows the account; unlinking closes it and the home offers to link again. */
    @Test
    public void kasproHomeShowsAccountAndUnlinks() {
        MainHome home = home("device-siti");
        ActivityKasproHome k = openKasproHome(home);
        assertEquals("Siti Aminah", text(root(k), R.id.txt_account_name));
        assertEquals("Rp. 200.000", text(root(k), R.id.txt_balance));
        assertEquals("Status: PREMIUM", text(root(k), R.id.txt_kyc_status));
        tapRow(k.findViewById(R.id.recycler_menu), 3);
        dialogSaying("Putuskan akun E-Wallet");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("081298765432 telah diputuskan");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(k.isFinishing());
        shadowOf(home).receiveResult(asked.intent, shadowOf(k).getResultCode(), null);
        waitFor(() -> shows(homeTab(home), R.id.panel_activate_kaspro));
    }

    /** Siti sends 25.000 to Budi's number with her PIN; the receipt shows, her balance and history follow. */
    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone tall enough to show the history under the menu
    public void transfersToKaspro() {
        ActivityKasproHome k = openKasproHome(home("device-siti"));
        ActivityTransferKaspro t = menu(k, 0, ActivityTransferKaspro.class);
        View f = inquireP2p(t, "081234567890", "25000");
        waitFor(() -> shows(f, R.id.view_nama_rekening));
        assertEquals("Budi Santoso", text(f, R.id.txt_nama_rekening));
        assertFalse("no other contact's number after the inquiry", f.findViewById(R.id.btn_kontak).isEnabled());
        click(f.findViewById(R.id.btn_trf));
        pin("5432");
        View receipt = page(t, Fragment_Dialog_transfer_success.class).getView();
        assertTrue(text(receipt, R.id.txt_res_id).contains("KP"));
        // Turning the phone recreates the screen from its saved state, and the receipt with it.
        android.os.Bundle state = new android.os.Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(t, state);
        ActivityTransferKaspro turned = Robolectric.buildActivity(ActivityTransferKaspro.class, t.getIntent()).setup(state).get();
        assertTrue(text(page(turned, Fragment_Dialog_transfer_success.class).getView(), R.id.txt_res_id).contains("KP"));
        ActivityKasproHome again = Robolectric.buildActivity(ActivityKasproHome.class, k.getIntent()).setup().get();
        waitFor(() -> text(root(again), R.id.txt_balance).equals("Rp. 175.000"));
        RecyclerView histori = again.findViewById(R.id.recycler_histori);
        tapRow(histori, 0);
        assertEquals("P2P TRANSFER - 081234567890", text(histori.findViewHolderForAdapterPosition(0).itemView, R.id.txt_type));
        assertEquals("25.000", text(histori.findViewHolderForAdapterPosition(0).itemView, R.id.txt_amount));
    }

    /** An empty amount is not sent; a wrong PIN is refused with one warning. */
    @Test
    public void emptyAmountAndWrongPinAreRefused() {
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        View f = inquireP2p(t, "081234567890", "");
        assertEquals("Inputan Belum lengkap", ShadowToast.getTextOfLatestToast());
        inquireP2p(t, "081234567890", "25000");
        waitFor(() -> shows(f, R.id.view_nama_rekening));
        click(f.findViewById(R.id.btn_trf));
        pin("1111");
        dialogSaying("PIN salah");
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.dialog_content) != null).count());
    }

    /** Without the server the recipient lookup says the connection failed. */
    @Test
    public void p2pInquiryWithoutServerSaysSo() {
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        backend.stop();
        inquireP2p(t, "081234567890", "25000");
        waitFor(() -> "Koneksi gagal, silakan coba lagi".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picking a contact asks for the contacts permission first, and opens the picker once it is granted. */
    @Test
    public void contactPickAsksForPermission() {
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        fragment_kaspro_kaspro tab = page(t, fragment_kaspro_kaspro.class);
        shadowOf(BaseApp.getInstance()).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        click(tab.getView().findViewById(R.id.btn_kontak));
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(t).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(BaseApp.getInstance()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        tab.onRequestPermissionsResult(120, new String[]{android.Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, startedForResult(t).intent.getAction());
    }

    /** A transfer above the balance offers "Topup Dana", which tells how to top up and finds an Alfamart. */
    @Test
    public void transferAboveBalanceOffersTopup() {
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        View f = inquireP2p(t, "081234567890", "300000");
        waitFor(() -> shows(f, R.id.view_nama_rekening));
        click(f.findViewById(R.id.btn_trf));
        pin("5432");
        dialogSaying("Dana tidak mencukupi.");
        press(DialogInterface.BUTTON_POSITIVE);
        TopuUpKaspro topup = next(t, TopuUpKaspro.class);
        assertEquals("081298765432", text(root(topup), R.id.txt_nomor_kaspro));
        click(topup.findViewById(R.id.btn_carialfa));
        assertEquals(NearestAlfamart.class.getName(), started(topup).getComponent().getClassName());
    }

    /**
     * 50.000 to a BCA account: name and fee are confirmed with the PIN; the receipt shows, is shared, and is
     * printed at once on the paired printer of the app's name.
     */
    @Test
    public void transfersToBankAndSharesReceipt() {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BlueTooth Printerx");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(printer));
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        View f = bankTab(t);
        type(f, R.id.txt_norek, "1234567890");
        type(f, R.id.txt_jumlah, "50000");
        click(f.findViewById(R.id.btn_trf));
        dialogSaying("AHMAD FAUZI");
        dialogSaying("Total:\nRp. 52.500");
        pin("5432");
        TransferBankSuccess receipt = next(t, TransferBankSuccess.class);
        waitFor(() -> receipt.findViewById(R.id.view_share).getWidth() > 0);
        assertEquals("AHMAD FAUZI", text(root(receipt), R.id.txt_namarek));
        assertEquals("081298765432", text(root(receipt), R.id.txt_nomor_pengirim));
        assertTrue(text(root(receipt), R.id.txt_noreff).startsWith("No Reff: KP"));
        click(receipt.findViewById(R.id.share_bankresult));
        assertEquals(Intent.ACTION_CHOOSER, started(receipt).getAction());
        click(receipt.findViewById(R.id.print_bankresult));
        dialogSaying("Cetak Bukti Transfer?");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.showedToast("Print sent"));
        // On a phone closing the socket ends the printer reader thread; the shadow socket's stream stays open.
        ReflectionHelpers.setField(receipt, "stopWorker", true);
        assertNull("the printer of the app's name prints without the device list", shadowOf(receipt).getNextStartedActivity());
    }

    /** An account number the bank does not know is refused before any PIN is asked. */
    @Test
    public void unknownBankAccountIsRefused() {
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        View f = bankTab(t);
        type(f, R.id.txt_norek, "5555555555");
        type(f, R.id.txt_jumlah, "50000");
        click(f.findViewById(R.id.btn_trf));
        dialogSaying("Nomor rekening yg anda masukkan salah");
    }

    /** An HTTP error on the bank lookup or on the payment is told as a failed connection. */
    @Test
    public void bankTransferHttpErrorIsShown() {
        ActivityTransferKaspro t = menu(openKasproHome(home("device-siti")), 0, ActivityTransferKaspro.class);
        View f = bankTab(t);
        type(f, R.id.txt_norek, "1234567890");
        type(f, R.id.txt_jumlah, "50000");
        httpErrors(true);
        click(f.findViewById(R.id.btn_trf));
        dialogSaying("Koneksi gagal, silakan coba lagi");
        httpErrors(false);
        click(f.findViewById(R.id.btn_trf));
        dialogSaying("AHMAD FAUZI");
        httpErrors(true);
        pin("5432");
        dialogSaying("Periksa riwayat transaksi");
    }

    /** The transfer screen's bank tab, with its first bank (BCA) chosen. */
    private View bankTab(ActivityTransferKaspro t) {
        ((ViewPager) t.findViewById(R.id.container)).setCurrentItem(1);
        View f = page(t, fragment_kaspro_toBank.class).getView();
        click(f.findViewById(R.id.txt_bank));
        List<Fragment> open = t.getSupportFragmentManager().getFragments();
        tapRow(open.get(open.size() - 1).getView().findViewById(R.id.recyclerView), 0);
        waitFor(() -> text(f, R.id.txt_bank).equals("BANK BCA"));
        return f;
    }

    /** Siti tops up her deposit by 100.000 from the e-wallet through the deposit screen's KasPro row; the home's KasPro balance follows. */
    @Test
    public void paysMerchantToTopUpDeposit() {
        MainHome home = home("device-siti");
        View h = homeTab(home);
        waitFor(() -> shows(h, R.id.panel_kaspro) && text(h, R.id.tvsaldokaspro).equals("200.000"));
        ActivityPaymentMethod pm = paymentMethod(home, h);
        assertTrue(shows(root(pm), R.id.lyt_kaspro));
        click(pm.findViewById(R.id.lyt_kaspro));
        ActivityTopupSerpul pay = next(pm, ActivityTopupSerpul.class);
        waitFor(() -> text(root(pay), R.id.txt_display_tujuan).equals("IRS PULSA DEPOSIT"));
        assertEquals("Rp. 100.000", text(root(pay), R.id.txt_display_jumlah));
        click(pay.findViewById(R.id.btn_trf_next));
        dialogSaying("Saldo deposit anda Rp 150.000");
        waitFor(() -> text(h, R.id.tvsaldokaspro).equals("100.000"));
        ActivityKasproHome k = Robolectric.buildActivity(ActivityKasproHome.class).setup().get();
        waitFor(() -> text(root(k), R.id.txt_balance).equals("Rp. 100.000"));
    }

    /** The deposit screen, opened from the home's top-up button, asks 100.000 and goes on to the payment methods. */
    private ActivityPaymentMethod paymentMethod(MainHome home, View h) {
        click(h.findViewById(R.id.btntopup));
        FragmentActivity dep = (FragmentActivity) next(home, irs.mobile.app.deposit.class);
        View form = page(dep, fragment_tiketdeposit.class).getView();
        type(form, R.id.txtnominal, "100000");
        click(form.findViewById(R.id.btnnext_tiket));
        return next(dep, ActivityPaymentMethod.class);
    }

    /** After a linked user, one without a linked e-wallet who pays the deposit by KasPro is asked to link one. */
    @Test
    public void unlinkedUserIsAskedToLinkBeforeMerchantPayment() {
        BaseApp.getInstance().is_Kaspro = true; // as a linked user's home left it in this process
        MainHome home = home("device-budi");
        View h = homeTab(home);
        waitFor(() -> shows(h, R.id.panel1) && shows(h, R.id.panel_activate_kaspro));
        ActivityPaymentMethod pm = paymentMethod(home, h);
        click(pm.findViewById(R.id.lyt_kaspro));
        assertEquals(LoginKaspro.class.getName(), started(pm).getComponent().getClassName());
    }

    /** An unknown merchant shows no name, and the pay button is turned off. */
    @Test
    public void unknownMerchantIsRefused() {
        home("device-siti");
        ActivityTopupSerpul pay = merchantPayment("0000");
        View next = pay.findViewById(R.id.btn_trf_next);
        waitFor(() -> !next.isEnabled());
        assertEquals("", text(root(pay), R.id.txt_display_tujuan));
    }

    /** An HTTP error on the payment is told as a failed connection; one on the merchant lookup turns the pay button off. */
    @Test
    public void merchantHttpErrorsAreTold() {
        home("device-siti");
        ActivityTopupSerpul pay = merchantPayment("8899000001");
        waitFor(() -> text(root(pay), R.id.txt_display_tujuan).equals("IRS PULSA DEPOSIT"));
        httpErrors(true);
        click(pay.findViewById(R.id.btn_trf_next));
        dialogSaying("Periksa riwayat transaksi");
        View next = merchantPayment("8899000001").findViewById(R.id.btn_trf_next);
        waitFor(() -> !next.isEnabled());
    }

    /** The merchant payment screen for 100.000 to a merchant account, as the payment methods open it. */
    private ActivityTopupSerpul merchantPayment(String merchant) {
        MerchantPaymentRequest req = new MerchantPaymentRequest();
        req.amount = "100000";
        req.destination = merchant;
        Intent i = new Intent(BaseApp.getInstance(), ActivityTopupSerpul.class).putExtra("key.EXTRA_OBJECT", req);
        return Robolectric.buildActivity(ActivityTopupSerpul.class, i).setup().get();
    }
}
