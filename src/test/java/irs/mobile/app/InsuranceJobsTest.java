package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.asuransi.Asuransi;
import irs.mobile.app.asuransi.fragment.FragmentHistoriPolis;
import irs.mobile.app.asuransi.fragment.fragmentPengajualPolis;
import irs.mobile.app.utils.ListPairedDevicesActivity;

/** Insurance: apply for a policy, pay its premium, list my policies, re-print a receipt. */
public class InsuranceJobsTest extends JobTest {

    /** Reseller R100 (saldo 500.000) opens "Asuransi" from the travel menu of the home. */
    private Asuransi open() {
        MainHome home = home("device-budi");
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_travel), 2);
        return next(home, Asuransi.class);
    }

    private Fragment page(FragmentActivity a, Class<?> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    private View tab(FragmentActivity a, Class<?> type) {
        return page(a, type).getView();
    }

    /**
     * Waits for the receipt to be sent to the printer. On a phone, closing the socket ends the tab's printer reader
     * thread; the shadow socket's stream stays open, so the test ends that thread as the host would.
     */
    private void printed(Asuransi a) {
        waitFor(() -> ShadowToast.showedToast("Print sent"));
        ReflectionHelpers.setField(page(a, FragmentHistoriPolis.class), "stopWorker", true);
    }

    /** Chooses a kind of insurance in the bottom sheet. */
    private View pickKind(Asuransi a, int kind) {
        View form = tab(a, fragmentPengajualPolis.class);
        click(form.findViewById(R.id.lay_pil_Asuransi));
        tapRow(dialogWith(R.id.img_done).findViewById(R.id.recycler_view), kind);
        return form;
    }

    /** Fills the form; the region through the app's pickers. */
    private View fill(Asuransi a, String nama, String lahir) {
        View form = tab(a, fragmentPengajualPolis.class);
        type(form, R.id.txt_nama_polis, nama);
        type(form, R.id.txt_ktp, "3273010101900001");
        type(form, R.id.txt_tanggal_lahir, lahir);
        type(form, R.id.txt_alamat, "Jl. Dago 12, Bandung");
        type(form, R.id.txt_email, "ani@example.com");
        type(form, R.id.txt_nohp, "081355500022");
        for (int id : new int[]{R.id.txt_provinsi, R.id.txt_kota, R.id.txt_kecamatan}) {
            click(form.findViewById(id));
            List<Fragment> open = a.getSupportFragmentManager().getFragments();
            Fragment picker = open.get(open.size() - 1);
            tapRow(picker.getView().findViewById(R.id.recyclerView), 0);
            waitFor(() -> text(form, id).length() > 0 && !picker.isAdded());
        }
        return form;
    }

    /** Sends the form and waits for the confirmation panel; the policy number it shows. */
    private String apply(Asuransi a, int kind, String nama) {
        pickKind(a, kind);
        View form = fill(a, nama, "01021990");
        click(form.findViewById(R.id.btnlanjut));
        waitFor(() -> form.findViewById(R.id.lay_konfm).getVisibility() == View.VISIBLE);
        return text(form, R.id.txt_konfm_nopolis);
    }

    /** Types the PIN into the confirm dialog and presses "Ya". */
    private void confirmWithPin(String pin) {
        Dialog d = dialogWith(R.id.txtpindialog);
        ((TextView) d.findViewById(R.id.txtpindialog)).setText(pin);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The payment's wait dialog has closed: its answer has come (a paid premium shows nothing more on this tab). */
    private void settled() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof dmax.dialog.SpotsDialog && d.isShowing()));
    }

    /** The "Polis" tab of the screen opened again as the home opens it, once its list is filled. */
    private RecyclerView policies(Asuransi a) {
        Asuransi again = Robolectric.buildActivity(Asuransi.class, a.getIntent()).setup().get();
        RecyclerView list = tab(again, FragmentHistoriPolis.class).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** A Bluetooth adapter that is on, with one paired device of that name. */
    private static void pairedPrinter(String name) {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** A policy is applied for a named person with a birth date; the confirmation shows its number and data. */
    @Test
    public void appliesForPolicy() {
        Asuransi a = open();
        View form = tab(a, fragmentPengajualPolis.class);
        String noPolis = apply(a, 0, "Ani Lestari");
        assertTrue(noPolis, noPolis.startsWith("POL"));
        assertEquals("Asuransi Jiwa Mikro", text(form, R.id.txt_konfm_namaasuransi));
        assertEquals("Ani Lestari", text(form, R.id.txt_konfm_nama_polis));
        assertEquals("1990/02/01", text(form, R.id.txt_konfm_tgllhr));
        assertEquals("50.000", text(form, R.id.txt_konfm_harga_premi));
    }

    /** The premium of the new policy is looked up and paid with the PIN; the policy is then listed as issued. */
    @Test
    public void paysPremiumOfNewPolicy() {
        Asuransi a = open();
        String noPolis = apply(a, 0, "Ani Lestari");
        click(tab(a, fragmentPengajualPolis.class).findViewById(R.id.btnbayar));
        dialogSaying("TOTAL : Rp 50.000");
        confirmWithPin("123456");
        settled();
        RecyclerView list = policies(a);
        assertEquals("No.Polis:" + noPolis, row(list, 0, R.id.txt_no_polis));
        assertEquals("Polis Telah Terbit", row(list, 0, R.id.status));
    }

    /** From the list: an unpaid policy is paid with the PIN, after which the receipt print is offered. */
    @Test
    public void paysUnpaidPolicyFromList() {
        Asuransi a = open();
        RecyclerView list = tab(a, FragmentHistoriPolis.class).findViewById(R.id.recycler_view);
        tapRow(list, 0);
        dialogSaying("No.Polis:POL0002\nRp.50.000");
        confirmWithPin("123456");
        dialogSaying("Cetak Ulang Bukti Bayar?");
        assertEquals("Polis Telah Terbit", row(policies(a), 0, R.id.status));
    }

    /** The "Polis" tab lists my policies, the issued one with its payment date and the one awaiting payment. */
    @Test
    public void listsMyPolicies() {
        RecyclerView list = policies(open());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("No.Polis:POL0002", row(list, 0, R.id.txt_no_polis));
        assertEquals("Menunggu Pembayaran", row(list, 0, R.id.status));
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Asuransi Kecelakaan Diri", row(list, 1, R.id.txt_nama_asuransi));
        assertEquals("Siti Aminah", row(list, 1, R.id.txt_nama_polis));
        assertEquals("2026-11-02", row(list, 1, R.id.txt_tgl));
        assertEquals("Polis Telah Terbit", row(list, 1, R.id.status));
    }

    /** The receipt of an issued policy is re-printed on the paired printer chosen in the device list. */
    @Test
    public void reprintsReceiptOnChosenPrinter() {
        pairedPrinter("RPP02");
        Asuransi a = open();
        RecyclerView list = tab(a, FragmentHistoriPolis.class).findViewById(R.id.recycler_view);
        tapRow(list, 1);
        dialogSaying("Cetak Ulang Bukti Bayar?");
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult pick = startedForResult(a);
        assertEquals(ListPairedDevicesActivity.class.getName(), pick.intent.getComponent().getClassName());
        ListPairedDevicesActivity picker = Robolectric.buildActivity(ListPairedDevicesActivity.class, pick.intent).setup().get();
        ListView devices = picker.findViewById(R.id.paired_devices);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        printed(a);
        assertTrue(ShadowToast.showedToast("Printing RPP02"));
    }

    /** The printer of the app's own name gets the receipt at once, and no device list follows. */
    @Test
    public void namedPrinterPrintsWithoutAsking() {
        pairedPrinter("BlueTooth Printerx");
        Asuransi a = open();
        tapRow(tab(a, FragmentHistoriPolis.class).findViewById(R.id.recycler_view), 1);
        dialogSaying("Cetak Ulang Bukti Bayar?");
        press(DialogInterface.BUTTON_POSITIVE);
        printed(a);
        for (android.content.Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertNotEquals(ListPairedDevicesActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** Without a kind nothing is sent; without a birth date the form says it is incomplete. */
    @Test
    public void incompleteFormIsRefused() {
        Asuransi a = open();
        View form = fill(a, "Ani Lestari", "");
        click(form.findViewById(R.id.btnlanjut));
        assertNull(ShadowToast.getLatestToast());
        pickKind(a, 1);
        click(form.findViewById(R.id.btnlanjut));
        assertEquals("Inputan belum lengkap", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.scrol_form).getVisibility());
    }

    /** A premium above the saldo is refused and the policy stays unpaid. */
    @Test
    public void premiumAboveSaldoIsRefused() {
        Asuransi a = open();
        apply(a, 2, "Ani Lestari");
        click(tab(a, fragmentPengajualPolis.class).findViewById(R.id.btnbayar));
        confirmWithPin("123456");
        dialogSaying("Saldo tidak mencukupi");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Menunggu Pembayaran", row(policies(a), 0, R.id.status));
    }

    /** A second policy applied for in the same visit is paid as its own transaction. */
    @Test
    public void paysTwoPoliciesInOneVisit() {
        Asuransi a = open();
        View form = tab(a, fragmentPengajualPolis.class);
        for (String nama : new String[]{"Ani Lestari", "Dewi Sartika"}) {
            apply(a, 1, nama);
            click(form.findViewById(R.id.btnbayar));
            confirmWithPin("123456");
            settled();
            click(form.findViewById(R.id.btnkembali));
        }
        RecyclerView list = policies(a);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Dewi Sartika", row(list, 0, R.id.txt_nama_polis));
        assertEquals("Polis Telah Terbit", row(list, 0, R.id.status));
        assertEquals("Polis Telah Terbit", row(list, 1, R.id.status));
    }
}
