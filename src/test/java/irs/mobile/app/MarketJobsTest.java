package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.fcm.MyFirebaseMessagingService;
import irs.mobile.app.marketplace.ActivityDetailOrder;
import irs.mobile.app.marketplace.ActivitySemuaCategory;
import irs.mobile.app.marketplace.ActivityTrackResult;
import irs.mobile.app.marketplace.AlamatPengiriman;
import irs.mobile.app.marketplace.SellerPage;

/**
 * Marketplace, buyer side: market home, featured, categories, search, product details, cart, wishlist, address, courier,
 * checkout, my orders, confirm receipt, tracking, shop page, PPOB category, order-status push, the market hub; paging of the home grid and the shop page, cart weight, Back over a picker.
 */
public class MarketJobsTest extends JobTest {
    private MainHome home;

    /** Snackbars still showing play out while this test's application lives (their animations must not reach the next test). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The home of Budi (R100, saldo 500.000) on IRS01, whose market is open, once the profile has opened it. */
    private MainHome home() {
        home = home("device-budi");
        waitFor(() -> BaseApp.getInstance().is_marketplace == 1);
        return home;
    }

    /** The Pasar tab of the bottom bar, once its product grid is filled. */
    private View pasar() {
        home();
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(2));
        View v = home.getSupportFragmentManager().findFragmentByTag("3").getView();
        waitFor(() -> {
            RecyclerView grid = v.findViewById(R.id.recyclerView);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2;
        });
        return v;
    }

    /** The details of a product, opened from its tile on the Pasar grid (502 is the newest, then 501, both of Siti's shop). */
    private ActivityProductDetails details(int tile) {
        return details(tile, "Siti Phone Store");
    }

    private ActivityProductDetails details(int tile, String shop) {
        View v = pasar();
        tapRow(v.findViewById(R.id.recyclerView), tile);
        ActivityProductDetails d = next(home, ActivityProductDetails.class);
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.txtnamatoko).equals(shop));
        return d;
    }

    /**
     * The history screen's "Belanja" tab (my purchases), once its list has the given rows; the list is looked up
     * afresh each time, as the pager may build the tab's view again.
     */
    private Supplier<RecyclerView> myOrders(int count) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_history, 0);
        histori screen = next(home, histori.class);
        click(((SmartTabLayout) screen.findViewById(R.id.viewpagertab)).getTabAt(0));
        ViewPager pager = screen.findViewById(R.id.container);
        Fragment f = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        Supplier<RecyclerView> list = () -> f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.get() != null && list.get().getAdapter() != null && list.get().getAdapter().getItemCount() == count);
        return list;
    }

    private View row(Supplier<RecyclerView> list, int position) {
        waitFor(() -> {
            if (list.get().findViewHolderForAdapterPosition(position) != null) return true;
            list.get().scrollToPosition(position);
            return false;
        });
        return list.get().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Pasar tab shows the open shops' products, newest first, with their prices, down to the last page. */
    @Test
    public void marketHomeListsProducts() {
        RecyclerView grid = pasar().findViewById(R.id.recyclerView);
        assertEquals("Beras 5 kg", text(row(grid, 0), R.id.name));
        assertTrue(text(row(grid, 0), R.id.price).contains("60.000"));
        assertEquals("Kabel data USB-C", text(row(grid, 1), R.id.name));
        waitFor(() -> grid.getAdapter().getItemCount() == 13 && row(grid, 12).findViewById(R.id.name) != null);
        assertEquals("Casing HP silikon", text(row(grid, 12), R.id.name));
    }

    /** The home's featured products open a product's details with its shop and stock; its picture opens full screen. */
    @Test
    public void featuredProductOpensDetails() {
        home();
        RecyclerView featured = home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerViewfeaturedproduct);
        tapRow(featured, 0);
        ActivityProductDetails d = next(home, ActivityProductDetails.class);
        View v = d.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.txtnamatoko).equals("Siti Phone Store"));
        assertTrue(text(v, R.id.txtstok).contains("40"));
        assertEquals("Bandung", text(v, R.id.txt_kota));
        ViewPager pictures = d.findViewById(R.id.pager);
        waitFor(() -> pictures.getChildCount() > 0);
        click(pictures.getChildAt(0));
        ActivityFullScreenImage full = next(d, ActivityFullScreenImage.class);
        assertEquals("1 dari 1", text(full.getWindow().getDecorView(), R.id.text_page));
    }

    /** Taps the home's service tile with the label. */
    private void tile(String label) {
        RecyclerView menu = home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.rvvppobmenu);
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getItemCount(); i++) {
                if (labelled(row(menu, i), label)) at[0] = i;
            }
            return at[0] >= 0;
        });
        tapRow(menu, at[0]);
    }

    private static boolean labelled(View v, String label) {
        if (v instanceof TextView) return label.contentEquals(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (labelled(((ViewGroup) v).getChildAt(i), label)) return true;
        }
        return false;
    }

    /** The home's "Belanja" tile lists the market categories; one opens its products. */
    @Test
    public void shoppingTileListsCategories() {
        home();
        tile("Belanja");
        ActivityCategoryEcommerce e = next(home, ActivityCategoryEcommerce.class);
        RecyclerView grid = e.findViewById(R.id.recyclerView);
        waitRows(grid, 2);
        tapRow(grid, 1);
        ActivityCategoryDetails sembako = next(e, ActivityCategoryDetails.class);
        RecyclerView products = sembako.findViewById(R.id.recyclerView);
        waitRows(products, 1);
        assertEquals("Beras 5 kg", text(row(products, 0), R.id.name));
    }

    /** The home's "E-Money" tile lists the operators of that category; one opens its products. */
    @Test
    public void eMoneyTileListsOperators() {
        home();
        tile("E-Money");
        CategoryActivity c = next(home, CategoryActivity.class);
        RecyclerView list = c.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        tapRow(list, 1);
        assertEquals("DANA", started(c).getStringExtra("EXTRA_IDOPERATOR"));
    }

    /** "see all" lists every category; a category lists only its products. */
    @Test
    public void categoryListsItsProducts() {
        click(pasar().findViewById(R.id.showallservices));
        ActivitySemuaCategory all = next(home, ActivitySemuaCategory.class);
        RecyclerView grid = all.findViewById(R.id.recyclerView);
        waitRows(grid, 2);
        tapRow(grid, 1);
        ActivityCategoryDetails sembako = next(all, ActivityCategoryDetails.class);
        RecyclerView products = sembako.findViewById(R.id.recyclerView);
        waitRows(products, 1);
        assertEquals("Beras 5 kg", text(row(products, 0), R.id.name));
    }

    /** The search finds products by a part of their name; an unknown word shows the empty view. */
    @Test
    public void searchFindsByName() {
        click(pasar().findViewById(R.id.fab));
        ActivitySearch s = next(home, ActivitySearch.class);
        EditText q = s.findViewById(R.id.et_search);
        q.setText("usb");
        q.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = s.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && text(row(list, 0), R.id.name).equals("Kabel data USB-C"));
        q.setText("televisi");
        q.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> s.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE);
    }

    /** A product starred in its details is in the wishlist of the drawer. */
    @Test
    public void wishlistKeepsStarredProduct() {
        ActivityProductDetails d = details(1);
        shadowOf(d).clickMenuItem(R.id.action_wish);
        assertEquals(1, new DatabaseHandler(d).getWishlistSize());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_whishlist, 0);
        ActivityWishlist w = next(home, ActivityWishlist.class);
        RecyclerView list = w.findViewById(R.id.recyclerView);
        waitRows(list, 1);
        tapRow(list, 0);
        assertEquals(ActivityProductDetails.class.getName(), started(w).getComponent().getClassName());
    }

    /** The seller box of a product opens the shop page with the shop's products. */
    @Test
    public void sellerPageListsShopProducts() {
        ActivityProductDetails d = details(0);
        click(d.findViewById(R.id.lay_seller));
        SellerPage shop = next(d, SellerPage.class);
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        waitRows(list, 2);
        assertEquals("Toko Buka", text(shop.getWindow().getDecorView(), R.id.txtstatustoko));
    }

    /** The shop page keeps its first page and adds the next one as the list scrolls down. */
    @Test
    public void sellerPageLoadsNextPage() {
        ActivityProductDetails d = details(2, "Dewi Aksesoris");
        click(d.findViewById(R.id.lay_seller));
        SellerPage shop = next(d, SellerPage.class);
        RecyclerView list = shop.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 11 && row(list, 10).findViewById(R.id.name) != null);
        assertEquals("Speaker bluetooth", text(row(list, 0), R.id.name));
        assertEquals("Casing HP silikon", text(row(list, 10), R.id.name));
    }

    /** Address through the app's pickers (Bandung, Coblong), handed back to the checkout. */
    private void address(ActivityCheckout c) {
        click(c.findViewById(R.id.ly_delivery));
        ShadowActivity.IntentForResult asked = startedForResult(c);
        AlamatPengiriman a = Robolectric.buildActivity(AlamatPengiriman.class, asked.intent).setup().get();
        View v = a.getWindow().getDecorView();
        type(v, R.id.txt_penerima, "Budi Santoso");
        type(v, R.id.txt_telp_penerima, "081234567890");
        type(v, R.id.txt_alamat_lengkap, "Jl. Merdeka 1");
        for (int id : new int[]{R.id.txt_provinsi, R.id.txt_kota, R.id.txt_kecamatan}) {
            click(a.findViewById(id));
            List<Fragment> open = a.getSupportFragmentManager().getFragments();
            tapRow((RecyclerView) open.get(open.size() - 1).getView().findViewById(R.id.recyclerView), 0);
            waitFor(() -> ((TextView) a.findViewById(id)).getText().length() > 0);
        }
        click(a.findViewById(R.id.btn_save));
        shadowOf(c).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** Picks a row of the checkout's courier sheet holding the words. */
    private void sheet(ActivityCheckout c, String words) {
        ListView list = c.findViewById(R.id.listkurir);
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).contains(words)) at[0] = i;
            }
            return at[0] >= 0;
        });
        list.performItemClick(null, at[0], at[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Two of a product into the cart, an address, JNE REG for 200 g within Bandung, checkout; the order is in my purchases. */
    @Test
    public void buyerChecksOutCart() {
        ActivityProductDetails d = details(1);
        click(d.findViewById(R.id.btn_addtocart2));
        click(d.findViewById(R.id.btn_addtocart));
        ActivityShoppingCart cart = next(d, ActivityShoppingCart.class);
        assertEquals("Rp 50.000", text(cart.getWindow().getDecorView(), R.id.price_total));
        click(cart.findViewById(R.id.btncheckout));
        ActivityCheckout c = next(cart, ActivityCheckout.class);
        address(c);
        assertEquals("Coblong", text(c.getWindow().getDecorView(), R.id.district));
        click(c.findViewById(R.id.kurir));
        sheet(c, "JNE");
        sheet(c, "REG");
        assertEquals("Rp 9.000", text(c.getWindow().getDecorView(), R.id.biaya_kirim));
        click(c.findViewById(R.id.btn_bayar));
        dialogSaying("berhasil dibuat");
        assertEquals(0, new DatabaseHandler(c).getActiveCartSize());
        Supplier<RecyclerView> orders = myOrders(2);
        assertEquals("Order Baru", text(row(orders, 0), R.id.txt_status));
        assertTrue(text(row(orders, 0), R.id.txt_total).contains("59.000"));

        // The order-status push of this order updates the phone's copy of it and shows a notification.
        String id = text(row(orders, 0), R.id.txt_order_id);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Pesanan " + id);
        data.put("content", "Pesanan anda siap dikirim");
        data.put("type", "PROCESS_ORDER");
        data.put("code", id);
        data.put("status", "Siap Kirim");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("irs@fcm.googleapis.com").setData(data).build());
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Pesanan " + id, shadowOf(nm).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
        try (Cursor status = new DatabaseHandler(home).getReadableDatabase()
                .rawQuery("SELECT status FROM product_order WHERE serial = ?", new String[]{id})) {
            assertTrue(status.moveToFirst());
            assertEquals("Siap Kirim", status.getString(0));
        }
    }

    /** Rule: the order is refused when the stock is lower than the amount; the cart stays. */
    @Test
    public void stockTooLowRefusesOrder() {
        ActivityProductDetails d = details(0);
        click(d.findViewById(R.id.btn_addtocart));
        ActivityShoppingCart cart = next(d, ActivityShoppingCart.class);
        for (int i = 1; i < 16; i++) click(row(() -> cart.findViewById(R.id.recyclerView), 0).findViewById(R.id.bt_plus));
        assertEquals("16", text(row(() -> cart.findViewById(R.id.recyclerView), 0), R.id.amount));
        click(cart.findViewById(R.id.btncheckout));
        ActivityCheckout c = next(cart, ActivityCheckout.class);
        address(c);
        click(c.findViewById(R.id.kurir));
        sheet(c, "POS");
        sheet(c, "Kilat");
        click(c.findViewById(R.id.btn_bayar));
        dialogSaying("Stok Beras 5 kg tidak mencukupi (sisa 15)");
        assertEquals(1, new DatabaseHandler(c).getActiveCartSize());
    }

    /** Rules: an empty cart cannot check out; without an address the courier asks for one. */
    @Test
    public void emptyCartAndMissingAddress() {
        home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_cart, 0);
        ActivityShoppingCart cart = next(home, ActivityShoppingCart.class);
        click(cart.findViewById(R.id.btncheckout));
        assertEquals(cart.getString(R.string.msg_cart_empty), snackbar(cart));

        ActivityProductDetails d = details(1);
        click(d.findViewById(R.id.btn_addtocart));
        cart = next(d, ActivityShoppingCart.class);
        click(cart.findViewById(R.id.btncheckout));
        ActivityCheckout c = next(cart, ActivityCheckout.class);
        click(c.findViewById(R.id.kurir));
        assertEquals("Isi alamat pengiriman terlebih dahulu", ShadowToast.getTextOfLatestToast());
        assertEquals(AlamatPengiriman.class.getName(), startedForResult(c).intent.getComponent().getClassName());
    }

    /** A shipped purchase is tracked by its waybill; the checkpoints come from the courier. */
    @Test
    public void trackShippedOrder() {
        home();
        Supplier<RecyclerView> orders = myOrders(1);
        assertEquals("Sedang Dikirim", text(row(orders, 0), R.id.txt_status));
        click(row(orders, 0));
        ActivityDetailOrder o = next((android.app.Activity) orders.get().getContext(), ActivityDetailOrder.class);
        click(o.findViewById(R.id.btnLacak));
        ActivityTrackResult t = next(o, ActivityTrackResult.class);
        RecyclerView list = t.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        assertTrue(text(row(list, 1), R.id.txt_keterangan).contains("Bandung"));
    }

    /** A shipped purchase, once received and confirmed, is done and its money goes to the shop's balance. */
    @Test
    public void buyerConfirmsReceipt() {
        home();
        Supplier<RecyclerView> orders = myOrders(1);
        click(row(orders, 0));
        ActivityDetailOrder o = next((android.app.Activity) orders.get().getContext(), ActivityDetailOrder.class);
        click(o.findViewById(R.id.btnterimabarang));
        dialogSaying("sudah terima barang");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("pembayaran telah diteruskan ke penjual");
        JsonObject order = backend.records("market_orders").get(0).getAsJsonObject();
        assertEquals("MO900", order.get("id").getAsString());
        assertEquals(3, order.get("status").getAsInt());
        assertEquals(209000, backend.records("market_shops").get(0).getAsJsonObject().get("toko_saldo").getAsInt());
    }

    /**
     * The market tab is the hub with the "Pasar" and "Toko Saya" tabs; its search action opens the search once, and
     * its pages leave the other tabs' menus alone.
     */
    @Test
    public void marketHubShowsTabsAndSearch() {
        TabLayout tabs = pasar().findViewById(R.id.tabpasar);
        assertEquals("Pasar", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Toko Saya", String.valueOf(tabs.getTabAt(1).getText()));
        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(ActivitySearch.class.getName(), started(home).getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The hub's pages are its own: once another tab shows, its menu is that tab's alone.
        click(((ViewGroup) home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)).getChildAt(3));
        waitFor(() -> shadowOf(home).getOptionsMenu().findItem(R.id.action_delete) != null);
        assertNull(shadowOf(home).getOptionsMenu().findItem(R.id.action_search));
    }

    /** With a line in the cart the hub's cart action shows the count; a tap on it opens the cart. */
    @Test
    public void hubCartBadgeCountsAndOpensCart() {
        click(details(1).findViewById(R.id.btn_addtocart2));
        pasar();
        View cart = shadowOf(home).getOptionsMenu().findItem(R.id.action_cart).getActionView();
        assertEquals("1", text(cart, R.id.counter));
        click(cart);
        assertEquals(ActivityShoppingCart.class.getName(), started(home).getComponent().getClassName());
    }

    /** The cart tab's + and − change the amount, the total and the line's weight by one piece each. */
    @Test
    public void cartTabPlusMinusKeepsPieceWeight() {
        ActivityProductDetails d = details(1);
        click(d.findViewById(R.id.btn_addtocart2));
        home = Robolectric.buildActivity(MainHome.class).setup().get();
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(3));
        View tab = home.getSupportFragmentManager().findFragmentByTag("4").getView();
        for (int button : new int[]{R.id.bt_plus, R.id.bt_plus, R.id.bt_minus}) {
            click(row(() -> tab.findViewById(R.id.recyclerView), 0).findViewById(button));
        }
        assertEquals("2", text(row(() -> tab.findViewById(R.id.recyclerView), 0), R.id.amount));
        assertEquals("Rp 50.000", text(tab, R.id.price_total));
        assertEquals(200, new DatabaseHandler(home).getActiveCartList().get(0).berat);
    }

    /** Back while a region picker is open closes only the picker; the next Back leaves the address form. */
    @Test
    public void backClosesPickerFirst() {
        ActivityProductDetails d = details(1);
        click(d.findViewById(R.id.btn_addtocart));
        ActivityShoppingCart cart = next(d, ActivityShoppingCart.class);
        click(cart.findViewById(R.id.btncheckout));
        ActivityCheckout c = next(cart, ActivityCheckout.class);
        click(c.findViewById(R.id.ly_delivery));
        AlamatPengiriman a = Robolectric.buildActivity(AlamatPengiriman.class, startedForResult(c).intent).setup().get();
        click(a.findViewById(R.id.txt_provinsi));
        backTwice(a);
    }
}
