package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import irs.mobile.app.Activity.ActivityTambahDownline;

import irs.mobile.app.Activity.ActivityDownline;
import irs.mobile.app.Activity.ActivityReward;
import irs.mobile.app.Activity.CetakUlang;
import irs.mobile.app.Activity.KirimUang;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.fragment.FragmentHistoriTransaksi;
import irs.mobile.app.fragment.Fragment_RewardList;
import irs.mobile.app.fragment.Fragment_reward_histori;
import irs.mobile.app.fragment.fragment_kirimuang_kebank;
import irs.mobile.app.fragment.fragment_transfersaldoserpul;
import irs.mobile.app.kaspro.TransferBankSuccess;
import irs.mobile.app.kaspro.fragment.Fragment_Dialog_Banks;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import standin.Backend;

/** Jobs of history, recaps, receipts, rewards, downlines and transfers (areas/history-rewards-transfers.md). */
public class HistoryJobsTest extends JobTest {

    private MainHome home;

    /** The home of reseller R100; opens a drawer item. */
    private void drawer(int item) {
        drawer("device-budi", item);
    }

    /** The home of the reseller signed in on that device (R103 Rina has more than a page of rows); opens a drawer item. */
    private void drawer(String device, int item) {
        home = home(device);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** A tab of the history screen, chosen on its tab strip; returns the tab's view once it is there. */
    private View tab(histori screen, int index) {
        click(((SmartTabLayout) screen.findViewById(R.id.viewpagertab)).getTabAt(index));
        ViewPager pager = screen.findViewById(R.id.container);
        Fragment f = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** The Transaksi tab lists today's transactions of the reseller with their status. */
    @Test
    public void transactionHistoryListsToday() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        RecyclerView list = tab(screen, 1).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 3);
        View failed = row(list, 1);
        assertEquals("GAGAL", text(failed, R.id.txthistoritrx_status));
        assertEquals("20.800", text(failed, R.id.txthistoritrx_harga));
    }

