package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.fragment.FragmentDialogProduct;
import irs.mobile.app.utils.ListPairedDevicesActivity;

/** PPOB purchases: digital product, operator by number, pulsa & data, single-product bill, multi-product bill, PLN token, PLN postpaid, print and share the receipt, price list. */
public class PpobJobsTest extends JobTest {

    /** The home of reseller R100 (saldo 500.000); taps the home PPOB tile at the position. */
    private MainHome tapTile(int position) {
        return tapTile("device-budi", position);
    }

    private MainHome tapTile(String device, int position) {
        MainHome home = home(device);
        RecyclerView menu = home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.rvvppobmenu);
        tapRow(menu, position);
        return home;
    }

    /** Types the PIN into the confirm dialog shown last and presses its positive button. */
    private void confirmWithPin(String pin) {
        Dialog d = dialogWith(R.id.txtpindialog);
        ((TextView) d.findViewById(R.id.txtpindialog)).setText(pin);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** A game voucher is bought for a player id with the PIN; the server debits the saldo and the screen closes. */
    @Test
    public void buysDigitalProduct() {
        PembelianDigitalProduk buy = next(tapTile(4), PembelianDigitalProduk.class);
        RecyclerView list = buy.findViewById(R.id.recyclerView);
        tapRow(list, 0);
        assertEquals("Masukkan nomor pembeli", ShadowToast.getTextOfLatestToast());
        type(buy.getWindow().getDecorView(), R.id.txttujuan, "123456789");
        tapRow(list, 0);
        confirmWithPin("123456");
        Dialog done = dialogSaying("Free Fire 70 Diamond ke 123456789 berhasil");
        assertTrue(text(done.getWindow().getDecorView(), R.id.dialog_content).contains("Saldo Rp 490.000"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(buy.isFinishing());
    }

    /** A downline (R101, saldo 50.000) pays the price plus the markup its upline set on it. */
    @Test
    public void downlinePaysItsMarkup() {
        pulsadata host = next(tapTile("device-siti", 0), pulsadata.class);
        type(host.getWindow().getDecorView(), R.id.txttujuan, "081377778888");
        tapRow(host.findViewById(R.id.recyclerView), 0);
        confirmWithPin("5432");
        dialogSaying("Saldo Rp 39.400");
    }

    /** The number typed finds its operator, whose products open for that number; an unknown prefix finds none. */
    @Test
    public void findsOperatorByNumber() {
        MainHome home = tapTile(0);
        click(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.showallservices));
        ActivityAllServices all = next(home, ActivityAllServices.class);
        tapRow(all.findViewById(R.id.recyclerView_AllService), 9);
        irs.mobile.app.Activity.CategoryByNomor find = next(all, irs.mobile.app.Activity.CategoryByNomor.class);
        RecyclerView list = find.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        type(find.getWindow().getDecorView(), R.id.txttujuan, "0");
        type(find.getWindow().getDecorView(), R.id.txttujuan, "09991");
        waitFor(() -> find.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
        type(find.getWindow().getDecorView(), R.id.txttujuan, "0");
        type(find.getWindow().getDecorView(), R.id.txttujuan, "085612345678");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        PembelianDigitalProduk buy = next(find, PembelianDigitalProduk.class);
        assertEquals("085612345678", text(buy.getWindow().getDecorView(), R.id.txttujuan));
        RecyclerView products = buy.findViewById(R.id.recyclerView);
        waitFor(() -> products.getAdapter() != null && products.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Indosat 10.000", text(products.findViewHolderForAdapterPosition(0).itemView, R.id.txtnamaproduk));
    }

    /** Pulsa bought in the Pulsa & Data screen for the number typed above the list (a disrupted product says so); a wrong PIN is refused first. */
    @Test
    public void buysPulsaInPulsaData() {
        pulsadata host = next(tapTile(0), pulsadata.class);
        type(host.getWindow().getDecorView(), R.id.txttujuan, "081377778888");
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Gangguan", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.txthargaproduk));
        tapRow(list, 0);
        confirmWithPin("999999");
        dialogSaying("PIN salah");
        press(DialogInterface.BUTTON_POSITIVE);
        tapRow(list, 0);
        confirmWithPin("123456");
        dialogSaying("Telkomsel 10.000 ke 081377778888 berhasil");
        dialogSaying("Saldo Rp 489.500");
    }

    /** A BPJS bill is looked up, then paid with the PIN; the receipt shows the paid bill, prints and shares; a second lookup is refused. */
    @Test
    public void paysSingleProductBill() throws Exception {
        BluetoothDevice printer = pairedPrinter("BlueTooth Printerx", true);
        ppob_single_product bill = next(tapTile(2), ppob_single_product.class);
        View root = bill.getWindow().getDecorView();
        type(root, R.id.txttujuan, "8888801234567890");
        click(bill.findViewById(R.id.btncek));
        waitFor(() -> text(root, R.id.txthasilcek).contains("NAMA : SITI AMINAH"));
        assertTrue(text(root, R.id.txthasilcek).contains("TOTAL : Rp 152.500"));
        click(bill.findViewById(R.id.btnpay));
        confirmWithPin("123456");
        waitFor(() -> text(root, R.id.txthasilpay).contains("STATUS : LUNAS"));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.viewhasilpay).getVisibility());
        printsAndShares(bill, bill, root, R.id.txthasilpay, printer);

        ppob_single_product again = Robolectric.buildActivity(ppob_single_product.class, bill.getIntent()).setup().get();
        type(again.getWindow().getDecorView(), R.id.txttujuan, "8888801234567890");
        click(again.findViewById(R.id.btncek));
        dialogSaying("sudah lunas");
    }

    /** A PLN token is bought for the meter after its inquiry; the receipt shows the token, prints and shares; buying it again asks to resend. */
    @Test
    public void buysPlnToken() throws Exception {
        BluetoothDevice printer = pairedPrinter("BlueTooth Printerx", true);
        ppobpln pln = next(tapTile(1), ppobpln.class);
        waitFor(() -> tab(pln, plnprepaid.class) != null);
        View root = tab(pln, plnprepaid.class).getView();
        type(root, R.id.txttujuan, "14234567890");
        click(root.findViewById(R.id.btncektagihantoken));
        waitFor(() -> text(root, R.id.txthasilcektoken).contains("NAMA : BUDI SANTOSO"));
        assertTrue(text(root, R.id.txthasilcektoken).startsWith("NO METER : 14234567890"));
        tapRow(root.findViewById(R.id.rvtoken), 0);
        Dialog d = dialogWith(R.id.txtnohp);
        ((TextView) d.findViewById(R.id.txtnohp)).setText("081311112222");
        confirmWithPin("123456");
        waitFor(() -> text(root, R.id.txthasilpay).contains("STRUK TOKEN LISTRIK"));
        String struk = text(root, R.id.txthasilpay);
        assertTrue(struk, struk.contains("BUDI SANTOSO") && struk.contains("R1") && struk.contains("13.8"));
        assertTrue(struk, struk.matches("(?s).*TOKEN +: \\d{4}(-\\d{4}){4}\n.*"));
        printsAndShares(pln, tab(pln, plnprepaid.class), root, R.id.txthasilpay, printer);

        click(root.findViewById(R.id.btnkembali));
        type(root, R.id.txttujuan, "14234567890");
        click(root.findViewById(R.id.btncektagihantoken));
        waitFor(() -> text(root, R.id.txthasilcektoken).contains("NAMA : BUDI SANTOSO"));
        tapRow(root.findViewById(R.id.rvtoken), 0);
        confirmWithPin("123456");
        dialogSaying("sudah ada, kirim lagi?");
        press(DialogInterface.BUTTON_POSITIVE);
        confirmWithPin("123456");
        waitFor(() -> text(root, R.id.txthasilpay).contains("STRUK TOKEN LISTRIK"));
    }

    private static Fragment tab(androidx.fragment.app.FragmentActivity pln, Class<?> type) {
        for (Fragment f : pln.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return f;
        return null;
    }

    /** A PLN postpaid bill is looked up on the second tab and paid with the PIN (a wrong PIN is refused first); the receipt prints and shares. */
    @Test
    public void paysPlnPostpaidBill() throws Exception {
        BluetoothDevice printer = pairedPrinter("BlueTooth Printerx", true);
        ppobpln pln = next(tapTile(1), ppobpln.class);
        waitFor(() -> tab(pln, fragment_pln_pasca.class) != null);
        View root = tab(pln, fragment_pln_pasca.class).getView();
        type(root, R.id.txttujuan, "538711223344");
        click(root.findViewById(R.id.btncek));
        waitFor(() -> text(root, R.id.txthasilcek).contains("TOTAL : Rp 218.400"));
        click(root.findViewById(R.id.btnpay));
        confirmWithPin("000000");
        dialogSaying("PIN salah");
        press(DialogInterface.BUTTON_POSITIVE);
        click(root.findViewById(R.id.btnpay));
        confirmWithPin("123456");
        waitFor(() -> text(root, R.id.txthasilbayar).contains("STATUS : LUNAS"));
        assertTrue(text(root, R.id.txthasilbayar).contains("NAMA : BUDI SANTOSO"));
        printsAndShares(pln, tab(pln, fragment_pln_pasca.class), root, R.id.txthasilbayar, printer);
    }

    /** A physical voucher is bought for a number of ten digits or more with the PIN; a short number is refused. */
    @Test
    public void buysPhysicalVoucher() {
        irs.mobile.app.Activity.VoucherFisik shop = next(tapTile(5), irs.mobile.app.Activity.VoucherFisik.class);
        waitFor(() -> tab(shop, irs.mobile.app.fragment.fragmentbelivoucherfisik.class) != null);
        View root = tab(shop, irs.mobile.app.fragment.fragmentbelivoucherfisik.class).getView();
        type(root, R.id.txttujuan, "0813111");
        tapRow(root.findViewById(R.id.recyclerView), 0);
        assertEquals("Nomor tujuan kosong", snackbar(shop));
        type(root, R.id.txttujuan, "081399998888");
        tapRow(root.findViewById(R.id.recyclerView), 0);
        confirmWithPin("123456");
        dialogSaying("Voucher Telkomsel 5GB ke 081399998888 berhasil");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shop.isFinishing());
    }

    /** The second tab lists the voucher codes bought; a tap copies the scratch code. */
    @Test
    public void copiesMyVoucherCode() {
        irs.mobile.app.Activity.VoucherFisik shop = next(tapTile(5), irs.mobile.app.Activity.VoucherFisik.class);
        waitFor(() -> tab(shop, irs.mobile.app.fragment.FragmentVoucherCodeFisik.class) != null);
        View root = tab(shop, irs.mobile.app.fragment.FragmentVoucherCodeFisik.class).getView();
        tapRow(root.findViewById(R.id.recyclerView), 0);
        android.content.ClipboardManager clip = (android.content.ClipboardManager) shop.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("4410023399817720", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    /** Leaving the voucher screen before its requests fail closes it quietly. */
    @Test
    public void leavingVoucherCodesBeforeTheyFail() throws Exception {
        MainHome home = tapTile(5);
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            // This server takes each connection and never answers; closing it fails every request.
            irs.mobile.app.utils.SharePref.getInstance().setApiUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            org.robolectric.android.controller.ActivityController<irs.mobile.app.Activity.VoucherFisik> shop =
                    Robolectric.buildActivity(irs.mobile.app.Activity.VoucherFisik.class, started(home)).setup();
            waitFor(() -> tab(shop.get(), irs.mobile.app.fragment.FragmentVoucherCodeFisik.class) != null);
            shop.pause().stop().destroy();
        }
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(irs.mobile.app.connection.RestAdapter.class, "client");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The price list shows every product by operator, and a search narrows it. */
    @Test
    public void searchesPriceList() {
        pricelist prices = next(tapTile(7), pricelist.class);
        RecyclerView list = prices.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        SearchView search = (SearchView) ((Toolbar) prices.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_histori_cari).getActionView();
        search.setQuery("indosat", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("I10", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtkodeproduk));
    }

    /** The PDAM screen of the home with a bill of PDAMBDG looked up and paid with the PIN; the receipt it shows. */
    private ppob_multi_product paidPdamBill() {
        ppob_multi_product bill = next(tapTile(3), ppob_multi_product.class);
        View root = bill.getWindow().getDecorView();
        click(bill.findViewById(R.id.tv_produk));
        waitFor(() -> tab(bill, FragmentDialogProduct.class) != null);
        tapRow(tab(bill, FragmentDialogProduct.class).getView().findViewById(R.id.recyclerView), 0);
        assertEquals("PDAM Tirtawening Kota Bandung", text(root, R.id.tv_produk));
        type(root, R.id.txttujuan, "1020304050");
        click(bill.findViewById(R.id.btncek));
        waitFor(() -> text(root, R.id.txthasilcek).contains("NAMA : ASEP SUNANDAR"));
        assertTrue(text(root, R.id.txthasilcek).contains("TOTAL : Rp 89.800"));
        click(bill.findViewById(R.id.btnpay));
        confirmWithPin("123456");
        waitFor(() -> text(root, R.id.txthasilpay).contains("STATUS : LUNAS"));
        return bill;
    }

    /** A Bluetooth adapter that is on (or off), with one paired device of that name. */
    private static BluetoothDevice pairedPrinter(String name, boolean on) {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /**
     * What the printer got once the screen says the print is sent: the bytes written to its serial socket. The shadow
     * socket's input stays open, so the test ends the screen's reader thread as a closed socket would on a phone.
     */
    private String printed(Object screen, BluetoothDevice printer) throws Exception {
        waitFor(() -> ShadowToast.showedToast("Print sent"));
        ReflectionHelpers.setField(screen, "stopWorker", true);
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))).getOutputStreamSink();
        byte[] got = new byte[sink.available()];
        sink.read(got);
        return new String(got, StandardCharsets.UTF_8);
    }

    /** On a receipt screen: the receipt prints at once on the app's own printer and is shared as text. */
    private void printsAndShares(Activity host, Object screen, View root, int receipt, BluetoothDevice printer) throws Exception {
        String struk = text(root, receipt);
        click(root.findViewById(R.id.btnprint));
        assertEquals("\u001b!\u0000" + struk + "\n\n\n", printed(screen, printer));
        click(root.findViewById(R.id.btnshare));
        Intent chooser = started(host);
        assertEquals(struk, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A PDAM bill is chosen by its area, looked up and paid; the receipt prints on the printer picked. */
    @Test
    public void paysPdamBillAndPrintsReceipt() throws Exception {
        BluetoothDevice printer = pairedPrinter("RPP02", true);
        ppob_multi_product bill = paidPdamBill();
        String struk = text(bill.getWindow().getDecorView(), R.id.txthasilpay);
        assertTrue(struk, struk.contains("TOTAL : Rp 89.800"));
        click(bill.findViewById(R.id.btnprint));
        ShadowActivity.IntentForResult pick = startedForResult(bill);
        ListPairedDevicesActivity picker = Robolectric.buildActivity(ListPairedDevicesActivity.class, pick.intent).setup().get();
        ListView devices = picker.findViewById(R.id.paired_devices);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shadowOf(bill).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("\u001b!\u0000" + struk + "\n\n\n", printed(bill, printer));
        assertTrue(ShadowToast.showedToast("Printing RPP02"));
    }

    /** With Bluetooth off the print first asks to turn it on, then goes on; the printer of the app's own name prints at once, with no device list. */
    @Test
    public void printTurnsBluetoothOnAndUsesNamedPrinter() throws Exception {
        BluetoothDevice printer = pairedPrinter("BlueTooth Printerx", false);
        ppob_multi_product bill = paidPdamBill();
        click(bill.findViewById(R.id.btnprint));
        ShadowActivity.IntentForResult ask = startedForResult(bill);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(bill).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(printed(bill, printer).contains("STRUK PEMBAYARAN PDAMBDG"));
        assertEquals(null, shadowOf(bill).peekNextStartedActivity());
    }

    /** A failed inquiry closes its wait and says why; a contacts permission granted on asking opens the contact picker. */
    @Test
    public void pdamInquiryFailureAndContactPermission() {
        ppob_multi_product bill = next(tapTile(3), ppob_multi_product.class);
        click(bill.findViewById(R.id.tv_produk));
        waitFor(() -> tab(bill, FragmentDialogProduct.class) != null);
        tapRow(tab(bill, FragmentDialogProduct.class).getView().findViewById(R.id.recyclerView), 0);
        type(bill.getWindow().getDecorView(), R.id.txttujuan, "1020304050");
        irs.mobile.app.utils.SharePref.getInstance().setApiUrl("http://127.0.0.1:1/");
        click(bill.findViewById(R.id.btncek));
        dialogWith(R.id.dialog_content);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof dmax.dialog.SpotsDialog && d.isShowing()));

        shadowOf(BaseApp.getInstance()).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        click(bill.findViewById(R.id.btnkontak));
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(bill).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(BaseApp.getInstance()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        bill.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, startedForResult(bill).intent.getAction());
    }

    /** The receipt text goes to the app the user chooses. */
    @Test
    public void sharesReceipt() {
        ppob_multi_product bill = paidPdamBill();
        click(bill.findViewById(R.id.btnshare));
        Intent chooser = started(bill);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(bill.getWindow().getDecorView(), R.id.txthasilpay), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
