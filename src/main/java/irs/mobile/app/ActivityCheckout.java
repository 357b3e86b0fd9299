/*
 * Gathers what an order needs from the active cart, the saved buyer profile and the user's
 * choices, keeps the cost summary in step, and sends the order. initComponent loads the cart from
 * DatabaseHandler, wires the views and shows the saved buyer. Picking a courier (showKurir) leads
 * to picking one of its services (requestLayanan), which sets ongkir; each such change recomputes
 * the summary through updateTotals. One bottom sheet is reused for both lists. submitForm checks
 * the cart, the address, the required fields and the courier service, in that order, before it
 * builds a Checkout. On success the order is saved locally, the cart is deleted and the stored
 * seller is cleared.
 */
package irs.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;
import irs.mobile.app.adapter.AdapterShoppingCart;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackOrder;
import irs.mobile.app.connection.callbacks.CallbackShipping;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.marketplace.AlamatPengiriman;
import irs.mobile.app.marketplace.SellerPage;
import irs.mobile.app.marketplace.api.Callback.CallbackSellerKurir;
import irs.mobile.app.marketplace.model.Kurir;
import irs.mobile.app.model.BuyerProfile;
import irs.mobile.app.model.Cart;
import irs.mobile.app.model.CheckSipping;
import irs.mobile.app.model.Checkout;
import irs.mobile.app.model.CostShip;
import irs.mobile.app.model.Info;
import irs.mobile.app.model.LayananKurir;
import irs.mobile.app.model.ProductOrder;
import irs.mobile.app.model.ProductOrderDetail;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout of the cart (one shop): the delivery address (AlamatPengiriman, kept as the buyer
 * profile), the buyer's contact, the courier of the shop and its service with the shipping cost
 * (POST /public/cekongkir for the cart's weight to the buyer's district), the ship date and a note.
 * "Bayar" places the order (POST marketplace/order); on success the cart is emptied.
 */
public class ActivityCheckout extends AppCompatActivity {

    /**
     * navigate stores its string extra under this key.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * onActivityResult takes a returned address only with this request code, RESULT_OK and a
     * "buyer" extra.
     */
    private static final int REQUEST_ALAMAT = 1011;

