/*
 * Shows a four-column grid of services loaded from the server and opens a different screen when an
 * item is tapped, chosen by that item's product code or type. onCreate sets up the toolbar and
 * grid, then calls requestAction(1). requestAction clears any earlier failure or empty state,
 * shows the spinner and posts requestListService. requestListService enqueues a Retrofit call
 * whose callback either hands the list to displayApiResult or goes to onFailRequest. onFailRequest
 * records the page and shows a snackbar whose retry action calls requestAction again with that
 * page. The handler and callbackCall fields are shared with onDestroy, which drops pending posts
 * and cancels a call that has already been started.
 */
package irs.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Activity.CategoryByNomor;
import irs.mobile.app.Activity.VoucherFisik;
import irs.mobile.app.adapter.AllServiceAdapter;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackAllservice;
import irs.mobile.app.model.AllService;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAllServices extends AppCompatActivity {

    /**
     * Intent extra key under which navigate stores the string it is given.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";


    /**
     * Starts this screen from the given activity, putting obj in the intent under EXTRA_OBJECT.
     */
    public static void navigate(Activity activity, String obj) {
        Intent intent = new Intent(activity, ActivityAllServices.class);
        intent.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(intent);
    }

    AVLoadingIndicatorView avLoadingIndicatorView;
    private View parent_view;

    private RecyclerView recyclerView;

    private AllServiceAdapter mAdapter;

    /**
     * Holds the most recent call built by requestListService so onDestroy can cancel it. It stays
     * null until the first delayed request has run.
     */
    private Call<CallbackAllservice> callbackCall = null;
    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity, which is the main thread. The delayed request therefore runs on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Kept so hideFailedView can dismiss the snackbar before a new request starts.
     */
    private Snackbar failed_snackbar = null;
    /**
     * Page number of the request that failed, stored so the snackbar's retry action asks for the
     * same page again.
     */
    private int failed_page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_services);

        parent_view = findViewById(R.id.parent_view);

        initToolbar();
        initComponent();

        // The first load uses page 1, so requestAction shows the full-screen spinner rather than a
        // loading row inside the adapter.
        requestAction(1);


    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Produk & Layanan");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Color.parseColor throws IllegalArgumentException if the stored primary color is not a
        // string it recognises, such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key and finishes this screen. The
        // superclass result is still returned afterwards.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void initComponent() {
        avLoadingIndicatorView = findViewById(R.id.loadingav);
        recyclerView = findViewById(R.id.recyclerView_AllService);
        // Four items per row, so 10 services fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));


        //set data and list adapter

        mAdapter = new AllServiceAdapter(this, recyclerView, new ArrayList<AllService>());
        mAdapter.setOnItemClickListener(new AllServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AllService obj, int pos) {
                // The PLN product code always opens ppobpln, as on the home. Otherwise each numeric
                // type string opens a different screen. Every branch except "11"
                // passes the same four extras: title, product code, image and operator id. Types
                // not listed, such as "7" or "8", do nothing on tap.
                if (obj.kodeproduk.equals("PLN")) {
                    // The PLN branch passes only the URL, not the title, code, image or operator
                    // extras. The return means the switch is skipped whatever the item's type is.
                    Intent c = new Intent(ActivityAllServices.this, ppobpln.class);
                    c.putExtra("EXTRA_URL", obj.url);
                    startActivity(c);
                    return;
                }
                // Switching on a String compares the values with equals, so type must match the
                // listed case text exactly, for example "1" and not " 1".
                switch (obj.type) {
                    case "1":
                        Intent intent = new Intent(ActivityAllServices.this, ppob_single_product.class);
                        intent.putExtra("EXTRA_TITLE", obj.label);
                        intent.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        intent.putExtra("EXTRA_IMAGE", obj.image);
                        intent.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent2 = new Intent(ActivityAllServices.this, CategoryActivity.class);
                        intent2.putExtra("EXTRA_TITLE", obj.label);
                        intent2.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        intent2.putExtra("EXTRA_IMAGE", obj.image);
                        intent2.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(intent2);
                        break;
                    case "3":
                        Intent intent3 = new Intent(ActivityAllServices.this, ppob_multi_product.class);
                        intent3.putExtra("EXTRA_TITLE", obj.label);
                        intent3.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        intent3.putExtra("EXTRA_IMAGE", obj.image);
                        intent3.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(intent3);
                        break;
                    case "4":
                        // This web branch is the only one in the switch that also passes the
                        // item's URL.
                        Intent webx = new Intent(ActivityAllServices.this, webview.class);
                        webx.putExtra("EXTRA_TITLE", obj.label);
                        webx.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        webx.putExtra("EXTRA_IMAGE", obj.image);
                        webx.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        webx.putExtra("EXTRA_URL", obj.url);
                        startActivity(webx);
                        break;
                    case "5":
                        Intent produkxx = new Intent(ActivityAllServices.this, PembelianDigitalProduk.class);
                        produkxx.putExtra("EXTRA_TITLE", obj.label);
                        produkxx.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        produkxx.putExtra("EXTRA_IMAGE", obj.image);
                        produkxx.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(produkxx);
                        break;
                    case "6":
                        Intent x = new Intent(ActivityAllServices.this, VoucherFisik.class);
                        x.putExtra("EXTRA_TITLE", obj.label);
                        x.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        x.putExtra("EXTRA_IMAGE", obj.image);
                        x.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(x);
                        break;
                    case "9":
                        Intent data = new Intent(ActivityAllServices.this, pulsadata.class);
                        data.putExtra("EXTRA_TITLE", obj.label);
                        data.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        data.putExtra("EXTRA_IMAGE", obj.image);
                        data.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(data);
                        break;
                    case "10":
                        Intent xintent = new Intent(ActivityAllServices.this, pricelist.class);
                        xintent.putExtra("EXTRA_TITLE", obj.label);
                        xintent.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        xintent.putExtra("EXTRA_IMAGE", obj.image);
                        xintent.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(xintent);
                        break;
                    case "11":
                        Intent xitemproduct = new Intent(ActivityAllServices.this, ActivityCategoryEcommerce.class);
                        startActivity(xitemproduct);
                        break;
                    case "12":
                        Intent xintent2 = new Intent(ActivityAllServices.this, CategoryByNomor .class);
                        xintent2.putExtra("EXTRA_TITLE", obj.label);
                        xintent2.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                        xintent2.putExtra("EXTRA_IMAGE", obj.image);
                        xintent2.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                        startActivity(xintent2);
                        break;
                }
            }
        });

        recyclerView.setAdapter(mAdapter);

        // Turns off nested scrolling on the grid, so it does not share scroll events with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Shows the loading indicator with VISIBLE or hides it with GONE. GONE also removes the space
     * the indicator takes up in the layout.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            avLoadingIndicatorView.setVisibility(View.GONE);
            return;
        }
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the fetched items to the adapter and hides the spinner. Only an empty list swaps the
     * grid for the no-item layout, because requestAction has already made the grid visible.
     */
    private void displayApiResult(final List<AllService> items) {
        mAdapter.insertData(items);
        swipeProgress(false);
        if (items.size() == 0) showNoItemView(true);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Retrofit reports a cancelled call through onFailure with isCanceled() returning true.
        // The callback ignores that case, so no failure snackbar is shown after the screen is
        // destroyed.
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
    }

    /**
     * Clears a leftover failure snackbar and the empty view first, so a retry starts from a clean
     * screen. Page 1 uses the full-screen spinner, and any later page uses the adapter's loading
     * row instead.
     */
    private void requestAction(final int page_no) {
        hideFailedView();
        showNoItemView(false);
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        // The 500 ms delay lets the spinner or loading row appear before the request starts. The
        // Handler is cleared in onDestroy, so no request is issued after the activity is gone.
        handler.postDelayed(() -> requestListService(page_no), 500);
    }

    private void requestListService(final int page_no) {
        // A signed-in Firebase user is required here, because getCurrentUser() returns null when
        // nobody is signed in. Each call sends the stored server id and the user's uid.
        callbackCall = RestAdapter.createAPI().getAllServices(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), "0");
        callbackCall.enqueue(new Callback<CallbackAllservice>() {
            @Override
            public void onResponse(Call<CallbackAllservice> call, Response<CallbackAllservice> response) {
                CallbackAllservice resp = response.body();
                // Retrofit leaves body() null for non-2xx responses. An HTTP error therefore fails
                // like a server reply whose success flag is false, and both go to onFailRequest.
                if (resp != null && resp.success) {
                    displayApiResult(resp.data);
                } else {
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackAllservice> call, Throwable t) {
                // Calls cancelled by onDestroy are skipped. Any other network or parsing failure
                // shows the retry snackbar.
                if (!call.isCanceled()) onFailRequest(page_no);
            }

        });
    }

    /**
     * Clears both loading indicators before showing the snackbar. When a connection is present,
     * the problem is reported as a request failure; otherwise the no-internet text is shown.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        mAdapter.setLoaded();
        swipeProgress(false);
        if (NetworkCheck.isConnect(this)) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(final String message) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until hideFailedView dismisses it or the
        // user taps the action.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAction(failed_page);
                // After a retry starts, scrolls the grid to its last adapter position, which is
                // where a loading row would appear for later pages.
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        failed_snackbar.show();
    }

    private void hideFailedView() {
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) {
            failed_snackbar.dismiss();
        }
    }

    /**
     * Looks up the empty-state layout on each call and always shows exactly one of the grid and
     * that layout.
     */
    private void showNoItemView(boolean show) {
        View lyt_no_item = (View) findViewById(R.id.lyt_no_item);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }
}
