/*
 * Lists the operators of one PPOB category and opens the product list of the one tapped. onCreate
 * reads the intent extras first, because initToolbar uses the title and the click handler and
 * request use the product code, image and category id. requestOperators asks the API for the
 * operators. On success it fills the adapter; otherwise it offers a retry through an indefinite
 * Snackbar, and showNoItem toggles the empty-state layout. The pending Retrofit call is kept in
 * callbackCall so onDestroy can cancel it, and onFailure stays silent for cancelled calls.
 */
package irs.mobile.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.adapter.AdapterListCategory;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackOperator;
import irs.mobile.app.model.Operator;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PPOB category (service menu type "2"): lists the operators of the category
 * (GET getoperator?idoperator=EXTRA_IDOPERATOR). A tap opens that operator's product list
 * (ppob_multi_product) with the operator as title, id and image, and the category's product code.
 */
public class CategoryActivity extends AppCompatActivity {

    private String mTitle;
    private String kodeproduk;
    private String imageurl;
    /**
     * Category id sent to getoperator; the next screen receives the same extra name, but there it
     * carries the tapped operator's own id.
     */
    private String idoperator;

    private View parent_view;
    private AVLoadingIndicatorView loading;
    private AdapterListCategory mAdapter;
    /**
     * Last request made; each retry overwrites it, and onDestroy cancels only this one.
     */
    private Call<CallBackOperator> callbackCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        parent_view = findViewById(android.R.id.content);
        mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        kodeproduk = getIntent().getStringExtra("EXTRA_KODEPRODUK");
        imageurl = getIntent().getStringExtra("EXTRA_IMAGE");
        idoperator = getIntent().getStringExtra("EXTRA_IDOPERATOR");

        initToolbar();
        initComponent();
        requestOperators();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(mTitle);
        }
        // A missing or unparsable color string throws, which is caught so the toolbar and system
        // bar keep their default colors.
        try {
            toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        loading = findViewById(R.id.loadingav);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdapterListCategory(this, recyclerView, new ArrayList<Operator>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            Intent intent = new Intent(CategoryActivity.this, ppob_multi_product.class);
            intent.putExtra("EXTRA_TITLE", obj.namaoperator);
            intent.putExtra("EXTRA_KODEPRODUK", kodeproduk);
            // Operators without their own image fall back to the category image passed in.
            intent.putExtra("EXTRA_IMAGE", obj.imgurl != null ? obj.imgurl : imageurl);
            intent.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
            startActivity(intent);
        });
    }

    private void requestOperators() {
        // With no signed-in Firebase user there is no uid to send, so the empty-state layout is
        // shown and no request is made.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            showNoItem(true);
            return;
        }
        showNoItem(false);
        loading.setVisibility(View.VISIBLE);
        callbackCall = RestAdapter.createAPI().getOperator(SharePref.getInstance().getServer_id(), idoperator,
                FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackCall.enqueue(new Callback<CallBackOperator>() {
            @Override
            public void onResponse(Call<CallBackOperator> call, Response<CallBackOperator> response) {
                loading.setVisibility(View.GONE);
                CallBackOperator resp = response.body();
                // The Boolean success may be null, and only an explicit true counts; anything else
                // goes to the failure Snackbar, including the null body Retrofit gives for an HTTP
                // error status.
                if (resp != null && resp.success != null && resp.success) {
                    // Clearing first keeps a retry from appending a second copy of the operators.
                    mAdapter.resetListData();
                    mAdapter.insertData(resp.data);
                    showNoItem(mAdapter.getItemCount() == 0);
                } else {
                    showFailed(getString(R.string.failed_text));
                }
            }

            @Override
            public void onFailure(Call<CallBackOperator> call, Throwable t) {
                loading.setVisibility(View.GONE);
                // A call cancelled in onDestroy also lands here; skipping it avoids a Snackbar on
                // a closing screen.
                if (!call.isCanceled()) {
                    // The message says whether the device has no connection or the request failed
                    // for another reason.
                    showFailed(getString(NetworkCheck.isConnect(CategoryActivity.this)
                            ? R.string.failed_text : R.string.no_internet_text));
                }
            }
        });
    }

    private void showNoItem(boolean show) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText("Belum ada produk di kategori ini");
        lyt_no_item.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showFailed(String message) {
        Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, v -> requestOperators())
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        super.onDestroy();
    }
}
