package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.marketplace.adapter.AdapterSellerPage;
import irs.mobile.app.model.Product;
import irs.mobile.app.model.SortBy;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The seller's own products, page by page. A tap offers to edit the product or delete it; the
 * button adds a new one. The list is reloaded after an edit or an addition.
 */
public class ProdukToko extends AppCompatActivity {

    private static final int REQUEST_EDIT = 2020;
    private static final int REQUEST_ADD = 1010;

    private Toolbar toolbar;
    private TextView toolbartext;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout parentView;
    private AdapterSellerPage mAdapter;
    private SortBy sort;
    private int product_total = 0;
    private int failed_page = 0;
    private Call<CallbackProduct> callbackCall = null;
    private Snackbar failed_snackbar = null;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, ProdukToko.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produk_toko);
        toolbar = findViewById(R.id.toolbar);
        toolbartext = findViewById(R.id.toolbartext);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        parentView = findViewById(R.id.parent_view);
        FloatingActionButton fab = findViewById(R.id.add_product);
        initToolbar();

        sort = BaseApp.getInstance().getSorts().get(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new AdapterSellerPage(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(current_page -> {
            if (product_total > mAdapter.getItemCount() && current_page != 0) {
                requestAction(current_page + 1);
            } else {
                mAdapter.setLoaded();
            }
        });
        mAdapter.setOnItemClickListener((view, obj, position) -> showProductOptions(obj));
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        fab.setOnClickListener(view -> startActivityForResult(new Intent(this, TambahProdukToko.class), REQUEST_ADD));
        requestAction(1);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Produk Saya");
        Tools.systemBarLolipop(this);
    }

    private void refresh() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        mAdapter.resetListData();
        requestAction(1);
    }

    private void requestAction(final int page_no) {
        hideFailedView();
        showNoItemView(false);
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        requestListProduct(page_no);
    }

    private void requestListProduct(final int page_no) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            swipeProgress(false);
            return;
        }
        callbackCall = RestAdapter.createAPI_Marketplace().getProductToko(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.PRODUCT_PER_REQUEST,
                "", 0L, sort.column, sort.order);
        callbackCall.enqueue(new Callback<CallbackProduct>() {
            @Override
            public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                CallbackProduct resp = response.body();
                swipeProgress(false);
                if (resp != null && resp.success) {
                    product_total = resp.count_total;
                    displayApiResult(resp.products, page_no);
                } else {
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackProduct> call, Throwable t) {
                Log.v("ProdukToko", String.valueOf(t.getMessage()));
                if (!call.isCanceled()) onFailRequest(page_no);
            }
        });
    }

    private void displayApiResult(List<Product> products, int page_no) {
        mAdapter.insertData(products);
        if (page_no == 1 && products.size() == 0) {
            showNoItemView(true);
        }
    }

    private void onFailRequest(int page_no) {
        failed_page = page_no;
        mAdapter.setLoaded();
        swipeProgress(false);
        failed_snackbar = Snackbar.make(parentView, R.string.failed_text, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, view -> requestAction(failed_page));
        failed_snackbar.show();
    }

    private void hideFailedView() {
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) {
            failed_snackbar.dismiss();
        }
    }

    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        lyt_no_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showProductOptions(final Product product) {
        new AlertDialog.Builder(this)
                .setTitle(product.name)
                .setItems(new String[]{"Ubah Produk", "Hapus Produk"}, (dialog, which) -> {
                    if (which == 0) {
                        ActivityEditProdukSeller.navigate(this, product, REQUEST_EDIT);
                    } else {
                        confirmDelete(product);
                    }
                })
                .show();
    }

    private void confirmDelete(final Product product) {
        new AlertDialog.Builder(this)
                .setTitle("Konfirmasi")
                .setMessage("Hapus produk " + product.name + "?")
                .setPositiveButton("Ya", (dialog, which) -> deleteProduct(product))
                .setNegativeButton("Tidak", null)
                .show();
    }

    private void deleteProduct(Product product) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        RestAdapter.createAPI_Marketplace().deleteProduk(String.valueOf(product.id), SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                CallBackGeneral resp = response.body();
                if (resp != null && resp.msg != null) {
                    Toast.makeText(ProdukToko.this, resp.msg, Toast.LENGTH_SHORT).show();
                }
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    refresh();
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                Toast.makeText(ProdukToko.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == REQUEST_EDIT || requestCode == REQUEST_ADD)) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
