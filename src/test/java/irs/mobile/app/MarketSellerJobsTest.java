/*
 * Robolectric tests drive the seller side of the marketplace through real activities and check
 * both the screens and the records held by the backend fixture inherited from JobTest. Most tests
 * start from toko, which opens the shop dashboard from the home screen's fifth bottom tab, then
 * move on with next, act on views and dialogs, and read backend.records to confirm what was
 * stored. Some tests first change a fixture order's status so that the order lands in a chosen
 * history tab. The helpers pick, fill and orders each wait on a condition before they touch the
 * views they look up.
 */
package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.marketplace.ActivityDetailOrder;
import irs.mobile.app.marketplace.ActivityEditProdukSeller;
import irs.mobile.app.marketplace.ActivityEditToko;
import irs.mobile.app.marketplace.ActivitySaldoToko;
import irs.mobile.app.marketplace.ActivitySellerTambahRekening;
import irs.mobile.app.marketplace.ActivityTrackResult;
import irs.mobile.app.marketplace.ActivityTokoSaya;
import irs.mobile.app.marketplace.BukaToko;
import irs.mobile.app.marketplace.KurirSeller;
import irs.mobile.app.marketplace.ProdukToko;
import irs.mobile.app.marketplace.SellerOrderHistori;
import irs.mobile.app.marketplace.TambahProdukSecond;
import irs.mobile.app.marketplace.TambahProdukToko;

/** Marketplace, seller side: shop dashboard, open/edit shop, couriers, products, orders, balance and cash-out. */
public class MarketSellerJobsTest extends JobTest {
    /**
     * Set by toko and by hubShopTabCountsOrders; toko passes it to next as the activity that
     * started the dashboard.
     */
    private MainHome home;

    /** "Toko Saya" opened from the Akun tab of a reseller's home on IRS01, once it shows the shop or the open-shop panel. */
    private ActivityTokoSaya toko(String uid) {
        home = home(uid);
        // The tab steps below run only after the app-wide is_marketplace flag reads 1.
        waitFor(() -> BaseApp.getInstance().is_marketplace == 1);
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // Child index 4 is the fifth bottom tab, and its fragment is looked up by tag "5", so the
        // tag is the index plus one; hubShopTabCountsOrders follows the same rule with index 2 and
        // tag "3".
        click(tabs.getChildAt(4));
        click(home.getSupportFragmentManager().findFragmentByTag("5").getView().findViewById(R.id.lyt_tokosaya));
        ActivityTokoSaya toko = next(home, ActivityTokoSaya.class);
        // Either panel counts as loaded. lay_view_toko is expected for an owner such as Siti, and
        // lay_regtoko for a reseller without a shop such as Budi in openShop.
        waitFor(() -> toko.findViewById(R.id.lay_view_toko).getVisibility() == View.VISIBLE
                || toko.findViewById(R.id.lay_regtoko).getVisibility() == View.VISIBLE);
        return toko;
    }

    /** Siti's dashboard (R101 owns shop 1, "Siti Phone Store"). */
    private ActivityTokoSaya siti() {
        return toko("device-siti");
    }

    private static View root(Activity a) {
        // The decor view covers the whole window, so text and type can find any view on the screen
        // from it.
        return a.getWindow().getDecorView();
    }

    private JsonObject shop() {
        // Always the first market_shops record; the tests that read it expect it to be Siti's shop
        // 1.
        return backend.records("market_shops").get(0).getAsJsonObject();
    }

    private JsonObject order(String id) {
        // Linear scan on the id string; it returns null when no order matches, so the
        // order(...).get calls in the tests would throw rather than fail an assertion.
        for (JsonElement e : backend.records("market_orders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps a row of the picker fragment (province, city, district, category) shown over the screen. */
    private void pick(AppCompatActivity a, Class<? extends Fragment> picker, int row) {
        // A one-element array lets the lambda store the fragment it finds, because locals captured
        // by a lambda must be effectively final.
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments()) {
                // A fragment must match the class and already have a view so the recyclerView
                // lookup below has a root; if several match, the last one in the manager's list is
                // kept.
                if (picker.isInstance(x) && x.getView() != null) f[0] = x;
            }
            return f[0] != null;
        });
        tapRow(f[0].getView().findViewById(R.id.recyclerView), row);
    }

