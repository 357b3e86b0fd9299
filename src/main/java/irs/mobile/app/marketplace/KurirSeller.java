/*
 * Shows the signed-in seller's couriers in an editable list and saves the whole list back to the
 * server. onCreate binds views, sets up the toolbar and list, and loads the data. Pull-to-refresh
 * reloads through the same getSellerkurir, which shows a loading layout and hides the list while a
 * request runs. The save menu action sends every entry that adapter.getAll returns, wrapped in a
 * SellerKurirUpdate, behind a progress dialog that cannot be cancelled.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.adapter.AdapterSellerKurir;
import irs.mobile.app.marketplace.api.API_Marketplace;
import irs.mobile.app.marketplace.api.Callback.CallbackKurir;
import irs.mobile.app.marketplace.model.SellerKurirUpdate;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KurirSeller extends AppCompatActivity {

    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.lay_loading)
    LinearLayout layLoading;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.parent_view)
    LinearLayout parentView;
    AdapterSellerKurir mAdapterKurir;

    /**
     * A plain start, with no result expected back.
     */
    public static void navigate(Activity activity){
        Intent model = new Intent(activity, KurirSeller.class);
        activity.startActivity(model);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kurir_seller);
        // Must run before initToolbar and initComponnent, which both use bound views.
        ButterKnife.bind(this);
        initToolbar();
        initComponnent();
    }

    private void initComponnent() {
        // Color.parseColor throws IllegalArgumentException if the stored primary color string
        // cannot be parsed.
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

        mAdapterKurir = new AdapterSellerKurir(this, new ArrayList<>());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mAdapterKurir);
        recyclerview.setNestedScrollingEnabled(true);
        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        // A refresh reuses the initial loader, so it shows the same loading layout and ends
        // through swipeProgress(false) in both callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSellerkurir();
            }
        });

        getSellerkurir();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_kurir_seller, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private int sort_selected = 0;
    private int product_total = 0;
    private int failed_page = 0;
    private Snackbar failed_snackbar = null;

    /**
     * Sends the full adapter list, not only the entries the user changed. The server's msg is
     * shown as a toast on any response with a body.
     */
    private void saveKurirSeller() {
        AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        dialog.setMessage("Menyimpan Kurir..");
        dialog.show();
        API_Marketplace api = RestAdapter.createAPI_Marketplace();
        SellerKurirUpdate sellerKurirUpdate = new SellerKurirUpdate();
        sellerKurirUpdate.kurirs = mAdapterKurir.getAll();
        api.SetKurirSeller(sellerKurirUpdate).enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                CallBackGeneral cb = response.body();
                dialog.dismiss();
                if (cb != null) {
                    Toast.makeText(KurirSeller.this, cb.msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                // A transport failure only closes the dialog; the user gets no message.
                dialog.dismiss();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Saving does not consume the event, so the item also goes on to the superclass handler.
        if (id == R.id.action_save) {
            saveKurirSeller();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is cleared so that toolbartext, set below, is the only heading shown.
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Daftar Kurir");

        Tools.systemBarLolipop(this);
    }

    private void hideFailedView() {
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) {
            failed_snackbar.dismiss();
        }
    }

    /**
     * Turning the indicator on is posted so it applies after the layout pass, while turning it off
     * takes effect at once.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            return;
        }
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(show);
            }
        });
    }

    private void showNoItemView(boolean show) {
        recyclerview.setVisibility(View.VISIBLE);
        View lyt_no_item = (View) findViewById(R.id.lyt_no_item);

        if (show) {
            recyclerview.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is requested without a signed-in Firebase user, because the uid is part of the
     * request.
     */
    private void getSellerkurir() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            layLoading.setVisibility(View.VISIBLE);
            // The list is hidden behind the loading layout until a callback runs; both callbacks
            // restore it.
            recyclerview.setVisibility(View.GONE);
            RestAdapter.createAPI_Marketplace()
                    .getKurirSellerEditor(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackKurir>() {

                @Override
                public void onResponse(Call<CallbackKurir> call, Response<CallbackKurir> response) {
                    CallbackKurir dt = response.body();
                    recyclerview.setVisibility(View.VISIBLE);
                    layLoading.setVisibility(View.GONE);
                    swipeProgress(false);
                    // The adapter receives data only on success; an unsuccessful payload just ends
                    // the loading state.
                    if (dt != null && dt.success) {
                        mAdapterKurir.addData(dt.data);
                    }
                }

                @Override
                public void onFailure(Call<CallbackKurir> call, Throwable t) {
                    // A failure is only logged, and the list comes back with whatever it held
                    // before.
                    Log.v("KurirGET", String.valueOf(t.getMessage()));
                    swipeProgress(false);
                    recyclerview.setVisibility(View.VISIBLE);
                    layLoading.setVisibility(View.GONE);
                }
            });

        }

    }


}
