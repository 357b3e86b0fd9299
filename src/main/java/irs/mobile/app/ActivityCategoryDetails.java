/*
 * Lists one category's products in a paged two-column grid. The first page loads on open and on
 * pull-to-refresh; later pages load when the adapter asks for more. requestAction prepares the
 * screen for a page (the swipe spinner for page 1, the adapter's loading row for later pages), and
 * requestListProduct sends the request. The callback either appends the products and records the
 * server's total, or hands over to onFailRequest, which remembers the page and offers a retry.
 * callbackCall holds the latest request, so refresh and onDestroy can cancel it. Nothing is
 * requested without a category extra or a signed-in Firebase user.
 */
package irs.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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

import irs.mobile.app.adapter.AdapterProduct;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.marketplace.model.Category;
import irs.mobile.app.model.Product;
import irs.mobile.app.model.SortBy;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of one marketplace category (GET marketplace/productlist with its category_id),
 * page by page in a two-column grid; a tap opens the product.
 */
public class ActivityCategoryDetails extends AppCompatActivity {

    /**
     * navigate writes the category under this key, and onCreate reads it back under the same key.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    private Category category;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private View parentView;
    private AdapterProduct mAdapter;
    private SortBy sort;
    /**
     * This is the product count the server reports for the category, compared with the adapter's
     * item count to decide whether more pages exist. It starts at 0, so load-more requests nothing
     * until a first page has answered.
     */
    private int product_total = 0;
    /**
     * This is the page of the last failed request; the snackbar's retry action asks for it again.
     */
    private int failed_page = 0;
    /**
     * Only the most recent request is kept; it is replaced on every page request.
     */
    private Call<CallbackProduct> callbackCall;
    /**
     * The snackbar is kept so that the next request can dismiss a retry prompt still on screen.
     */
    private Snackbar failed_snackbar;

    public static void navigate(Activity activity, Category category) {
        Intent i = new Intent(activity, ActivityCategoryDetails.class);
        i.putExtra(EXTRA_OBJECT, category);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        category = (Category) getIntent().getSerializableExtra(EXTRA_OBJECT);
        parentView = findViewById(R.id.parent_view);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        initToolbar();

        // The first entry of the app's sort list is used, and nothing on this screen changes it.
        sort = BaseApp.getInstance().getSorts().get(0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new AdapterProduct(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(current_page -> {
            // More pages are asked for only while fewer items are shown than the server's total.
            // For example, with a total of 25, 20 items shown and current_page 1, page 2 is
            // requested. Once all 25 are shown, or when current_page is 0, setLoaded only clears
            // the loading state.
            if (product_total > mAdapter.getItemCount() && current_page != 0) {
                requestAction(current_page + 1);
            } else {
                mAdapter.setLoaded();
            }
        });
        mAdapter.setOnItemClickListener((view, obj, position) -> ActivityProductDetails.navigate(this, obj.id, false));
        swipeRefresh.setOnRefreshListener(() -> {
            // The running call is cancelled before the list is cleared, so a late answer for the
            // old list is not inserted into the refreshed one. The cancelled call's onFailure sees
            // isCanceled and stays silent.
            if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
            mAdapter.resetListData();
            requestAction(1);
        });
        requestAction(1);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.toolbartext)).setText(category == null ? "" : category.name);
        Tools.systemBarLolipop(this);
    }

    private void requestAction(int page_no) {
        // Any retry prompt from an earlier failure is cleared before the new attempt.
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) failed_snackbar.dismiss();
        showNoItemView(false);
        // The spinner is posted to the view's queue, so it is set after the layout is attached.
        if (page_no == 1) {
            swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        } else {
            mAdapter.setLoading();
        }
        requestListProduct(page_no);
    }

    private void requestListProduct(final int page_no) {
        // Without a category or a user, the spinner is stopped and no request or error message
        // follows.
        if (category == null || FirebaseAuth.getInstance().getCurrentUser() == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // The request sends the server id, user uid, page number, page size from Appconfig, an
        // empty string, the category id, and the sort column and order.
        callbackCall = RestAdapter.createAPI_Marketplace().getListProduct(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.PRODUCT_PER_REQUEST,
                "", category.id, sort.column, sort.order);
        callbackCall.enqueue(new Callback<CallbackProduct>() {
            @Override
            public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                CallbackProduct resp = response.body();
                swipeRefresh.setRefreshing(false);
                // Success needs a non-null body with success exactly TRUE. A null success counts
                // as a failure.
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    // The total is refreshed from every successful page, so the load-more check
                    // uses the latest count.
                    product_total = resp.count_total;
                    displayApiResult(resp.products, page_no);
                } else {
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackProduct> call, Throwable t) {
                Log.v("CategoryDetails", String.valueOf(t.getMessage()));
                // Calls cancelled by refresh or onDestroy end here without a retry prompt.
                if (!call.isCanceled()) onFailRequest(page_no);
            }
        });
    }

    private void displayApiResult(List<Product> products, int page_no) {
        mAdapter.insertData(products);
        // The empty view is shown only for an empty first page. An empty later page just adds
        // nothing.
        if (page_no == 1 && products.isEmpty()) showNoItemView(true);
    }

    private void onFailRequest(int page_no) {
        failed_page = page_no;
        mAdapter.setLoaded();
        swipeRefresh.setRefreshing(false);
        // When the device is offline, the no-internet text is shown; otherwise the general failure
        // text is shown.
        int message = NetworkCheck.isConnect(this) ? R.string.failed_text : R.string.no_internet_text;
        // The snackbar is indefinite: it stays until retry is tapped or the next request dismisses
        // it.
        failed_snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, view -> requestAction(failed_page));
        failed_snackbar.show();
    }

    private void showNoItemView(boolean show) {
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.lyt_no_item).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the callback from touching views after the screen is gone. The
        // cancelled call is reported to onFailure, which skips it.
        if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pasar_warto, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            ActivitySearch.navigate(this);
            return true;
        } else if (id == R.id.action_cart) {
            ActivityShoppingCart.navigate(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
