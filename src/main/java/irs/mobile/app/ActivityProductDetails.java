/*
 * Loads one marketplace product by the id passed to navigate, fills the screen from the response,
 * and then asks for the same seller's other products. requestProductDetails is the entry point.
 * Its success sets product and seller, which are read by displayProduct, displaySeller,
 * requestOtherProducts, the wishlist menu and the cart actions. Both stay null until then, so
 * those methods return early or do nothing before the response arrives. Cart writes go through
 * DatabaseHandler and SharePref together: saveToCart stores the line and then records the seller,
 * and addToCart compares against that recorded seller before writing.
 */
package irs.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.adapter.AdapterProductImage;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.connection.callbacks.CallbackProductDetails;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.marketplace.SellerPage;
import irs.mobile.app.marketplace.adapter.AdapterfeaturedProduct;
import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.model.Cart;
import irs.mobile.app.model.Product;
import irs.mobile.app.model.ProductImage;
import irs.mobile.app.model.SortBy;
import irs.mobile.app.model.Wishlist;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One marketplace product (GET marketplace/product/detail): pictures, price, specifications,
 * description, the shop that sells it and other products of that shop. The product can be put in
 * the cart, bought at once (cart, then the cart screen) or kept in the wishlist. The cart holds
 * products of one shop only: its shop is kept in SharePref (seller id and name).
 */
public class ActivityProductDetails extends AppCompatActivity {

