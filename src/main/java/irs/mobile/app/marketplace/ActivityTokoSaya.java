/*
 * Each time the screen resumes it cancels any load still running, shows the loading panel and asks
 * the marketplace API for the signed-in user's shop. A reply with data fills the shop panel and
 * starts a separate statistics request; a successful reply without data switches to the open-shop
 * panel; a missing body or a network failure leaves both panels hidden and offers a retry
 * snackbar. The seller field is the state the action methods share: they skip their work until a
 * shop has loaded, and the open/close toggle writes the new status back into it once the server
 * accepts.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.api.Callback.CallbackGetSeller;
import irs.mobile.app.marketplace.api.Callback.CallbackSellerStatistik;
import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Toko Saya", the seller's shop dashboard. With a shop it shows the shop summary (name, tagline,
 * city, open/closed badge, balance, order counters) and the links to products, couriers, sales
 * history and balance; without one it shows the open-shop panel. Data is reloaded whenever the
 * screen comes back to the front, so edits made in the screens it opens show at once.
 */
public class ActivityTokoSaya extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.image_toko)
    RoundedImageView imageToko;
    @BindView(R.id.txtnamatoko)
    TextView txtnamatoko;
    @BindView(R.id.txttagline)
    TextView txttagline;
    @BindView(R.id.txt_kota)
    TextView txtKota;
    @BindView(R.id.txtstatustoko)
    TextView txtstatustoko;
    @BindView(R.id.txt_saldo)
    TextView txtSaldo;
    @BindView(R.id.txt_jmljual)
    TextView txtJmljual;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.txt_orderbaru)
    TextView txtOrderbaru;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.txt_siapkirim)
    TextView txtSiapkirim;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.txt_sedangdikirim)
    TextView txtSedangdikirim;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.txt_sampaitujuan)
    TextView txtSampaitujuan;
    @BindView(R.id.statistic)
    LinearLayout statistic;
    @BindView(R.id.lyt_viewbarang)
    MaterialRippleLayout lytViewbarang;
    @BindView(R.id.lyt_viewKurir)
    MaterialRippleLayout lytViewKurir;
    @BindView(R.id.lyt_riwayat)
    MaterialRippleLayout lytRiwayat;
    @BindView(R.id.lyt_ulasan)
    MaterialRippleLayout lytUlasan;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lay_view_toko)
    LinearLayout layViewToko;
    @BindView(R.id.btn_bukatoko)
    Button btnBukatoko;
    @BindView(R.id.lay_regtoko)
    LinearLayout layRegtoko;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.lay_loading)
    LinearLayout layLoading;
    @BindView(R.id.add_product)
    FloatingActionButton addProduct;
    @BindView(R.id.parent_view)
    LinearLayout parentView;
    @BindView(R.id.edittoko)
    ImageView edittoko;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.lay_saldotoko)
    LinearLayout laySaldotoko;

    /** The shop as last loaded; null while loading or when the user has no shop. */
    private Seller seller;
    /**
     * The load in flight, kept so a newer load can cancel it and overlapping refreshes cannot draw
     * their replies out of order.
     */
    private Call<CallbackGetSeller> sellerCall;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityTokoSaya.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toko_saya);
        ButterKnife.bind(this);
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
        toolbartext.setText("Toko Saya");
        Tools.systemBarLolipop(this);
    }

    private void initComponent() {
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // Pull-to-refresh runs the same load as onResume.
        swipeRefreshLayout.setOnRefreshListener(this::getSellerData);
        addProduct.setOnClickListener(view -> TambahProdukToko.navigate(this));
        // The add-product button stays hidden until a shop loads; displaySeller shows it and the
        // no-shop branch hides it again.
        addProduct.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so changes made in the
        // screens opened from here show on return.
        getSellerData();
    }

    /**
     * Showing hides both panels; hiding only removes the spinner and stops the pull indicator,
     * leaving the caller to reveal the right panel.
     */
    private void setLoading(boolean show) {
        if (show) {
            layLoading.setVisibility(View.VISIBLE);
            layRegtoko.setVisibility(View.GONE);
            layViewToko.setVisibility(View.GONE);
        } else {
            layLoading.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getSellerData() {
        // Not signed in: only the pull indicator is stopped and whatever is on screen stays.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Cancelling makes Retrofit report the old call to onFailure, where the isCanceled check
        // drops it.
        if (sellerCall != null) sellerCall.cancel();
        setLoading(true);
        sellerCall = RestAdapter.createAPI_Marketplace()
                .getSeller(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        sellerCall.enqueue(new Callback<CallbackGetSeller>() {
            @Override
            public void onResponse(Call<CallbackGetSeller> call, Response<CallbackGetSeller> response) {
                setLoading(false);
                CallbackGetSeller resp = response.body();
                if (resp == null) {
                    showFailed();
                    return;
                }
                // A false success flag and a null data object are both treated as "no shop", not
                // as an error.
                if (resp.success && resp.data != null) {
                    seller = resp.data;
                    displaySeller();
                    // The counters are requested only after a shop has loaded.
                    getStatistic(txtOrderbaru, txtSiapkirim, txtSedangdikirim, txtSampaitujuan, txtJmljual);
                } else {
                    // No shop yet: offer to open one.
                    seller = null;
                    addProduct.hide();
                    layRegtoko.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CallbackGetSeller> call, Throwable t) {
                // A cancelled call belongs to a superseded load; returning early keeps the newer
                // load's spinner and avoids a false error snackbar.
                if (call.isCanceled()) return;
                setLoading(false);
                Log.v("getSeller", String.valueOf(t.getMessage()));
                showFailed();
            }
        });
    }

    private void displaySeller() {
        txtnamatoko.setText(seller.toko_name);
        txttagline.setText(seller.toko_tagline);
        txtKota.setText(String.format("%s, %s", seller.city_name, seller.province_name));
        // A null balance shows as zero, formatted by Tools.getFormattedPrice after the "Rp "
        // prefix.
        txtSaldo.setText(String.format("Rp %s", Tools.getFormattedPrice(seller.toko_saldo == null ? 0d : seller.toko_saldo, this)));
        displayStatus();
        layViewToko.setVisibility(View.VISIBLE);
        addProduct.show();
    }

    private void displayStatus() {
        // Only status 1 counts as open; 0 or any other value shows the red closed badge.
        if (seller.toko_status == 1) {
            txtstatustoko.setText("Toko Buka");
            txtstatustoko.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectange_green));
        } else {
            txtstatustoko.setText("Toko Tutup");
            txtstatustoko.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectange_red));
        }
    }

    /** Order counters per delivery state; "terjual" counts the orders that reached the buyer. Fragment_tokosaya shows them too. */
    public static void getStatistic(TextView txtOrderbaru, TextView txtSiapkirim, TextView txtSedangdikirim,
                                    TextView txtSampaitujuan, TextView txtJmljual) {
        // Static and fed with views, so another screen can fill its own counters; nothing happens
        // without a signed-in user.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        RestAdapter.createAPI_Marketplace()
                .getStatistic(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid())
                .enqueue(new Callback<CallbackSellerStatistik>() {
                    @Override
                    public void onResponse(Call<CallbackSellerStatistik> call, Response<CallbackSellerStatistik> response) {
                        CallbackSellerStatistik resp = response.body();
                        // An empty or unsuccessful reply leaves the counters unchanged; a network
                        // failure is only logged.
                        if (resp == null || !resp.success) return;
                        txtOrderbaru.setText(String.valueOf(resp.order_baru));
                        txtSiapkirim.setText(String.valueOf(resp.siap_kirim));
                        txtSedangdikirim.setText(String.valueOf(resp.sedang_dikirim));
                        txtSampaitujuan.setText(String.valueOf(resp.sampai_tujuan));
                        txtJmljual.setText(String.valueOf(resp.sampai_tujuan));
                    }
                    @Override
                    public void onFailure(Call<CallbackSellerStatistik> call, Throwable t) {
                        Log.v("getStatistic", String.valueOf(t.getMessage()));
                    }
                });
    }

    private void showFailed() {
        // The snackbar stays until dismissed or until retry is tapped, which reruns the full shop
        // load.
        Snackbar.make(parentView, R.string.failed_text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, view -> getSellerData())
                .show();
    }

    /** Opens a closed shop or closes an open one. */
    void setstatustoko() {
        // Needs a loaded shop and a signed-in user; otherwise the tap does nothing.
        if (seller == null || FirebaseAuth.getInstance().getCurrentUser() == null) return;
        // The direction follows the current status. Example: status 0 gives buka true, so
        // setBukatoko is called and a success sets status 1; status 1 calls setTutupToko and a
        // success sets 0.
        final boolean buka = seller.toko_status != 1;
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String appCode = SharePref.getInstance().getServer_id();
        Call<CallBackGeneral> call = buka
                ? RestAdapter.createAPI_Marketplace().setBukatoko(appCode, uid)
                : RestAdapter.createAPI_Marketplace().setTutupToko(appCode, uid);
        call.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                CallBackGeneral resp = response.body();
                // Comparing with Boolean.TRUE makes a null flag count as refused; the local status
                // changes only on an accepted reply.
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    seller.toko_status = buka ? 1 : 0;
                    // The badge is redrawn only while its view field is set.
                    if (txtstatustoko != null) displayStatus();
                }
                // The server's message is shown whether or not the change was accepted.
                if (resp != null && resp.msg != null) {
                    Toast.makeText(ActivityTokoSaya.this, resp.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                Toast.makeText(ActivityTokoSaya.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The order counters lead to the same order history as the "riwayat" row. */
    void riwayatSellerx() {
        SellerOrderHistori.navigate(this);
    }

    void riwayatSeller() {
        SellerOrderHistori.navigate(this);
    }

    void viewbarang() {
        ProdukToko.navigate(this);
    }

    void infokurir() {
        KurirSeller.navigate(this);
    }

    void bukatoko() {
        BukaToko.navigate(this);
    }

    void edittoko() {
        // Both screens need the loaded Seller, so nothing opens before the first successful load.
        if (seller != null) ActivityEditToko.navigate(this, seller);
    }

    void cashout() {
        // Same guard as edittoko: the balance screen is opened with the loaded Seller only.
        if (seller != null) ActivitySaldoToko.navigate(this, seller);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