    @BindView(R.id.txt_nama_penerima)
    TextView txtNamaPenerima;
    @BindView(R.id.txt_alamat_penerima)
    TextView txtAlamatPenerima;
    @BindView(R.id.btn_bayar)
    Button btnBayar;
    @BindView(R.id.biaya_admin)
    TextView biayaAdmin;
    @BindView(R.id.total_bayar)
    TextView totalBayar;
    @BindView(R.id.btn_bayarx)
    Button btnBayarx;
    @BindView(R.id.label_nama_Seller)
    TextView labelNamaSeller;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.ly_delivery)
    CardView lyDelivery;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buyer_name)
    EditText buyerName;
    @BindView(R.id.buyer_name_lyt)
    TextInputLayout buyerNameLyt;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.email_lyt)
    TextInputLayout emailLyt;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.phone_lyt)
    TextInputLayout phoneLyt;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.address_lyt)
    TextInputLayout addressLyt;
    @BindView(R.id.provinsi)
    TextView provinsi;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.district)
    TextView district;
    @BindView(R.id.kurir)
    TextView kurir;
    @BindView(R.id.layanankurir)
    TextView layanankurir;
    @BindView(R.id.date_shipping)
    TextView dateShipping;
    @BindView(R.id.bt_date_shipping)
    ImageButton btDateShipping;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.comment_lyt)
    TextInputLayout commentLyt;
    @BindView(R.id.total_order)
    TextView totalOrder;
    @BindView(R.id.biay)
    TextView biay;
    @BindView(R.id.total_fees)
    TextView totalFees;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;
    @BindView(R.id.lyt_add_cart)
    MaterialRippleLayout lytAddCart;
    @BindView(R.id.nested_content)
    NestedScrollView nestedContent;
    @BindView(R.id.bottom_sheet)
    FrameLayout bottomSheet;
    @BindView(R.id.namakurirx)
    TextView namakurirx;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.headerbtmsheet)
    LinearLayout headerbtmsheet;
    @BindView(R.id.listkurir)
    ListView listkurir;
    @BindView(R.id.bottom_sheet_kurir)
    RelativeLayout bottomSheetKurir;
    @BindView(R.id.totalan)
    LinearLayout totalan;
    @BindView(R.id.tax)
    TextView tax;
    @BindView(R.id.biaya_kirim)
    TextView biayaKirim;
    @BindView(R.id.txtsaldo)
    TextView txtsaldo;
    @BindView(R.id.txtcarabayar)
    TextView txtcarabayar;

    private DatabaseHandler db;
    private IRS irs;
    /**
     * These cart lines are loaded once in initComponent. The totals, the shipping weight and the
     * order details all read this list.
     */
    private List<Cart> items = new ArrayList<>();
    /**
     * The profile is null until an address has been saved. hasAddress also needs its province,
     * city and district.
     */
    private BuyerProfile buyerProfile;
    /**
     * The info is read once at creation. A null info, or a null tax, means no tax is charged.
     */
    private Info info;
    private BottomSheetBehavior<FrameLayout> sheetBehavior;

    private List<Kurir> kurirList = new ArrayList<>();
    /**
     * The chosen service belongs to this courier. Both a new courier and a new address clear the
     * service.
     */
    private Kurir selectedKurir;
    private LayananKurir selectedLayanan;
    /**
     * This is the cost of the chosen service; it is 0 while no service is chosen.
     */
    private double ongkir = 0d;
    /**
     * The admin fee is added into the fees and the order total, and it starts at 0.
     */
    private double admin = 0d;
    /**
     * The chosen ship date in epoch milliseconds; setShipDate sets it to the current time at
     * start.
     */
    private long dateShip;

    public static void navigate(Activity activity, String obj) {
        Intent i = new Intent(activity, ActivityCheckout.class);
        i.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        db = new DatabaseHandler(this);
        // The IRS helper shows the success and failure dialogs and generates the order id.
        irs = new IRS(this, this);
        info = SharePref.getInstance().getInfoData();
        initToolbar();
        initComponent();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Checkout");
        Tools.systemBarLolipop(this);
    }

    private void initComponent() {
        // The cart is read once, so changes made elsewhere are not seen until the screen is
        // created again.
        items = db.getActiveCartList();
        labelNamaSeller.setText(SharePref.getInstance().getSellerName());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the cart list scrolls together with the surrounding
        // NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new AdapterShoppingCart(this, false, items));

        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet must be hideable to start hidden; it opens only when a list is shown.
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        headerbtmsheet.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        imgClose.setOnClickListener(v -> hideSheet());
        // Both icons just close the sheet, because a choice takes effect as soon as its row is
        // tapped.
        imgDone.setOnClickListener(v -> hideSheet());

        // Every address area opens the address screen with the current profile, which may still be
        // null.
        View.OnClickListener alamat = v -> AlamatPengiriman.navigate(this, buyerProfile);
        lyDelivery.setOnClickListener(alamat);
        provinsi.setOnClickListener(alamat);
        city.setOnClickListener(alamat);
        district.setOnClickListener(alamat);
        kurir.setOnClickListener(v -> showKurir());
        // With no courier yet, the courier list is shown first. Otherwise the services are fetched
        // again, because that list is not cached.
        layanankurir.setOnClickListener(v -> {
            if (selectedKurir == null) {
                showKurir();
            } else {
                requestLayanan(selectedKurir);
            }
        });
        View.OnClickListener date = v -> pickShipDate();
        dateShipping.setOnClickListener(date);
        btDateShipping.setOnClickListener(date);
        btnBayar.setOnClickListener(v -> submitForm());
        // A stored seller id opens that shop's page. Checkout is finished either way.
        lytAddCart.setOnClickListener(v -> {
            String sellerId = SharePref.getInstance().getSellerId();
            if (!TextUtils.isEmpty(sellerId)) {
                SellerPage.navigate(this, sellerId, SharePref.getInstance().getSellerName());
            }
            finish();
        });

        Calendar today = Calendar.getInstance();
        setShipDate(today);

        // Without a loaded reseller profile, the balance passed for formatting is null.
        Double saldo = BaseApp.getInstance().profilereseller == null ? null : BaseApp.getInstance().profilereseller.saldo;
        txtsaldo.setText(String.format("Rp %s", Tools.getFormattedPrice(saldo, this)));
        txtcarabayar.setText("Potong saldo");

        // The profile is loaded before displayBuyer and updateTotals, which both read the state it
        // sets.
        buyerProfile = SharePref.getInstance().getBuyerProfile();
        displayBuyer();
        updateTotals();
    }

    private void displayBuyer() {
        // Without a profile, only the header shows placeholder text, and the form fields stay
        // empty.
        if (buyerProfile == null) {
            txtNamaPenerima.setText("Alamat pengiriman belum diisi");
            txtAlamatPenerima.setText("Ketuk untuk mengisi alamat");
            return;
        }
        txtNamaPenerima.setText(String.format("%s (%s)", buyerProfile.name, buyerProfile.phone));
        txtAlamatPenerima.setText(buyerProfile.address);
        buyerName.setText(buyerProfile.name);
        email.setText(buyerProfile.email);
        phone.setText(buyerProfile.phone);
        address.setText(buyerProfile.address);
        provinsi.setText(buyerProfile.province == null ? "" : buyerProfile.province.province);
        city.setText(buyerProfile.city == null ? "" : buyerProfile.city.city_name);
        district.setText(buyerProfile.district == null ? "" : buyerProfile.district.subdistrict_name);
    }

    private boolean hasAddress() {
        // All three levels are needed; the district supplies the subdistrict_id that prices the
        // shipping.
        return buyerProfile != null && buyerProfile.province != null && buyerProfile.city != null && buyerProfile.district != null;
    }

    /** Total weight of the cart in grams (Cart.berat is the weight of a whole line). */
    private int cartWeight() {
        int weight = 0;
        for (Cart c : items) weight += c.berat;
        // The result is at least 1 gram. For example, lines of 300 g and 0 g give 300, and a cart
        // of only 0-gram lines, or an empty cart, gives 1.
        return Math.max(weight, 1);
    }

    private double cartTotal() {
        double total = 0d;
        // Each line adds amount times unit price, with a null price counting as 0. For example, 2
        // × 15000 + 1 × 5000 = 35000.
        for (Cart c : items) total += c.amount * (c.price_item == null ? 0d : c.price_item);
        return total;
    }

    /** Info.tax is a percentage of the goods' price. */
    private double taxAmount() {
        if (info == null || info.tax == null) return 0d;
        // For example, goods of 35000 with a tax of 10 give 3500.
        return cartTotal() * info.tax / 100d;
    }

    private void updateTotals() {
        double order = cartTotal();
        double pajak = taxAmount();
        // The fees are shipping plus admin plus tax, and the total to pay is goods plus fees. For
        // example, 35000 goods, 9000 shipping, 0 admin and 3500 tax give fees of 12500 and a total
        // of 47500.
        double fees = ongkir + admin + pajak;
        totalOrder.setText(String.format("Rp %s", Tools.getFormattedPrice(order, this)));
        biayaKirim.setText(String.format("Rp %s", Tools.getFormattedPrice(ongkir, this)));
        biayaAdmin.setText(String.format("Rp %s", Tools.getFormattedPrice(admin, this)));
        // The tax label shows the percentage only when a tax rate is known.
        biay.setText(info == null || info.tax == null ? "Pajak" : String.format("Pajak (%s%%)", Tools.getFormattedPrice(info.tax, this)));
        tax.setText(String.format("Rp %s", Tools.getFormattedPrice(pajak, this)));
        totalFees.setText(String.format("Rp %s", Tools.getFormattedPrice(fees, this)));
        totalBayar.setText(String.format("Rp %s", Tools.getFormattedPrice(order + fees, this)));
    }

    private void hideSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Each call replaces the adapter and the click listener, so taps always reach the latest
     * ListClick.
     */
    private void showSheet(String title, List<String> rows, ListClick onClick) {
        namakurirx.setText(title);
        listkurir.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listkurir.setOnItemClickListener((parent, view, position, id) -> onClick.onClick(position));
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private interface ListClick {
        void onClick(int position);
    }

    /** The couriers the shop ships with (GET marketplace/kurir/getkurirbyid). */
    private void showKurir() {
        // The address must come first because services are priced to the buyer's district. Without
        // it, the user is sent to the address screen.
        if (!hasAddress()) {
            Toast.makeText(this, "Isi alamat pengiriman terlebih dahulu", Toast.LENGTH_SHORT).show();
            AlamatPengiriman.navigate(this, buyerProfile);
            return;
        }
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        // The wait dialog cannot be cancelled and is dismissed in both callbacks.
        AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        dialog.setMessage("Mohon tunggu...");
        dialog.show();
        RestAdapter.createAPI_Marketplace().getSellerKurir(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), SharePref.getInstance().getSellerId())
                .enqueue(new Callback<CallbackSellerKurir>() {
                    @Override
                    public void onResponse(Call<CallbackSellerKurir> call, Response<CallbackSellerKurir> response) {
                        dialog.dismiss();
                        CallbackSellerKurir resp = response.body();
                        // An empty courier list counts as a failure. The server's msg is shown
                        // when there is one.
                        if (resp == null || !resp.success || resp.kurir == null || resp.kurir.isEmpty()) {
                            irs.infoGagal(resp != null && resp.msg != null ? resp.msg : "Kurir toko tidak tersedia");
                            return;
                        }
                        kurirList = resp.kurir;
                        List<String> rows = new ArrayList<>();
                        for (Kurir k : kurirList) rows.add(k.name);
                        // Choosing a courier drops the previous service and its cost and updates
                        // the totals. It then fetches that courier's services; the sheet stays
                        // open and is refilled when they arrive.
                        showSheet("Pilih Kurir", rows, position -> {
                            selectedKurir = kurirList.get(position);
                            kurir.setText(selectedKurir.name);
                            selectedLayanan = null;
                            ongkir = 0d;
                            layanankurir.setText("");
                            updateTotals();
                            requestLayanan(selectedKurir);
                        });
                    }

                    @Override
                    public void onFailure(Call<CallbackSellerKurir> call, Throwable t) {
                        dialog.dismiss();
                        irs.infoGagal(t.getMessage());
                    }
                });
    }

    /** Services and costs of one courier for this cart (POST /public/cekongkir). */
    private void requestLayanan(final Kurir k) {
        if (!hasAddress()) return;
        // The courier name is lowercased with Locale.ROOT, so the case mapping does not depend on
        // the device language.
        CheckSipping check = new CheckSipping(buyerProfile.district.subdistrict_id, cartWeight(), k.name.toLowerCase(Locale.ROOT));
        check.seller_id = SharePref.getInstance().getSellerId();
        AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        dialog.setMessage("Menghitung ongkos kirim...");
        dialog.show();
        RestAdapter.createAPI().getShippingcost(check).enqueue(new Callback<CallbackShipping>() {
            @Override
            public void onResponse(Call<CallbackShipping> call, Response<CallbackShipping> response) {
                dialog.dismiss();
                CallbackShipping resp = response.body();
                if (resp == null || !Boolean.TRUE.equals(resp.success) || resp.data == null || resp.data.isEmpty()) {
                    // The sheet keeps whatever list it last showed when no service is available.
                    irs.infoGagal("Layanan " + k.name + " tidak tersedia untuk alamat ini");
                    return;
                }
                final List<LayananKurir> layanan = resp.data;
                List<String> rows = new ArrayList<>();
                for (LayananKurir l : layanan) rows.add(layananLabel(l));
                showSheet(k.name, rows, position -> {
                    selectedLayanan = layanan.get(position);
                    // Only the first cost entry of a service is used. A missing cost or value
                    // makes the shipping 0.
                    CostShip cost = firstCost(selectedLayanan);
                    ongkir = cost == null || cost.value == null ? 0d : cost.value;
                    layanankurir.setText(layananLabel(selectedLayanan));
                    updateTotals();
                    // The sheet closes only once a service has been chosen.
                    hideSheet();
                });
            }

            @Override
            public void onFailure(Call<CallbackShipping> call, Throwable t) {
                dialog.dismiss();
                irs.infoGagal(t.getMessage());
            }
        });
    }

    private static CostShip firstCost(LayananKurir l) {
        // A null or empty cost list gives null, and callers then fall back to no cost.
        return l.cost == null || l.cost.isEmpty() ? null : l.cost.get(0);
    }

    private String layananLabel(LayananKurir l) {
        CostShip cost = firstCost(l);
        String label = l.service;
        if (cost != null) {
            // For example, service "REG" with etd "2-3" and value 9000 reads "REG (2-3 hari) - Rp
            // " followed by the formatted 9000. Without a cost entry, only the service name is
            // shown.
            if (cost.etd != null && !cost.etd.isEmpty()) label += " (" + cost.etd + " hari)";
            label += " - Rp " + Tools.getFormattedPrice(cost.value, this);
        }
        return label;
    }

    private void pickShipDate() {
        Calendar cal = Calendar.getInstance();
        // The picker opens on the currently chosen ship date.
        cal.setTimeInMillis(dateShip);
        DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Only the date fields are set, so the picked day keeps the current time of day.
            picked.set(year, month, day);
            setShipDate(picked);
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The minimum is set one second before now, so today stays selectable while earlier days
        // are disabled.
        picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        picker.show();
    }

    private void setShipDate(Calendar cal) {
        dateShip = cal.getTimeInMillis();
        // Indonesian month names are used whatever the device language is.
        dateShipping.setText(new SimpleDateFormat("dd MMM yyyy", new Locale("in", "ID")).format(cal.getTime()));
    }

    void submitForm() {
        if (items.isEmpty()) {
            Toast.makeText(this, R.string.msg_cart_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!hasAddress()) {
            Toast.makeText(this, "Alamat pengiriman belum diisi", Toast.LENGTH_SHORT).show();
            AlamatPengiriman.navigate(this, buyerProfile);
            return;
        }
        // The non-short-circuit | evaluates all four checks, so every empty field shows its error
        // at once. With || only the first empty field would be marked.
        if (!required(buyerName, buyerNameLyt, "Nama pembeli belum diisi")
                | !required(email, emailLyt, "Email belum diisi")
                | !required(phone, phoneLyt, "Nomor telepon belum diisi")
                | !required(address, addressLyt, "Alamat belum diisi")) {
            return;
        }
        // The service is also null after the courier or the address changes, so a new choice is
        // needed.
        if (selectedKurir == null || selectedLayanan == null) {
            Toast.makeText(this, "Kurir pengiriman belum dipilih", Toast.LENGTH_SHORT).show();
            return;
        }
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;

        // The edited contact fields are written back into the profile and saved, so the next
        // checkout starts with them.
        buyerProfile.name = buyerName.getText().toString().trim();
        buyerProfile.email = email.getText().toString().trim();
        buyerProfile.phone = phone.getText().toString().trim();
        buyerProfile.address = address.getText().toString().trim();
        SharePref.getInstance().setBuyerProfile(buyerProfile);

        double pajak = taxAmount();
        final Checkout checkout = new Checkout();
        // The same generated id also becomes the order's serial a few lines below.
        checkout.order_id = irs.generateIdTrx();
        checkout.app_code = SharePref.getInstance().getServer_id();
        checkout.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The shipping label joins the courier name and the service name with a space.
        ProductOrder order = new ProductOrder(buyerProfile, selectedKurir.name + " " + selectedLayanan.service,
                selectedKurir.id, selectedLayanan.service, comment.getText().toString().trim());
        order.serial = checkout.order_id;
        order.date_ship = dateShip;
        order.ongkir = ongkir;
        order.admin = admin;
        // This uses the same formula as updateTotals, so the amounts sent match the summary on
        // screen.
        order.total_fees = ongkir + admin + pajak;
        order.total = cartTotal() + order.total_fees;
        checkout.product_order = order;
        // One order detail is built from each cart line.
        for (Cart c : items) checkout.product_order_detail.add(new ProductOrderDetail(c));

        AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        dialog.setMessage("Memproses pesanan...");
        dialog.show();
        RestAdapter.createAPI().submitProductOrder(checkout).enqueue(new Callback<CallbackOrder>() {
            @Override
            public void onResponse(Call<CallbackOrder> call, Response<CallbackOrder> response) {
                dialog.dismiss();
                CallbackOrder resp = response.body();
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    // The server's order is stored when it comes back with a serial; otherwise the
                    // locally built order is stored.
                    db.saveProductOrder(resp.data != null && resp.data.serial != null ? resp.data : order);
                    db.deleteActiveCart();
                    // Clearing the seller lets the next cart start with a new shop.
                    SharePref.getInstance().setSellerId("");
                    SharePref.getInstance().setSellerName("");
                    irs.infosukses(resp.msg == null ? "Pesanan berhasil dibuat" : resp.msg);
                } else {
                    // When the server gives no message, the general failure text is used.
                    irs.infoGagal(resp == null || resp.msg == null ? getString(R.string.failed_text) : resp.msg);
                }
            }

            @Override
            public void onFailure(Call<CallbackOrder> call, Throwable t) {
                dialog.dismiss();
                Log.v("submitOrder", String.valueOf(t.getMessage()));
                irs.infoGagal(t.getMessage());
            }
        });
    }

    /**
     * The text is trimmed, so a field with only spaces counts as empty. A filled field clears any
     * earlier error.
     */
    private static boolean required(EditText field, TextInputLayout lyt, String message) {
        if (field.getText().toString().trim().isEmpty()) {
            lyt.setError(message);
            return false;
        }
        lyt.setError(null);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALAMAT && resultCode == RESULT_OK && data != null) {
            // The returned profile replaces the current one and is saved at once.
            buyerProfile = (BuyerProfile) data.getSerializableExtra("buyer");
            SharePref.getInstance().setBuyerProfile(buyerProfile);
            displayBuyer();
            // A new destination changes the shipping cost, so the service must be chosen again.
            selectedLayanan = null;
            ongkir = 0d;
            layanankurir.setText("");
            updateTotals();
        }
    }

    @Override
    public void onBackPressed() {
        // An open sheet is closed first; a second back press then leaves the screen.
        if (sheetBehavior != null && sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            hideSheet();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow uses the same path, so it also closes an open sheet first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
