/*
 * Runs a product search from the text field and pages through the results in the grid.
 * searchAction starts a new search at page 1 and the adapter's load-more callback asks for later
 * pages. Both go through requestAction, which sets the loading state, and then requestListProduct,
 * which makes the call. Shared fields tie these together: query holds the trimmed text for every
 * page of the current search, and product_total holds the server's count that gates load-more.
 * callbackCall keeps the latest call so it can be cancelled, and failed_page is the page that Try
 * again repeats.
 */
package irs.mobile.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Marketplace product search: the typed words are sent as q to GET marketplace/productlist (all
 * categories) and the matches are shown page by page in a two-column grid.
 */
public class ActivitySearch extends AppCompatActivity {

    private EditText etSearch;
    private ImageView btClear;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView noItemMessage;
    private View parentView;
    private AdapterProduct mAdapter;
    private SortBy sort;
    private String query = "";
    private int product_total = 0;
    private int failed_page = 0;
    private Call<CallbackProduct> callbackCall;
    private Snackbar failed_snackbar;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, ActivitySearch.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        parentView = findViewById(R.id.parent_view);
        etSearch = findViewById(R.id.et_search);
        btClear = findViewById(R.id.bt_clear);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        noItemMessage = findViewById(R.id.no_item_message);
        initToolbar();

        // The first entry of the app's sort list is used for every request; this screen never
        // changes it.
        sort = BaseApp.getInstance().getSorts().get(0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new AdapterProduct(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(current_page -> {
            // More is requested only while the server's total exceeds the items shown and
            // current_page is not 0, and the next page is current_page + 1. Example: total 45, 20
            // shown and current_page 1 asks for page 2. With 45 shown, the adapter is just marked
            // loaded.
            if (product_total > mAdapter.getItemCount() && current_page != 0) {
                requestAction(current_page + 1);
            } else {
                mAdapter.setLoaded();
            }
        });
        mAdapter.setOnItemClickListener((view, obj, position) -> ActivityProductDetails.navigate(this, obj.id, false));

        // Pull to refresh reruns the search from page 1 with whatever is in the field now.
        swipeRefresh.setOnRefreshListener(this::searchAction);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the keyboard's search action, or to Enter on key down only, so one press
            // does not search twice.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                hideKeyboard();
                searchAction();
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. Clearing does not search, so
                // the last results stay until the next search.
                btClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btClear.setOnClickListener(v -> {
            etSearch.setText("");
            etSearch.requestFocus();
        });
        btClear.setVisibility(View.GONE);
        showMessage("Ketik nama produk yang dicari");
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

    private void searchAction() {
        // The grid is emptied before the blank check, so searching with empty text clears old
        // results and shows the prompt again.
        query = etSearch.getText().toString().trim();
        // The previous call is cancelled so its reply does not mix into the new list; onFailure
        // skips the error for cancelled calls.
        if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
        mAdapter.resetListData();
        if (query.isEmpty()) {
            swipeRefresh.setRefreshing(false);
            showMessage("Ketik nama produk yang dicari");
            return;
        }
        requestAction(1);
    }

    private void requestAction(int page_no) {
        // A pending retry Snackbar is dismissed before any new request.
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) failed_snackbar.dismiss();
        showMessage(null);
        // Page 1 shows the pull-to-refresh spinner, while later pages show the adapter's loading
        // row.
        if (page_no == 1) {
            swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        } else {
            mAdapter.setLoading();
        }
        requestListProduct(page_no);
    }

    private void requestListProduct(final int page_no) {
        // Without a signed-in user, no request is made.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        callbackCall = RestAdapter.createAPI_Marketplace().getListProduct(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.PRODUCT_PER_REQUEST,
                query, 0L, sort.column, sort.order);
        callbackCall.enqueue(new Callback<CallbackProduct>() {
            @Override
            public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                CallbackProduct resp = response.body();
                swipeRefresh.setRefreshing(false);
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    // count_total is taken from every page, so load-more uses the latest figure.
                    product_total = resp.count_total;
                    displayApiResult(resp.products, page_no);
                } else {
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackProduct> call, Throwable t) {
                Log.v("ActivitySearch", String.valueOf(t.getMessage()));
                if (!call.isCanceled()) onFailRequest(page_no);
            }
        });
    }

    private void displayApiResult(List<Product> products, int page_no) {
        mAdapter.insertData(products);
        // The not-found message appears only for an empty first page; an empty later page just
        // adds nothing.
        if (page_no == 1 && products.isEmpty()) {
            showMessage("Produk \"" + query + "\" tidak ditemukan");
        }
    }

    private void onFailRequest(int page_no) {
        // Kept in a field so Try again repeats the page that failed. It goes through
        // requestAction, so the spinner or loading row comes back.
        failed_page = page_no;
        mAdapter.setLoaded();
        swipeRefresh.setRefreshing(false);
        // The message tells a missing connection apart from other failures.
        int message = NetworkCheck.isConnect(this) ? R.string.failed_text : R.string.no_internet_text;
        failed_snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, view -> requestAction(failed_page));
        failed_snackbar.show();
    }

    /** Shows the message in place of the grid; null shows the grid. */
    private void showMessage(String message) {
        View lytNoItem = findViewById(R.id.lyt_no_item);
        if (message == null) {
            lytNoItem.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noItemMessage.setText(message);
            lytNoItem.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending call when the screen goes away, so its callback takes the cancelled
        // path.
        if (callbackCall != null && !callbackCall.isCanceled()) callbackCall.cancel();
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
