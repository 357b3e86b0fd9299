package irs.mobile.app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

import irs.mobile.app.Activity.ActivityDownline;
import irs.mobile.app.Activity.ActivityReward;
import irs.mobile.app.Activity.CetakUlang;
import irs.mobile.app.Activity.KirimUang;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.fragment.Fragment_RewardList;
import irs.mobile.app.fragment.Fragment_reward_histori;
import irs.mobile.app.fragment.fragment_transfersaldoserpul;

/** Jobs of history, recaps, receipts, rewards, downlines and transfers (areas/history-rewards-transfers.md). */
public class HistoryJobsTest extends JobTest {

    private MainHome home;

    /** The home of reseller R100; opens a drawer item. */
    private void drawer(int item) {
        chooseServer("IRS01");
        signIn("device-budi");
        home = Robolectric.buildActivity(MainHome.class).setup().get();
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

    private void waitRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The view of a row once the list has laid it out. */
    private View row(RecyclerView list, int position) {
        waitFor(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) return true;
            list.scrollToPosition(position);
            return false;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A1: the Transaksi tab lists today's transactions of the reseller with their status. */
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

    /** A1: a purchase made in the app is the newest row of the history, and its receipt can be printed again. */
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

    /** A1 rule: a refused request shows the failure snackbar. */
    @Test
    public void transactionHistoryFailureIsShown() {
        drawer(R.id.nav_item_history);
        chooseServer("IRS02");
        histori screen = next(home, histori.class);
        tab(screen, 1);
        assertEquals(screen.getString(R.string.failed_text), snackbar(screen));
    }

    /** A3: the Mutasi Saldo tab lists today's saldo mutations; a row shows its description. */
    @Test
    public void balanceMutationShowsDescription() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        RecyclerView list = tab(screen, 2).findViewById(R.id.rvhistorisaldo);
        waitRows(list, 3);
        tapRow(list, 0);
        assertEquals("Topup deposit via transfer BCA", ShadowToast.getTextOfLatestToast());
    }

    /** A4: the Topup Deposit tab lists today's top-ups. */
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

    /** A5: the Rekap Trx tab sums today's successful transactions per product. */
    @Test
    public void transactionRecapSumsSuccesses() {
        drawer(R.id.nav_item_history);
        histori screen = next(home, histori.class);
        View recap = tab(screen, 4);
        waitRows(recap.findViewById(R.id.recyclerview_rekaptrx), 1);
        assertEquals("Omset (2 Trx) :", text(recap, R.id.txtjml));
        assertEquals("21.000", text(recap, R.id.total));
    }

    /** A6: the Transfer Saldo tab lists today's transfers and their sum as soon as it shows. */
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

    /** A10: a reward is redeemed for its points. */
    @Test
    public void redeemsReward() {
        drawer(R.id.nav_item_reward);
        ActivityReward reward = next(home, ActivityReward.class);
        tapRow(fragment(reward, Fragment_RewardList.class).getView().findViewById(R.id.recyclerView), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Penukaran Pulsa 10.000 sedang diproses. Sisa poin 20");
    }

    /** A10 rule: a reward above the points held is refused. */
    @Test
    public void rewardAbovePointsIsRefused() {
        drawer(R.id.nav_item_reward);
        ActivityReward reward = next(home, ActivityReward.class);
        tapRow(fragment(reward, Fragment_RewardList.class).getView().findViewById(R.id.recyclerView), 1);
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Poin anda tidak mencukupi untuk Payung IRS");
    }

    /** A11: the history tab lists past redemptions with their status. */
    @Test
    public void rewardHistoryShowsStatus() {
        drawer(R.id.nav_item_reward);
        ActivityReward reward = next(home, ActivityReward.class);
        ((TabLayout) reward.findViewById(R.id.tabreward)).getTabAt(1).select();
        RecyclerView list = fragment(reward, Fragment_reward_histori.class).getView().findViewById(R.id.recyclerView);
        waitRows(list, 1);
        assertEquals("Berhasil", text(row(list, 0), R.id.txtstatus));
    }

    /** A11 rule: when the server can't be reached, the history tab says why. */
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
        chooseServer("IRS01");
        signIn("device-budi");
        home = Robolectric.buildActivity(MainHome.class).setup().get();
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_travel), 3);
        KirimUang kirim = next(home, KirimUang.class);
        ((TabLayout) kirim.findViewById(R.id.tabkirim)).getTabAt(1).select();
        View form = fragment(kirim, fragment_transfersaldoserpul.class).getView();
        type(form, R.id.txt_norek, to);
        type(form, R.id.txt_jumlah, amount);
        click(form.findViewById(R.id.btn_trf));
    }

    /** A12: saldo goes to another reseller found by phone number, after the PIN. */
    @Test
    public void transfersSaldoToReseller() {
        transferToReseller("081298765432", "20000");
        type(dialogWith(R.id.txtpindialog).getWindow().getDecorView(), R.id.txtpindialog, "123456");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("Transfer Rp 20.000 ke Siti Aminah (R101) berhasil");
    }

    /** A12 rules: an unknown destination, oneself and a reseller of another server code are refused at the inquiry. */
    @Test
    public void transferToUnknownSelfOrOtherServerIsRefused() {
        transferToReseller("089900000000", "20000");
        dialogSaying("Tujuan 089900000000 tidak ditemukan");
        transferToReseller("081234567890", "20000");
        dialogSaying("Tidak dapat transfer ke diri sendiri");
        transferToReseller("R200", "20000");
        dialogSaying("Tujuan R200 tidak ditemukan");
    }

    /** A17: a downline's price difference is changed from the list. */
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

    /** A18: the receipt of a past transaction is printed again with the counter fee added. */
    @Test
    public void reprintsReceipt() {
        drawer(R.id.nav_item_cetakulang);
        CetakUlang screen = next(home, CetakUlang.class);
        type(screen.getWindow().getDecorView(), R.id.txt_tujuan, "081322223333");
        type(screen.getWindow().getDecorView(), R.id.txt_jasaloket, "2000");
        click(screen.findViewById(R.id.btn_cetak));
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.txt_struk).contains("Harga : Rp 12.500"));
    }

    /** A18 rule: without a destination nothing is asked and the field says what is missing. */
    @Test
    public void reprintNeedsDestination() {
        drawer(R.id.nav_item_cetakulang);
        CetakUlang screen = next(home, CetakUlang.class);
        click(screen.findViewById(R.id.btn_cetak));
        assertEquals(screen.getString(R.string.hist_hint_cetak_tujuan),
                String.valueOf(((TextView) screen.findViewById(R.id.txt_tujuan)).getError()));
    }
}
