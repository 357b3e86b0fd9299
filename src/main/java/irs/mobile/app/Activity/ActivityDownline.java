package irs.mobile.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterDownline;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackListDownline;
import irs.mobile.app.model.Downline;
import irs.mobile.app.model.EditDownlineRequest;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reseller's downlines (GET downline, paged, searchable by the q parameter). Tapping a
 * downline offers a balance transfer to it (TransferSaldo) or a change of its personal price
 * markup (POST downline with selisih); the add button registers a new downline
 * (ActivityTambahDownline).
 */
public class ActivityDownline extends AppCompatActivity {

    private static final int DOWNLINE_PER_REQUEST = 20;

    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, ActivityDownline.class);
        activity.startActivity(i);
    }

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private View lytNoItem;
    private AdapterDownline mAdapter;
    private IRS irs;
    private Call<CallbackListDownline> callbackCall;
    private int post_total = 0;
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline);
        initToolbar();
        irs = new IRS(this, this);

        lytNoItem = findViewById(R.id.lyt_no_item);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdapterDownline(this, recyclerView, new ArrayList<Downline>(), DOWNLINE_PER_REQUEST);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, obj, pos) -> showOptions(obj));
        mAdapter.setOnLoadMoreListener(current_page -> {
            if (post_total > mAdapter.getItemCount() && current_page != 0) {
                requestAction(current_page + 1);
            } else {
                mAdapter.setLoaded();
            }
        });

        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(this::refresh);

        findViewById(R.id.fab_add).setOnClickListener(v -> ActivityTambahDownline.navigate(ActivityDownline.this));

        refresh();
    }

    /** Coming back from adding a downline or a transfer shows the new state. */
    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.hist_downline_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_downline, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.hist_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                query = text.trim();
                refresh();
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search shows every downline again.
                if (!query.isEmpty()) {
                    query = "";
                    refresh();
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
        super.onDestroy();
    }

    private void refresh() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        mAdapter.resetListData();
        requestAction(1);
    }

    private void requestAction(final int page) {
        lytNoItem.setVisibility(View.GONE);
        if (page == 1) {
            swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        } else {
            mAdapter.setLoading();
        }
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            onFailRequest(page);
            return;
        }
        callbackCall = RestAdapter.createAPI().getDownline(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), page, DOWNLINE_PER_REQUEST, query);
        callbackCall.enqueue(new Callback<CallbackListDownline>() {
            @Override
            public void onResponse(Call<CallbackListDownline> call, Response<CallbackListDownline> response) {
                CallbackListDownline resp = response.body();
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    post_total = resp.count_total;
                    mAdapter.insertData(resp.data);
                    swipeRefresh.setRefreshing(false);
                    lytNoItem.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<CallbackListDownline> call, Throwable t) {
                if (!call.isCanceled()) onFailRequest(page);
            }
        });
    }

    private void onFailRequest(final int page) {
        mAdapter.setLoaded();
        swipeRefresh.setRefreshing(false);
        if (mAdapter.getItemCount() == 0) lytNoItem.setVisibility(View.VISIBLE);
        String message = getString(NetworkCheck.isConnect(this) ? R.string.failed_text : R.string.no_internet_text);
        // Made on the list so the snackbar sits in its CoordinatorLayout and lifts the add button.
        Snackbar.make(swipeRefresh, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, v -> requestAction(page))
                .show();
    }

    private void showOptions(final Downline downline) {
        String[] options = {"Transfer Saldo", "Ubah Selisih Harga"};
        new AlertDialog.Builder(this)
                .setTitle(downline.namareseller)
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        TransferSaldo.navigate(ActivityDownline.this, downline);
                    } else {
                        editSelisih(downline);
                    }
                })
                .show();
    }

    /**
     * Asks for the downline's new price markup (Rupiah added to every price it buys at) and sends
     * it with POST downline.
     */
    private void editSelisih(final Downline downline) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("Selisih harga (Rp)");
        if (downline.tambahanhargapribadi != null) input.setText(downline.tambahanhargapribadi);
        FrameLayout container = new FrameLayout(this);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad / 2, pad, 0);
        container.addView(input);

        new AlertDialog.Builder(this)
                .setTitle("Ubah Selisih Harga")
                .setMessage(downline.namareseller + " (" + downline.idreseller + ")")
                .setView(container)
                .setPositiveButton("Simpan", (dialog, which) -> {
                    String selisih = input.getText().toString().trim();
                    if (selisih.isEmpty()) return;
                    sendSelisih(downline, selisih);
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    private void sendSelisih(Downline downline, String selisih) {
        EditDownlineRequest request = new EditDownlineRequest();
        request.iddownline = downline.idreseller;
        request.selisih = selisih;

        final AlertDialog progressDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();
        RestAdapter.createAPI().EditDownline(request).enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                progressDialog.dismiss();
                CallBackGeneral resp = response.body();
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    irs.infosuksesNofinish(resp.msg);
                    refresh();
                } else {
                    irs.infoGagal(resp != null && resp.msg != null ? resp.msg : getString(R.string.failed_text));
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                progressDialog.dismiss();
                irs.infoGagal(getString(R.string.failed_text));
            }
        });
    }
}