    /** Fills the product form's dialog with the given title and presses OK. */
    private void fill(String title, String... values) {
        // Same one-element array pattern as pick, so the lambda can hand back the dialog it finds.
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // Only showing AlertDialogs whose title equals the given text count; if two of
                // them share the title, the later one in getShownDialogs is kept.
                if (d.isShowing() && d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        // Values go to the EditTexts by position in layout order, so fill("Harga Produk", "15000",
        // "1", "20") writes 15000 into the first field, 1 into the second and 20 into the third.
        // Fields beyond the values stay untouched, and more values than fields throws
        // IndexOutOfBoundsException.
        List<View> fields = new java.util.ArrayList<>();
        collect(found[0].getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) ((EditText) fields.get(i)).setText(values[i]);
        click(found[0].getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Pre-order walk: a view is added before its children are visited, so the list follows the
     * order of the layout tree.
     */
    private static void collect(View v, List<View> into) {
        if (v instanceof EditText) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** A tab of the seller's order history; returns its list once it holds the given number of orders. */
    private RecyclerView orders(SellerOrderHistori screen, int tab, int count) {
        // Tab 0 is never clicked; the test relies on it being the page shown on arrival. The
        // adapter's page index must equal the tab index.
        if (tab > 0) click(((SmartTabLayout) screen.findViewById(R.id.viewpagertab)).getTabAt(tab));
        ViewPager pager = screen.findViewById(R.id.viewPage);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        // getPage can return null before the pager has created that fragment, so both the page and
        // its view are awaited.
        waitFor(() -> pages.getPage(tab) != null && pages.getPage(tab).getView() != null);
        RecyclerView list = pages.getPage(tab).getView().findViewById(R.id.recyclerView);
        // count is the number of orders the caller expects in that tab.
        waitRows(list, count);
        return list;
    }

    /** The dashboard shows the shop, its balance and the order counters. */
    @Test
    public void dashboardShowsShopAndCounters() {
        // Fixture values for Siti's shop: name, the city Bandung, and a balance containing
        // 150.000.
        View t = root(siti());
        assertEquals("Siti Phone Store", text(t, R.id.txtnamatoko));
        assertEquals("Bandung, Jawa Barat", text(t, R.id.txt_kota));
        assertTrue(text(t, R.id.txt_saldo).contains("150.000"));
        // Only the new-order counter is awaited; the other two counters are read right after it
        // shows 1, expecting one order in delivery and none delivered.
        waitFor(() -> text(t, R.id.txt_orderbaru).equals("1"));
        assertEquals("1", text(t, R.id.txt_sedangdikirim));
        assertEquals("0", text(t, R.id.txt_sampaitujuan));
    }

    /** The market hub's "Toko Saya" tab counts the shop's orders by state, as the dashboard does. */
    @Test
    public void hubShopTabCountsOrders() {
        home = home("device-siti");
        waitFor(() -> BaseApp.getInstance().is_marketplace == 1);
        // Index 2 is the third bottom tab, whose fragment carries tag "3".
        click(((ViewGroup) home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)).getChildAt(2));
        View hub = home.getSupportFragmentManager().findFragmentByTag("3").getView();
        ((ViewPager) hub.findViewById(R.id.container)).setCurrentItem(1);
        // The null check covers the page whose counters do not exist yet when the pager has just
        // switched.
        waitFor(() -> hub.findViewById(R.id.txt_orderbaru) != null && text(hub, R.id.txt_orderbaru).equals("1"));
        assertEquals("1", text(hub, R.id.txt_sedangdikirim));
    }

    /** A reseller without a shop opens one; the form closes with RESULT_OK and the dashboard shows the shop. */
    @Test
    public void openShop() {
        ActivityTokoSaya toko = toko("device-budi");
        click(toko.findViewById(R.id.btn_bukatoko));
        // The dashboard asks for a result with request code 1010. The form is then built by hand
        // from that intent, so its result is read from its shadow and is not delivered back to the
        // dashboard.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = startedForResult(toko);
        assertEquals(1010, asked.requestCode);
        BukaToko form = Robolectric.buildActivity(BukaToko.class, asked.intent).setup().get();
        // Pressing continue with nothing filled must be refused first, and the province is the
        // field named in the toast.
        click(form.findViewById(R.id.lanjut));
        assertEquals("Provinsi belum diisi", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.txt_provinsi));
        // Province, city and district are picked in that order, each from its first row.
        pick(form, irs.mobile.app.fragment.Fragment_province.class, 0);
        click(form.findViewById(R.id.txt_kota));
        pick(form, irs.mobile.app.fragment.Fragment_city.class, 0);
        click(form.findViewById(R.id.txt_kecamatan));
        pick(form, irs.mobile.app.fragment.Fragment_kecamatan.class, 0);
        type(root(form), R.id.txtnamatoko, "Budi Gadget");
        // The first row of the form's own list is tapped before continuing; which option that row
        // is is not asserted.
        tapRow(form.findViewById(R.id.recyclerview), 0);
        click(form.findViewById(R.id.lanjut));
        dialogSaying("Budi Gadget berhasil dibuka");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        JsonArray shops = backend.records("market_shops");
        // The new shop is the last market_shops record and its owner is R100, the reseller signed
        // in on device-budi.
        assertEquals("R100", shops.get(shops.size() - 1).getAsJsonObject().get("owner").getAsString());
    }

    /** The shop's tagline and open state are edited, a nameless shop is refused; the status badge opens and closes the shop. */
    @Test
    public void editShopAndOpenClose() {
        ActivityTokoSaya toko = siti();
        // Tapping the badge of an open shop closes it: the label becomes "Toko Tutup" and
        // toko_status becomes 0.
        click(toko.findViewById(R.id.txtstatustoko));
        waitFor(() -> text(root(toko), R.id.txtstatustoko).equals("Toko Tutup"));
        assertEquals(0, shop().get("toko_status").getAsInt());
        click(toko.findViewById(R.id.edittoko));
        ActivityEditToko edit = next(toko, ActivityEditToko.class);
        // A refused save says why and keeps the screen open.
        String name = text(root(edit), R.id.txtnamatoko);
        // The name read just before is typed back after the refusal, so the second save passes.
        type(root(edit), R.id.txtnamatoko, "");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(() -> "Nama toko belum diisi".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        type(root(edit), R.id.txtnamatoko, name);
        type(root(edit), R.id.txttagline, "Grosir aksesoris HP");
        ((android.widget.CompoundButton) edit.findViewById(R.id.switch1)).setChecked(true);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // A successful save finishes the edit screen, and only then are the stored tagline and
        // status checked.
        waitFor(edit::isFinishing);
        assertEquals("Grosir aksesoris HP", shop().get("toko_tagline").getAsString());
        assertEquals(1, shop().get("toko_status").getAsInt());
    }

    /** The seller adds a courier to the shop's list. */
    @Test
    public void couriersAreSaved() {
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.lyt_viewKurir));
        KurirSeller kurir = next(toko, KurirSeller.class);
        RecyclerView list = kurir.findViewById(R.id.recyclerview);
        // After tapping the third of the three listed couriers and saving, the shop's kurirs array
        // must hold three entries.
        waitRows(list, 3);
        tapRow(list, 2);
        shadowOf(kurir).clickMenuItem(R.id.action_save);
        waitFor(() -> "Kurir tersimpan".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, shop().getAsJsonArray("kurirs").size());
    }

    /** A product is added in two steps with two pictures; it is listed among the shop's products and buyers find it. */
    @Test
    public void addProductInTwoStepsAndList() {
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.add_product));
        TambahProdukToko first = next(toko, TambahProdukToko.class);
        click(first.findViewById(R.id.txt_category));
        pick(first, irs.mobile.app.marketplace.fragment.fragment_dialog_category.class, 0);
        type(root(first), R.id.txt_nama, "Tempered glass");
        click(first.findViewById(R.id.lanjut));
        TambahProdukSecond second = next(first, TambahProdukSecond.class);
        assertEquals("Tempered glass", text(root(second), R.id.txt_nama));
        click(second.findViewById(R.id.lyt_harga_produk));
        // Price 15000 goes into the dialog's first field, then 1 and 20 into the next two, in
        // layout order.
        fill("Harga Produk", "15000", "1", "20");
        click(second.findViewById(R.id.lyt_berat));
        fill("Berat Produk", "50");
        click(second.findViewById(R.id.txttambahgambar));
        // Both image URLs point at the fixture backend's img path; two additions give two entries
        // in product_images.
        fill("Tambah Gambar", backend.url() + "img/glass1.png");
        click(second.findViewById(R.id.txttambahgambar));
        fill("Tambah Gambar", backend.url() + "img/glass2.png");
        click(second.findViewById(R.id.lanjut));
        dialogSaying("Tempered glass tersimpan");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        click(toko.findViewById(R.id.lyt_viewbarang));
        ProdukToko list = next(toko, ProdukToko.class);
        // Three rows: the shop's two existing products, as editAndDeleteProduct also expects, plus
        // the new one.
        waitRows(list.findViewById(R.id.recyclerView), 3);
        JsonObject added = backend.records("products").get(backend.records("products").size() - 1).getAsJsonObject();
        assertEquals(2, added.getAsJsonArray("product_images").size());
        // Seller id "1" is Siti's shop 1.
        assertEquals("1", added.get("seller_id").getAsString());
        // Search is built directly, and the lowercase query "tempered" must return two results.
        ActivitySearch s = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("tempered");
        ((EditText) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ((RecyclerView) s.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
    }

    /** A product without a name is not saved. */
    @Test
    public void productNeedsName() {
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.add_product));
        TambahProdukToko first = next(toko, TambahProdukToko.class);
        click(first.findViewById(R.id.txt_category));
        pick(first, irs.mobile.app.marketplace.fragment.fragment_dialog_category.class, 0);
        click(first.findViewById(R.id.lanjut));
        TambahProdukSecond second = next(first, TambahProdukSecond.class);
        click(second.findViewById(R.id.lanjut));
        assertEquals("Nama produk belum diisi", ShadowToast.getTextOfLatestToast());
    }

    /** A product is edited from the shop's list, and another is deleted. */
    @Test
    public void editAndDeleteProduct() {
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.lyt_viewbarang));
        ProdukToko screen = next(toko, ProdukToko.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        tapRow(list, 0);
        // Tapping a product row offers a choice list: choice 1 leads to the delete confirmation,
        // and choice 0 below opens the edit screen.
        choose(1);
        dialogSaying("Hapus produk");
        press(DialogInterface.BUTTON_POSITIVE);
        waitRows(list, 1);
        tapRow(list, 0);
        choose(0);
        ActivityEditProdukSeller edit = next(screen, ActivityEditProdukSeller.class);
        // The edit form loads the product before its name shows; the price dialog is opened only
        // once the name is non-empty.
        waitFor(() -> !text(root(edit), R.id.txt_nama).isEmpty());
        click(edit.findViewById(R.id.lyt_harga_produk));
        fill("Harga Produk", "23000", "1", "40");
        click(edit.findViewById(R.id.lanjut));
        dialogSaying("tersimpan");
        List<JsonObject> left = new ArrayList<>();
        for (JsonElement e : backend.records("products")) {
            // Records without seller_id are skipped so that the getAsString call is never made on
            // a missing field.
            if (e.getAsJsonObject().has("seller_id") && e.getAsJsonObject().get("seller_id").getAsString().equals("1")) left.add(e.getAsJsonObject());
        }
        assertEquals(1, left.size());
        // Of Siti's two products one was deleted, and the one left must carry the new price 23000.
        assertEquals(23000, left.get(0).get("price").getAsInt());
    }

    /** The new order is listed under "Order Baru"; the seller accepts it, it leaves the list and is ready to ship. */
    @Test
    public void acceptNewOrder() {
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.lyt_riwayat));
        SellerOrderHistori screen = next(toko, SellerOrderHistori.class);
        // Tab 0 is the new-order list, expected to hold the single order MO901.
        RecyclerView list = orders(screen, 0, 1);
        View row = row(list, 0);
        assertEquals("MO901", text(row, R.id.txt_order_id));
        click(row);
        dialogSaying("Yakin akan Terima Order ini?");
        press(DialogInterface.BUTTON_POSITIVE);
        // lyt_no_item sits beside the list in the same parent and must become visible once the
        // accepted order leaves the new-order tab.
        View empty = ((View) list.getParent()).findViewById(R.id.lyt_no_item);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // An accepted order carries status 1.
        assertEquals(1, order("MO901").get("status").getAsInt());
    }

    /** An accepted order is shipped with a waybill, which is tracked at once; an empty waybill is refused. */
    @Test
    public void shipWithWaybill() {
        // Status 1 is set before the dashboard loads, so MO901 appears in tab 1 as an accepted
        // order; shipping below then moves it to status 2.
        order("MO901").addProperty("status", 1);
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.lyt_riwayat));
        SellerOrderHistori screen = next(toko, SellerOrderHistori.class);
        tapRow(orders(screen, 1, 1), 0);
        ActivityDetailOrder detail = next(screen, ActivityDetailOrder.class);
        click(detail.findViewById(R.id.btnInputResi));
        // The first submit of the waybill dialog has an empty field and must be refused with a
        // toast.
        dialogWith(R.id.txtnoresi);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Masukkan nomor resi kurir", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.btnInputResi));
        // dialogWith is called again to reach the field of the dialog that the second button click
        // shows.
        type(dialogWith(R.id.txtnoresi).getWindow().getDecorView(), R.id.txtnoresi, "POS778899");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("POS778899 tersimpan");
        // Saving the waybill sets status 2 and puts the number on the detail screen.
        assertEquals(2, order("MO901").get("status").getAsInt());
        assertEquals("POS778899", text(root(detail), R.id.txt_noresi));
        // The track button opens ActivityTrackResult right after the waybill is saved.
        click(detail.findViewById(R.id.btnLacak));
        next(detail, ActivityTrackResult.class);
    }

    /** A delivered order offers no waybill entry. */
    @Test
    public void deliveredOrderHasNoWaybillButton() {
        // Both status and delivery_status are set to 3, so MO900 appears in history tab 3.
        order("MO900").addProperty("status", 3);
        order("MO900").addProperty("delivery_status", 3);
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.lyt_riwayat));
        SellerOrderHistori screen = next(toko, SellerOrderHistori.class);
        tapRow(orders(screen, 3, 1), 0);
        ActivityDetailOrder detail = next(screen, ActivityDetailOrder.class);
        // The button must be GONE, not just hidden, for a delivered order.
        assertEquals(View.GONE, detail.findViewById(R.id.btnInputResi).getVisibility());
    }

    /** The saldo screen opened from the dashboard's balance, once its history and accounts are listed. */
    private ActivitySaldoToko saldo() {
        ActivityTokoSaya toko = siti();
        click(toko.findViewById(R.id.lay_saldotoko));
        ActivitySaldoToko s = next(toko, ActivitySaldoToko.class);
        // Both the history list and the account list must reach one row before a test uses them;
        // tests select that single account with tapRow at index 0.
        waitRows(s.findViewById(R.id.recyclerviewriwayat), 1);
        waitRows(s.findViewById(R.id.recyclerviewselectrekening), 1);
        return s;
    }

    /** The balance and its history show; part of it is cashed out to the account once, not doubled. */
    @Test
    public void balanceAndCashOut() {
        ActivitySaldoToko s = saldo();
        assertEquals("Rp 150.000", text(root(s), R.id.txtsaldo));
        tapRow(s.findViewById(R.id.recyclerviewselectrekening), 0);
        // Cashing out 50000 of the 150000 balance must leave 100000 in toko_saldo.
        type(root(s), R.id.txtjmltarik, "50000");
        click(s.findViewById(R.id.btn_tariksaldo));
        dialogSaying("Penarikan Rp 50.000 ke");
        assertEquals(100000, shop().get("toko_saldo").getAsInt());
        // The account list still holds one row after the cash-out.
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.recyclerviewselectrekening)).getAdapter().getItemCount());
    }

    /** The typed amount is checked against the minimum, and an amount above the balance is refused. */
    @Test
    public void cashOutRules() {
        ActivitySaldoToko s = saldo();
        tapRow(s.findViewById(R.id.recyclerviewselectrekening), 0);
        // 5000 is below the Rp 10.000 minimum and is refused in a snackbar.
        type(root(s), R.id.txtjmltarik, "5000");
        click(s.findViewById(R.id.btn_tariksaldo));
        assertEquals("Minimum Cashout adalah Rp 10.000", snackbar(s));
        // 200000 is above the 150000 balance and is refused in a dialog, and toko_saldo stays
        // 150000.
        type(root(s), R.id.txtjmltarik, "200000");
        click(s.findViewById(R.id.btn_tariksaldo));
        dialogSaying("Saldo toko tidak mencukupi");
        assertEquals(150000, shop().get("toko_saldo").getAsInt());
    }

    /** A payout account is added (empty name refused) and one is deleted by a swipe. */
    @Test
    public void addAndDeleteAccount() {
        ActivitySaldoToko s = saldo();
        click(s.findViewById(R.id.btn_addrekening));
        ActivitySellerTambahRekening add = next(s, ActivitySellerTambahRekening.class);
        type(root(add), R.id.txt_norek, "9876543210");
        // With only the account number typed, saving is refused for the missing holder name.
        click(add.findViewById(R.id.btn_addrekening));
        dialogSaying("Nama pemilik rekening belum diisi");
        press(DialogInterface.BUTTON_POSITIVE);
        type(root(add), R.id.txt_nama_rekening, "Siti Aminah");
        click(add.findViewById(R.id.btn_addrekening));
        // The message names BCA, a bank the test never picks, and market_banks grows to two
        // records.
        dialogSaying("BCA 9876543210 ditambahkan");
        assertEquals(2, backend.records("market_banks").size());
        RecyclerView accounts = s.findViewById(R.id.recyclerviewselectrekening);
        waitFor(() -> accounts.findViewHolderForAdapterPosition(0) != null);
        // onSwiped is called on the activity directly with LEFT as the direction, with no real
        // gesture.
        s.onSwiped(accounts.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        waitRows(accounts, 0);
        // After the swipe, the list is awaited empty and the first backend record must be the new
        // account 9876543210.
        assertEquals("9876543210", backend.records("market_banks").get(0).getAsJsonObject().get("norekening").getAsString());
    }

    /** Back over the shop form's province picker, or the account form's bank picker, closes the picker first. */
    @Test
    public void backClosesPickerFirst() {
        ActivityTokoSaya toko = toko("device-budi");
        click(toko.findViewById(R.id.btn_bukatoko));
        // The form is built only to open its picker; no result is checked here.
        BukaToko form = Robolectric.buildActivity(BukaToko.class, startedForResult(toko).intent).setup().get();
        click(form.findViewById(R.id.txt_provinsi));
        // backTwice is given the form while its province picker is open.
        backTwice(form);
        ActivitySaldoToko s = saldo();
        click(s.findViewById(R.id.btn_addrekening));
        ActivitySellerTambahRekening add = next(s, ActivitySellerTambahRekening.class);
        click(add.findViewById(R.id.txt_bank));
        // Same check on the account form while its bank picker is open.
        backTwice(add);
    }
}