    /**
     * Intent extra keys written by navigate and read back in onCreate. The id travels as a
     * Serializable Long, so a missing extra reads back as null.
     */
    private static final String EXTRA_OBJECT_ID = "key.EXTRA_OBJECT_ID";
    private static final String EXTRA_FROM_NOTIF = "key.EXTRA_FROM_NOTIF";

    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txtnamatoko)
    TextView txtnamatoko;
    @BindView(R.id.txttagline)
    TextView txttagline;
    @BindView(R.id.txt_kota)
    TextView txtKota;
    @BindView(R.id.lay_seller)
    LinearLayout laySeller;
    @BindView(R.id.btn_addtocart)
    Button btnAddtocart;
    @BindView(R.id.btn_addtocart2)
    Button btnAddtocart2;
    @BindView(R.id.recyclerViewProdukLainnya)
    RecyclerView recyclerViewProdukLainnya;
    @BindView(R.id.txtstatustoko)
    TextView txtstatustoko;
    @BindView(R.id.txtwaktuonline)
    TextView txtwaktuonline;
    @BindView(R.id.txton)
    TextView txton;
    @BindView(R.id.txtberat)
    TextView txtberat;
    @BindView(R.id.txtkondisi)
    TextView txtkondisi;
    @BindView(R.id.txtstok)
    TextView txtstok;
    @BindView(R.id.txtminpesan)
    TextView txtminpesan;
    @BindView(R.id.txtkategori)
    TextView txtkategori;

    /**
     * Null when the extra was absent; requestProductDetails then sends nothing.
     */
    private Long productId;
    private boolean fromNotif;
    /**
     * Both stay null until the details call succeeds; the cart, wishlist and seller code checks
     * them before use.
     */
    private Product product;
    private Seller seller;
    private DatabaseHandler db;
    private View parentView;
    private View lytProgress;
    private View lytContent;
    /**
     * Set in onCreateOptionsMenu, which can run before or after the product arrives. For that
     * reason refreshWishMenu is called from both places and returns until both the menu and the
     * product exist.
     */
    private MenuItem wishMenu;

    /**
     * @param fromNotif true when opened from a push notification: Back then leads to the home
     *                  screen instead of closing the app.
     */
    public static void navigate(Activity activity, Long id, boolean fromNotif) {
        Intent i = new Intent(activity, ActivityProductDetails.class);
        i.putExtra(EXTRA_OBJECT_ID, id);
        i.putExtra(EXTRA_FROM_NOTIF, fromNotif);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        db = new DatabaseHandler(this);
        productId = (Long) getIntent().getSerializableExtra(EXTRA_OBJECT_ID);
        fromNotif = getIntent().getBooleanExtra(EXTRA_FROM_NOTIF, false);
        parentView = findViewById(R.id.parent_view);
        lytProgress = findViewById(R.id.lyt_progress);
        lytContent = findViewById(R.id.lyt_content);
        initToolbar();
        // Horizontal row for the shop's other products, with nested scrolling off so the row does
        // not take part in the enclosing page's scrolling.
        recyclerViewProdukLainnya.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewProdukLainnya.setNestedScrollingEnabled(false);
        requestProductDetails();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Tools.systemBarLolipop(this);
    }

    private void requestProductDetails() {
        // With no id or no signed-in user, nothing is requested and neither progress nor an error
        // is shown. The user's uid and the server id from SharePref go with every marketplace
        // request.
        if (productId == null || FirebaseAuth.getInstance().getCurrentUser() == null) return;
        showProgress(true);
        RestAdapter.createAPI_Marketplace().getProductDetails(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), productId).enqueue(new Callback<CallbackProductDetails>() {
            @Override
            public void onResponse(Call<CallbackProductDetails> call, Response<CallbackProductDetails> response) {
                CallbackProductDetails resp = response.body();
                // A null body (as with an HTTP error), a success flag that is not TRUE, or a
                // missing product all count as failure.
                if (resp != null && Boolean.TRUE.equals(resp.success) && resp.product != null) {
                    product = resp.product;
                    seller = resp.seller;
                    // The content is made visible before it is filled. The other products are
                    // fetched only now because they need seller.id from this response.
                    showProgress(false);
                    displayProduct();
                    displaySeller();
                    requestOtherProducts();
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CallbackProductDetails> call, Throwable t) {
                // The failure is only logged; the user sees the same retry Snackbar as for a bad
                // response.
                Log.v("productDetails", String.valueOf(t.getMessage()));
                onFailRequest();
            }
        });
    }

    private void showProgress(boolean show) {
        lytProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        lytContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void onFailRequest() {
        // Hides only the spinner, while the content stays hidden from showProgress(true). The
        // indefinite Snackbar's Try again starts the whole request over, which shows progress
        // again.
        lytProgress.setVisibility(View.GONE);
        Snackbar.make(parentView, R.string.failed_text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, view -> requestProductDetails())
                .show();
    }

    private void displayProduct() {
        ((TextView) findViewById(R.id.title)).setText(product.name);
        TextView price = findViewById(R.id.price);
        TextView priceStrike = findViewById(R.id.price_strike);
        // A discount above zero becomes the shown price and the normal price is struck through; a
        // null or zero discount shows only the normal price. Example: price 100000 with discount
        // 80000 shows 80000 as the price and 100000 struck through.
        if (product.price_discount != null && product.price_discount > 0) {
            price.setText(String.format("Rp %s", Tools.getFormattedPrice(product.price_discount, this)));
            priceStrike.setText(String.format("Rp %s", Tools.getFormattedPrice(product.price, this)));
            priceStrike.setPaintFlags(priceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceStrike.setVisibility(View.VISIBLE);
        } else {
            price.setText(String.format("Rp %s", Tools.getFormattedPrice(product.price, this)));
            priceStrike.setVisibility(View.GONE);
        }
        txtContent.setText(product.description);
        // Weight is always shown in grams, whatever unit the product uses.
        int berat = weightGram(product);
        txtberat.setText(String.format("%d gram", berat));
        // condition 1 shows Bekas and any other value shows Baru. Null stock shows a dash, and a
        // minimum order below 1 shows as 1, the same floor saveToCart uses.
        txtkondisi.setText(product.condition == 1 ? "Bekas" : "Baru");
        txtstok.setText(product.stock == null ? "-" : String.valueOf(product.stock));
        txtminpesan.setText(String.valueOf(Math.max(1, product.min_order)));
        txtkategori.setText(product.category_name);
        displayImages();
        refreshWishMenu();
    }

    /** Product pictures in a pager; a tap opens them full screen. */
    private void displayImages() {
        // The list is copied so the fallback picture below is not added to the product's own list.
        // With no gallery pictures, the main image alone is shown.
        final List<ProductImage> images = new ArrayList<>(product.product_images);
        if (images.isEmpty() && product.image != null) {
            ProductImage main = new ProductImage();
            main.name = product.image;
            main.product_id = product.id;
            images.add(main);
        }
        ViewPager pager = findViewById(R.id.pager);
        AdapterProductImage adapter = new AdapterProductImage(this, images);
        pager.setAdapter(adapter);
        // The URLs are built at tap time from the same list the pager shows, so position points to
        // the same picture in the full-screen view.
        adapter.setOnItemClickListener((view, obj, position) -> {
            ArrayList<String> urls = new ArrayList<>();
            for (ProductImage img : images) urls.add(img.name);
            Intent i = new Intent(this, ActivityFullScreenImage.class);
            i.putStringArrayListExtra(ActivityFullScreenImage.EXTRA_IMGS, urls);
            i.putExtra(ActivityFullScreenImage.EXTRA_POS, position);
            startActivity(i);
        });
    }

    private void displaySeller() {
        // Without seller data the whole shop block is hidden; requestOtherProducts also stops on a
        // null seller.
        if (seller == null) {
            laySeller.setVisibility(View.GONE);
            return;
        }
        txtnamatoko.setText(seller.toko_name);
        txttagline.setText(seller.toko_tagline);
        txtKota.setText(seller.city_name);
        txtwaktuonline.setText(seller.waktu);
        // toko_status 1 is shown as open on green; any other value is shown as closed on red.
        if (seller.toko_status == 1) {
            txtstatustoko.setText("Toko Buka");
            txtstatustoko.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectange_green));
        } else {
            txtstatustoko.setText("Toko Tutup");
            txtstatustoko.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectange_red));
        }
    }

    /** Other products of the same shop, this one left out. */
    private void requestOtherProducts() {
        // seller.id is a String but the page call needs an int. An id that does not parse skips
        // the section silently, leaving it as the layout has it.
        if (seller == null || seller.id == null || FirebaseAuth.getInstance().getCurrentUser() == null) return;
        int sellerId;
        try {
            sellerId = Integer.parseInt(seller.id);
        } catch (NumberFormatException e) {
            return;
        }
        // Uses the first sort of the app's list, page 1 only, an empty query and 0L. So there are
        // at most PRODUCT_PER_REQUEST candidates before this product is removed.
        SortBy sort = BaseApp.getInstance().getSorts().get(0);
        RestAdapter.createAPI_Marketplace().getSellerProductPage(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), sellerId, 1, Appconfig.PRODUCT_PER_REQUEST,
                "", 0L, sort.column, sort.order).enqueue(new Callback<CallbackProduct>() {
            @Override
            public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                CallbackProduct resp = response.body();
                if (resp == null || !Boolean.TRUE.equals(resp.success)) return;
                List<Product> others = new ArrayList<>();
                // Drops this product and any item without an id. Long.equals compares values, so
                // ids match even as different boxed objects.
                for (Product p : resp.products) {
                    if (p.id != null && !p.id.equals(productId)) others.add(p);
                }
                // The section is hidden when nothing remains, for example when this is the only
                // product the page returned.
                findViewById(R.id.lyt_produk_lainnya).setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
                AdapterfeaturedProduct adapter = new AdapterfeaturedProduct(ActivityProductDetails.this, recyclerViewProdukLainnya, others);
                // Another details screen opens on top of this one, marked as not coming from a
                // notification.
                adapter.setOnItemClickListener((view, obj, position) -> navigate(ActivityProductDetails.this, obj.id, false));
                recyclerViewProdukLainnya.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<CallbackProduct> call, Throwable t) {
                Log.v("otherProducts", String.valueOf(t.getMessage()));
            }
        });
    }

    void klikseller() {
        // Does nothing until the details have loaded.
        if (seller != null) SellerPage.navigate(this, seller.id, seller.toko_name);
    }

    /** Buy now: into the cart, then the cart screen to check out. */
    void belisekarang() {
        // The cart screen opens only after the product is actually saved, including after the
        // shop-switch dialog is confirmed.
        addToCart(() -> ActivityShoppingCart.navigate(this));
    }

    void addcart2() {
        // The Snackbar's action opens the cart.
        addToCart(() -> Snackbar.make(parentView, "Produk ditambahkan ke keranjang", Snackbar.LENGTH_SHORT)
                .setAction("Lihat", view -> ActivityShoppingCart.navigate(this))
                .show());
    }

    /**
     * Adds one more of the product (at least its minimum order) to the cart. A cart that holds
     * another shop's products must be emptied first, which the user is asked to confirm.
     */
    private void addToCart(final Runnable onAdded) {
        // Before the details load, the cart buttons do nothing.
        if (product == null || seller == null) return;
        // Null stock is taken as unknown and not blocked; zero or less stops here.
        if (product.stock != null && product.stock <= 0) {
            Toast.makeText(this, "Stok produk habis", Toast.LENGTH_SHORT).show();
            return;
        }
        String cartSeller = SharePref.getInstance().getSellerId();
        // The dialog appears only when the cart has lines, a shop is recorded and it differs from
        // this product's shop. An empty record, as left after ActivityShoppingCart empties the
        // cart, lets any shop in. Example: the cart holds seller 7's items and this seller is 9,
        // so the dialog asks; if this seller is 7, the product is saved at once.
        if (db.getActiveCartSize() > 0 && cartSeller != null && !cartSeller.isEmpty() && !cartSeller.equals(seller.id)) {
            new AlertDialog.Builder(this)
                    .setTitle("Keranjang")
                    .setMessage("Keranjang berisi produk dari toko " + SharePref.getInstance().getSellerName()
                            + ". Kosongkan keranjang dan tambahkan produk ini?")
                    .setPositiveButton("Ya", (dialog, which) -> {
                        // The cart is emptied first so this product becomes the only line;
                        // saveToCart then records the new shop.
                        db.deleteActiveCart();
                        saveToCart();
                        onAdded.run();
                    })
                    .setNegativeButton("Tidak", null)
                    .show();
            // The save and onAdded wait for Ya; Tidak leaves the cart as it was.
            return;
        }
        saveToCart();
        onAdded.run();
    }

    private void saveToCart() {
        // Unit price is the discount when above zero, otherwise the normal price, or 0 when that
        // is null.
        double price = product.price_discount != null && product.price_discount > 0 ? product.price_discount
                : (product.price == null ? 0d : product.price);
        int unitWeight = weightGram(product);
        Cart line = null;
        // The whole active cart is scanned, and if several lines carried this product id, the last
        // one is used.
        for (Cart c : db.getActiveCartList()) {
            if (c.product_id != null && c.product_id.equals(product.id)) line = c;
        }
        // A new line starts at the minimum order (at least 1), and its weight covers all pieces.
        // Example: min_order 3 at 250 g gives amount 3 and berat 750. A null stock is stored as 0.
        if (line == null) {
            int amount = Math.max(1, product.min_order);
            line = new Cart(product.id, product.name, unitWeight * amount, product.image, amount,
                    product.stock == null ? 0L : product.stock, price, System.currentTimeMillis());
        } else {
            // An existing line grows by one, not by the minimum order. Continuing the example,
            // amount 4 gives berat 1000, and the unit price is refreshed to the current one.
            line.amount++;
            // Cart.berat is the weight of the whole line.
            line.berat = unitWeight * line.amount;
            line.price_item = price;
        }
        db.saveCart(line);
        // The shop is recorded on every save, so addToCart's check compares against the shop of
        // the last product added.
        SharePref.getInstance().setSellerId(seller.id);
        SharePref.getInstance().setSellerName(seller.toko_name);
    }

    /** Weight of one piece in grams (weight_unit 1 means kilograms). */
    private static int weightGram(Product p) {
        // weight is used when non-zero, otherwise berat, and the unit applies to whichever was
        // taken. Example: weight 0, berat 2, weight_unit 1 gives 2000.
        int w = p.weight != 0 ? p.weight : p.berat;
        return p.weight_unit == 1 ? w * 1000 : w;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_details, menu);
        wishMenu = menu.findItem(R.id.action_wish);
        // Covers the case where the product loaded before the menu was built.
        refreshWishMenu();
        return true;
    }

    private void refreshWishMenu() {
        if (wishMenu == null || product == null) return;
        // The state is read from the database rather than a field, so it reflects the last save or
        // delete.
        boolean wished = db.isWishlist(product.id);
        wishMenu.setTitle(wished ? "Hapus dari Wishlist" : "Tambah ke Wishlist");
        wishMenu.setIcon(wished ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_wish) {
            if (product != null) {
                // The same item adds or removes depending on the database state, then the menu
                // title and star are redrawn.
                if (db.isWishlist(product.id)) {
                    db.deleteWishlist(product.id);
                    Snackbar.make(parentView, "Dihapus dari wishlist", Snackbar.LENGTH_SHORT).show();
                } else {
                    db.saveWishlist(new Wishlist(product.id, product.name, product.image, System.currentTimeMillis()));
                    Snackbar.make(parentView, "Ditambahkan ke wishlist", Snackbar.LENGTH_SHORT).show();
                }
                refreshWishMenu();
            }
            return true;
        } else if (id == R.id.action_cart) {
            ActivityShoppingCart.navigate(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // This applies only when the screen was opened from a notification and nothing is below it
        // in the task. The home screen is started first so Back lands there, and then super closes
        // this screen.
        if (fromNotif && isTaskRoot()) {
            startActivity(new Intent(this, irs.mobile.app.Activity.MainHome.class));
        }
        super.onBackPressed();
    }
}
