/*
 * Loads the shopping categories for the signed-in user into a three-column grid, on open and on
 * each pull-to-refresh. A tapped category opens ActivityCategoryDetails. Each successful answer
 * builds a new adapter over its list and switches between the grid and the empty view. A failed or
 * unsuccessful answer leaves the previous grid in place and shows an indefinite retry snackbar. No
 * request is sent without a Firebase user.
 */
package irs.mobile.app;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackCategory;
import irs.mobile.app.marketplace.adapter.AdapterCategoryPasar;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The e-commerce entry of the service menu: the shopping categories (GET category) as a grid;
 * a category opens its products.
 */
public class ActivityCategoryEcommerce extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_ecommerce);
        parentView = findViewById(R.id.parent_view);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        initToolbar();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Each refresh sends a new request; earlier calls are neither stored nor cancelled.
        swipeRefresh.setOnRefreshListener(this::requestCategories);
        requestCategories();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.toolbartext)).setText(R.string.semua_kategori_barang);
        Tools.systemBarLolipop(this);
    }

    private void requestCategories() {
        // Without a signed-in user, the spinner is stopped and no request or message follows.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // The spinner is posted to the view's queue, so it is set after the layout is attached.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        RestAdapter.createAPI().getListCategory(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .enqueue(new Callback<CallbackCategory>() {
                    @Override
                    public void onResponse(Call<CallbackCategory> call, Response<CallbackCategory> response) {
                        swipeRefresh.setRefreshing(false);
                        CallbackCategory resp = response.body();
                        // Only a non-null body with success exactly TRUE counts. A null success
                        // goes to the retry prompt.
                        if (resp != null && Boolean.TRUE.equals(resp.success)) {
                            // A fresh adapter is built for every answer and replaces the one set
                            // before it.
                            AdapterCategoryPasar adapter = new AdapterCategoryPasar(ActivityCategoryEcommerce.this, resp.categories);
                            adapter.setOnItemClickListener((view, obj, position) -> ActivityCategoryDetails.navigate(ActivityCategoryEcommerce.this, obj));
                            recyclerView.setAdapter(adapter);
                            // An empty list hides the grid and shows lyt_no_item; a non-empty list
                            // does the reverse.
                            boolean empty = resp.categories.isEmpty();
                            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                            findViewById(R.id.lyt_no_item).setVisibility(empty ? View.VISIBLE : View.GONE);
                        } else {
                            onFailRequest();
                        }
                    }

                    @Override
                    public void onFailure(Call<CallbackCategory> call, Throwable t) {
                        Log.v("CategoryEcommerce", String.valueOf(t.getMessage()));
                        // The spinner is stopped before the prompt, so a failed load does not
                        // leave it running.
                        swipeRefresh.setRefreshing(false);
                        onFailRequest();
                    }
                });
    }

    private void onFailRequest() {
        // The retry action calls requestCategories again, which is the same path as a
        // pull-to-refresh.
        Snackbar.make(parentView, R.string.failed_text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, view -> requestCategories())
                .show();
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