    /** A purchase made in the app is the newest row of the history, and its receipt can be printed again. */
    @Test
    public void purchaseIsNewestInHistoryAndReprinted() {
        drawer(R.id.nav_item_history);
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.rvvppobmenu), 4);
        PembelianDigitalProduk buy = next(home, PembelianDigitalProduk.class);
        type(buy.getWindow().getDecorView(), R.id.txttujuan, "123456789");
        tapRow(buy.findViewById(R.id.recyclerView), 0);
        type(dialogWith(R.id.txtpindialog).getWindow().getDecorView(), R.id.txtpindialog, "123456");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("ke 123456789 berhasil");
        histori screen = next(home, histori.class);
        RecyclerView list = tab(screen, 1).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 4);
        assertEquals("FF70.123456789", text(row(list, 0), R.id.txthistoritrx_produk_tujuan));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_cetakulang, 0);
        CetakUlang reprint = next(home, CetakUlang.class);
        type(reprint.getWindow().getDecorView(), R.id.txt_tujuan, "123456789");
        click(reprint.findViewById(R.id.btn_cetak));
        waitFor(() -> text(reprint.getWindow().getDecorView(), R.id.txt_struk).contains("Free Fire 70 Diamond"));
    }

    /** A refused request shows the failure snackbar. */
    @Test
    public void transactionHistoryFailureIsShown() {
        drawer(R.id.nav_item_history);
        chooseServer("IRS02");
        histori screen = next(home, histori.class);
        tab(screen, 1);
        assertEquals(screen.getString(R.string.failed_text), snackbar(screen));
    }

    /** The Mutasi Saldo tab lists today's saldo mutations; a row shows its description. */
    @Test
    public void balanceMutationShowsDescription() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        RecyclerView list = tab(screen, 2).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 3);
        tapRow(list, 2);
        assertEquals("Topup deposit via transfer BCA", ShadowToast.getTextOfLatestToast());
    }

    /** The Topup Deposit tab lists today's top-ups. */
    @Test
    public void topupHistoryListsToday() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        RecyclerView list = tab(screen, 3).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 1);
        View topup = row(list, 0);
        assertEquals("Topup via transfer BCA", text(topup, R.id.txtketerangan));
        assertEquals("200.000", text(topup, R.id.txtjumlah));
    }

    /** The Rekap Trx tab sums today's successful transactions per product. */
    @Test
    public void transactionRecapSumsSuccesses() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        View recap = tab(screen, 4);
        waitRows(recap.findViewById(R.id.recyclerview_rekaptrx), 1);
        assertEquals("Omset (2 Trx) :", text(recap, R.id.txtjml));
        assertEquals("21.000", text(recap, R.id.total));
    }

    /** With more products than a page, the recap's omset sums every page loaded. */
    @Test
    public void transactionRecapSumsEveryPage() {
        // Twenty more products sold today, each once at the price of the first sale (10.500).
        com.google.gson.JsonObject sold = backend.records("transactions").get(0).getAsJsonObject();
        for (int i = 1; i <= 20; i++) {
            com.google.gson.JsonObject more = sold.deepCopy();
            more.addProperty("kodeproduk", "P" + i);
            backend.records("transactions").add(more);
        }
        drawer(R.id.nav_item_history);
        View recap = tab(next(home, histori.class), 4);
        loadMore(recap.findViewById(R.id.recyclerview_rekaptrx), 21);
        waitFor(() -> text(recap, R.id.txtjml).equals("Omset (22 Trx) :"));
        assertEquals("231.000", text(recap, R.id.total));
    }

    /** The Transfer Saldo tab lists today's transfers and their sum as soon as it shows. */
    @Test
    public void transferRecapListsToday() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        View recap = tab(screen, 5);
        waitRows(recap.findViewById(R.id.recyclerview_rekaptrx), 1);
        assertEquals("R101 Siti Aminah", text(row(recap.findViewById(R.id.recyclerview_rekaptrx), 0), R.id.txtketerangan));
    }

    private <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity a, Class<F> type) {
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** A reward is redeemed for its points. */
    @Test
    public void redeemsReward() {
        drawer(R.id.nav_item_reward);
        ActivityReward reward = next(home, ActivityReward.class);
        tapRow(fragment(reward, Fragment_RewardList.class).getView().findViewById(R.id.recyclerView), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Penukaran Pulsa 10.000 sedang diproses. Sisa poin 20");
    }

    /** A reward above the points held is refused. */
    @Test
    public void rewardAbovePointsIsRefused() {
        drawer(R.id.nav_item_reward);
        ActivityReward reward = next(home, ActivityReward.class);
        tapRow(fragment(reward, Fragment_RewardList.class).getView().findViewById(R.id.recyclerView), 1);
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Poin anda tidak mencukupi untuk Payung IRS");
    }

    /** The history tab lists past redemptions with their status. */
    @Test
    public void rewardHistoryShowsStatus() {
        drawer(R.id.nav_item_reward);
        ActivityReward reward = next(home, ActivityReward.class);
        ((TabLayout) reward.findViewById(R.id.tabreward)).getTabAt(1).select();
        RecyclerView list = fragment(reward, Fragment_reward_histori.class).getView().findViewById(R.id.recyclerView);
        waitRows(list, 1);
        assertEquals("Berhasil", text(row(list, 0), R.id.txtstatus));
    }

    /** When the server can't be reached, the history tab says why. */
    @Test
    public void rewardHistoryUnreachableIsShown() {
        drawer(R.id.nav_item_reward);
        backend.stop();
        ActivityReward reward = next(home, ActivityReward.class);
        ((TabLayout) reward.findViewById(R.id.tabreward)).getTabAt(1).select();
        waitFor(() -> snackbar(reward).contains("127.0.0.1"));
    }

    /** The Transfer Saldo tab of Kirim Uang, from the home's travel menu; sends to a reseller with the PIN. */
    private void transferToReseller(String to, String amount) {
        home = home("device-budi");
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_travel), 3);
        KirimUang kirim = next(home, KirimUang.class);
        ((TabLayout) kirim.findViewById(R.id.tabkirim)).getTabAt(1).select();
        View form = fragment(kirim, fragment_transfersaldoserpul.class).getView();
        type(form, R.id.txt_norek, to);
        type(form, R.id.txt_jumlah, amount);
        click(form.findViewById(R.id.btn_trf));
    }

    /** Saldo goes to another reseller found by phone number, after the PIN. */
    @Test
    public void transfersSaldoToReseller() {
        transferToReseller("081298765432", "20000");
        type(dialogWith(R.id.txtpindialog).getWindow().getDecorView(), R.id.txtpindialog, "123456");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Transfer Rp 20.000 ke Siti Aminah (R101) berhasil");
    }

    /** An unknown destination, oneself and a reseller of another server code are refused at the inquiry. */
    @Test
    public void transferToUnknownSelfOrOtherServerIsRefused() {
        transferToReseller("089900000000", "20000");
        dialogSaying("Tujuan 089900000000 tidak ditemukan");
        transferToReseller("081234567890", "20000");
        dialogSaying("Tidak dapat transfer ke diri sendiri");
        transferToReseller("R200", "20000");
        dialogSaying("Tujuan R200 tidak ditemukan");
    }

    /** A downline's price difference is changed from the list. */
    @Test
    public void editsDownlineMarkup() {
        drawer(R.id.nav_item_downline);
        ActivityDownline list = next(home, ActivityDownline.class);
        tapRow(list.findViewById(R.id.recyclerView), 0);
        choose(1);
        Dialog edit = dialogSaying("Siti Aminah (R101)");
        editText(edit.getWindow().getDecorView()).setText("250");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Selisih harga Siti Aminah menjadi Rp 250");
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The receipt of a past transaction is printed again with the counter fee added. */
    @Test
    public void reprintsReceipt() {
        drawer(R.id.nav_item_cetakulang);
        CetakUlang screen = next(home, CetakUlang.class);
        type(screen.getWindow().getDecorView(), R.id.txt_tujuan, "081322223333");
        type(screen.getWindow().getDecorView(), R.id.txt_jasaloket, "2000");
        click(screen.findViewById(R.id.btn_cetak));
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.txt_struk).contains("Harga : Rp 12.500"));
    }

    /** Without a destination nothing is asked and the field says what is missing. */
    @Test
    public void reprintNeedsDestination() {
        drawer(R.id.nav_item_cetakulang);
        CetakUlang screen = next(home, CetakUlang.class);
        click(screen.findViewById(R.id.btn_cetak));
        assertEquals(screen.getString(R.string.hist_hint_cetak_tujuan),
                String.valueOf(((TextView) screen.findViewById(R.id.txt_tujuan)).getError()));
    }

    /** Flings the list until the next page has come in and it holds that many rows. */
    private void loadMore(RecyclerView list, int count) {
        waitFor(() -> {
            if (list.getAdapter().getItemCount() == count) return true;
            list.fling(0, 20000);
            return false;
        });
    }

    /** Submits text in the search box of a screen's toolbar menu. */
    private void search(androidx.appcompat.app.AppCompatActivity screen, int item, String text) {
        androidx.appcompat.widget.Toolbar bar = screen.findViewById(R.id.toolbar);
        ((androidx.appcompat.widget.SearchView) bar.getMenu().findItem(item).getActionView()).setQuery(text, true);
    }

    /** Picks a date range in the history's date picker, its ends given in days before today. */
    private void pickRange(histori screen, int fromDaysAgo, int toDaysAgo) {
        shadowOf(screen).clickMenuItem(R.id.action_tanggal);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER") != null
                && screen.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER").getView() != null);
        View picker = screen.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER").getView();
        for (int ago : new int[]{toDaysAgo, fromDaysAgo}) {
            click(view(picker, Button.class, ago == toDaysAgo ? "To:" : "From:"));
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -ago);
            ((DatePicker) view(picker, DatePicker.class, null))
                    .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        click(view(picker, Button.class, screen.getString(android.R.string.ok)));
    }

    /** The first view of that type inside v (a button: whose text starts with the given words). */
    private static View view(View v, Class<?> type, String startsWith) {
        if (type.isInstance(v) && (startsWith == null || ((TextView) v).getText().toString().startsWith(startsWith))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = view(((ViewGroup) v).getChildAt(i), type, startsWith);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A date range shows the rows of those days on the tab where it was picked; a range without rows says so. */
    @Test
    public void dateRangeShowsRowsOfRange() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        View tab = tab(screen, 1);
        RecyclerView list = tab.findViewById(R.id.rvhistorisaldo);
        waitRows(list, 3);
        pickRange(screen, 3, 0);
        waitRows(list, 4);
        assertEquals("X25.087788889999", text(row(list, 3), R.id.txthistoritrx_produk_tujuan));
        pickRange(screen, 9, 8);
        waitFor(() -> tab.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
        assertEquals("No Data", text(tab, R.id.no_item_message));
    }

    /** A search on the shown tab keeps only its rows that hold the text, on the Transaksi, Mutasi Saldo and Rekap Trx tabs. */
    @Test
    public void searchKeepsMatchingRows() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        RecyclerView trx = tab(screen, 1).findViewById(R.id.rvhistorisaldo);
        waitRows(trx, 3);
        search(screen, R.id.action_histori_cari, "081322223333");
        waitRows(trx, 1);
        assertEquals("S10.081322223333", text(row(trx, 0), R.id.txthistoritrx_produk_tujuan));
        RecyclerView mutations = tab(screen, 2).findViewById(R.id.rvhistorisaldo);
        waitRows(mutations, 3);
        search(screen, R.id.action_histori_cari, "081311112222");
        waitRows(mutations, 1);
        View recap = tab(screen, 4);
        search(screen, R.id.action_histori_cari, "081322223333");
        waitFor(() -> text(recap, R.id.total).equals("10.500"));
    }

    /** Scrolling to the end loads the partial last page, and nothing after it. */
    @Test
    public void transactionHistoryLoadsPartialLastPage() {
        drawer("device-rina", R.id.nav_item_history);
        histori screen = next(home, histori.class);
        RecyclerView list = tab(screen, 1).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 20);
        loadMore(list, 25);
        list.fling(0, 20000);
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    /** Leaving the Transfer Saldo tab while it loads drops its request; the tab then shown loads. */
    @Test
    public void leavingTransferRecapWhileItLoads() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        tab(screen, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager pager = screen.findViewById(R.id.container);
        pager.setCurrentItem(1, false);
        waitRows(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rvhistorisaldo), 3);
    }

    /** The transfer recap loads its next page and sums every transfer of the range. */
    @Test
    public void transferRecapPagesAndSumsAll() {
        drawer("device-rina", R.id.nav_item_history);
        histori screen = next(home, histori.class);
        View recap = tab(screen, 5);
        RecyclerView list = recap.findViewById(R.id.recyclerview_rekaptrx);
        waitRows(list, 20);
        loadMore(list, 22);
        waitFor(() -> text(recap, R.id.total).equals("22.000"));
    }

    /** A new date range replaces the recap's rows. */
    @Test
    public void recapShowsOnlyNewRange() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        View recap = tab(screen, 4);
        RecyclerView list = recap.findViewById(R.id.recyclerview_rekaptrx);
        waitRows(list, 1);
        pickRange(screen, 3, 3);
        waitFor(() -> text(recap, R.id.txtjml).equals("Omset (1 Trx) :"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("X25", text(row(list, 0), R.id.txtkodeproduk));
    }

    /** A Bluetooth adapter, on or off, with one paired printer. */
    private static void bluetooth(boolean on) {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(printer).setName("RPP58");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** The receipt dialog of the history's newest transaction. */
    private Dialog receipt(histori screen) {
        tapRow(tab(screen, 1).findViewById(R.id.rvhistorisaldo), 0);
        return dialogWith(R.id.printdetailpulsa);
    }

    /** Chooses the printer in the paired-device list the screen opened, and hands the choice back. */
    private void choosePrinter(Activity screen, ShadowActivity.IntentForResult pick) {
        assertEquals(ListPairedDevicesActivity.class.getName(), pick.intent.getComponent().getClassName());
        ListPairedDevicesActivity picker = Robolectric.buildActivity(ListPairedDevicesActivity.class, pick.intent).setup().get();
        ListView devices = picker.findViewById(R.id.paired_devices);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Waits for the receipt to reach the printer; the shadow socket's stream stays open, so the test ends the
     * printer reader thread as closing the socket does on a phone.
     */
    private void printed(histori screen) {
        waitFor(() -> ShadowToast.showedToast("Print sent"));
        ViewPager pager = screen.findViewById(R.id.container);
        ReflectionHelpers.setField(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1), "stopWorker", true);
    }

    /** A receipt gets a new price, is shared, and is printed on the paired printer chosen from the list. */
    @Test
    public void receiptRepricedSharedAndPrinted() {
        bluetooth(true);
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        Dialog receipt = receipt(screen);
        click(receipt.findViewById(R.id.btnsethargastrukpulsa));
        Dialog price = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d instanceof android.app.AlertDialog && editText(d.getWindow().getDecorView()) != null).findFirst().get();
        editText(price.getWindow().getDecorView()).setText("12000");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(text(receipt.getWindow().getDecorView(), R.id.printdetailpulsa).contains("Harga     : Rp.12.000"));
        click(receipt.findViewById(R.id.btnshareprintpulsa));
        Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("081322223333 SN77003", share.getStringExtra(Intent.EXTRA_TEXT));
        click(receipt.findViewById(R.id.btnprintpulsa));
        choosePrinter(screen, startedForResult(screen));
        printed(screen);
        assertTrue(ShadowToast.showedToast("Printing RPP58"));
    }

    /** With Bluetooth off the print asks to turn it on, and goes on to the printer list once it is on. */
    @Test
    public void printGoesOnAfterBluetoothIsTurnedOn() {
        bluetooth(false);
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        click(receipt(screen).findViewById(R.id.btnprintpulsa));
        ShadowActivity.IntentForResult enable = startedForResult(screen);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(screen).receiveResult(enable.intent, Activity.RESULT_OK, null);
        choosePrinter(screen, startedForResult(screen));
        printed(screen);
    }

    /** The downline list loads its second page on scrolling, and its search keeps the downlines found. */
    @Test
    public void downlineListPagesAndSearches() {
        drawer("device-rina", R.id.nav_item_downline);
        ActivityDownline screen = next(home, ActivityDownline.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitRows(list, 20);
        loadMore(list, 21);
        search(screen, R.id.action_search, "yusuf");
        waitRows(list, 1);
        assertEquals("Yusuf Mansur", text(row(list, 0), R.id.txt_nama));
    }

    /** The region pickers filter as the user types, and each lists only the places of the one picked before. */
    @Test
    public void regionPickersSearchAndFollowPick() {
        drawer(R.id.nav_item_downline);
        ActivityDownline list = next(home, ActivityDownline.class);
        click(list.findViewById(R.id.fab_add));
        ActivityTambahDownline form = next(list, ActivityTambahDownline.class);
        int[] fields = {R.id.tv_propinsi, R.id.tv_kota, R.id.tv_kecamatan};
        String[] picked = {"DKI Jakarta", "Jakarta Pusat", "Menteng"};
        for (int i = 0; i < 3; i++) {
            click(form.findViewById(fields[i]));
            java.util.List<Fragment> open = form.getSupportFragmentManager().getFragments();
            View picker = open.get(open.size() - 1).getView();
            RecyclerView places = picker.findViewById(R.id.recyclerView);
            if (i == 0) {
                waitRows(places, 2);
                type(picker, R.id.et_search, "jak");
            }
            waitRows(places, 1);
            tapRow(places, 0);
            assertEquals(picked[i], text(form.getWindow().getDecorView(), fields[i]));
        }
    }

    /** The Kirim Uang screen from the home's travel menu, its bank tab, the bank picked in the bank list. */
    private View bankForm(String bank) {
        home = home("device-budi");
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_travel), 3);
        KirimUang kirim = next(home, KirimUang.class);
        View form = fragment(kirim, fragment_kirimuang_kebank.class).getView();
        click(form.findViewById(R.id.txt_bank));
        RecyclerView banks = fragment(kirim, Fragment_Dialog_Banks.class).getView().findViewById(R.id.recyclerView);
        waitRows(banks, 3);
        for (int i = 0; i < 3; i++) {
            if (text(row(banks, i), R.id.title).equals(bank)) {
                tapRow(banks, i);
                break;
            }
        }
        waitFor(() -> text(form, R.id.txt_bank).equals(bank));
        return form;
    }

    /** The bank transfer up to the confirmation, which shows the holder of the account. */
    private void sendToBank(View form, String account, String amount) {
        type(form, R.id.txt_norek, account);
        type(form, R.id.txt_jumlah, amount);
        click(form.findViewById(R.id.btn_trf));
    }

    /** Money goes to a bank account after the inquiry shows its holder; the amount and fee are debited. */
    @Test
    public void sendsMoneyToBankAccount() {
        View form = bankForm("BANK BCA");
        sendToBank(form, "1234567890", "100000");
        dialogSaying("AHMAD FAUZI");
        type(dialogWith(R.id.txtpindialog).getWindow().getDecorView(), R.id.txtpindialog, "123456");
        press(DialogInterface.BUTTON_POSITIVE);
        TransferBankSuccess done = next((Activity) form.getContext(), TransferBankSuccess.class);
        assertEquals("AHMAD FAUZI", text(done.getWindow().getDecorView(), R.id.txt_namarek));
        assertTrue(text(done.getWindow().getDecorView(), R.id.txt_total).contains("102.500"));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_history, 0);
        RecyclerView list = tab(next(home, histori.class), 1).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 4);
        assertEquals("102.500", text(row(list, 0), R.id.txthistoritrx_harga));
    }

    /** An HTTP error or an account the bank does not know is refused at the inquiry; more than the saldo at the payment. */
    @Test
    public void unknownAccountOrLowSaldoIsRefused() {
        View form = bankForm("BANK BRI");
        httpErrors(true);
        sendToBank(form, "1234567890", "100000");
        dialogSaying("Terjadi kesalahan");
        press(DialogInterface.BUTTON_POSITIVE);
        httpErrors(false);
        sendToBank(form, "1234567890", "100000");
        dialogSaying("Nomor rekening yg anda masukkan salah");
        press(DialogInterface.BUTTON_POSITIVE);
        sendToBank(form, "009901000123456", "600000");
        dialogSaying("SRI WAHYUNI");
        type(dialogWith(R.id.txtpindialog).getWindow().getDecorView(), R.id.txtpindialog, "123456");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Saldo tidak mencukupi");
    }

    /** TRY AGAIN asks the reward history again once the server answers. */
    @Test
    public void rewardHistoryTryAgainLoads() throws Exception {
        drawer(R.id.nav_item_reward);
        int port = java.net.URI.create(backend.url()).getPort();
        backend.stop();
        ActivityReward reward = next(home, ActivityReward.class);
        ((TabLayout) reward.findViewById(R.id.tabreward)).getTabAt(1).select();
        waitFor(() -> snackbar(reward).contains("127.0.0.1"));
        backend = Backend.start(port);
        click(reward.findViewById(com.google.android.material.R.id.snackbar_action));
        waitRows(fragment(reward, Fragment_reward_histori.class).getView().findViewById(R.id.recyclerView), 1);
    }
}
