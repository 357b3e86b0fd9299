/*
 * Shows one seller's shop: a header with name, city, tagline, online time and an open or closed
 * badge, above a list of that seller's products loaded from the marketplace API. navigate passes
 * the seller id and name as extras, and onCreate reads them before the toolbar and list are set
 * up. requestListProduct enqueues a Retrofit call; a successful response fills the header, stores
 * the server's product count and swaps in a new adapter over the returned products.
 * Pull-to-refresh and load-more go through requestAction, which schedules requestListProduct with
 * an empty search key for page 1 and the last search key for later pages, while a search submit
 * calls it directly with the query. callbackCall keeps
 * the latest call so a refresh can cancel it.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.ActivityProductDetails;
import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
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

public class SellerPage extends AppCompatActivity {
    /**
     * navigate writes both extras under these keys and onCreate reads them back, so the two sides
     * must use the same constants.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    private static final String EXTRA__name  = "key.EXTRA_OBJECT_sel";

    // activity component
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.lay_loading)
    LinearLayout layLoading;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.parent_view)
    LinearLayout parentView;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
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
    @BindView(R.id.nested_content)
    NestedScrollView nestedContent;
    @BindView(R.id.txtwaktuonline)
    TextView txtwaktuonline;

    private MenuItem mSearchAction;
    /**
     * Created empty in initcomponent and replaced by a fresh instance after every successful
     * response; the refresh and load-more listeners read this field, so they act on whichever
     * adapter is current.
     */
    private AdapterSellerPage mAdapter;
    /**
     * Overwritten in onCreate from the intent, and later parsed with Integer.valueOf, so it must
     * be a decimal integer string or the request throws NumberFormatException.
     */
    private String id_seller="";
    /**
     * Also taken from the intent; initToolbar calls length() on it, so navigate must be given a
     * non-null name.
     */
    private String nama_seller="";
    /**
     * Chosen from BaseApp's sort list at index sort_selected, and its column and order are sent
     * with every request.
     */
    private SortBy sort;
    private int sort_selected = 0;
    /**
     * Holds count_total from the latest successful response. Load-more continues only while this
     * exceeds the adapter's item count: with 25 in total, 10 shown and current page 1, page 2 is
     * requested.
     */
    private int product_total = 0;

    private int failed_page = 0;
    private Snackbar failed_snackbar = null;
    /**
     * The latest request. The refresh listener cancels it so an older response cannot overwrite
     * the list after the reset.
     */
    private Call<CallbackProduct> callbackCall = null;
    private String search_key = "";
    private final Handler handler = new Handler();
    public static void navigate(Activity activity,String id_seller,String name_seller) {
        Intent i = new Intent(activity, SellerPage.class);
        i.putExtra(EXTRA_OBJECT, id_seller);
        i.putExtra(EXTRA__name, name_seller);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_page);
        ButterKnife.bind(this);

        // Both extras must be read before initToolbar and initcomponent, since both use
        // nama_seller.
        id_seller = getIntent().getStringExtra(EXTRA_OBJECT);
        nama_seller = getIntent().getStringExtra(EXTRA__name);
        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String nmtoko = nama_seller;
        if(nmtoko.length()>10){
            String shortname= nmtoko.substring(0,10);
        }
        // Left empty because the shop name is shown in txtnamatoko instead of in the toolbar.
        toolbartext.setText("");
        Tools.systemBarLolipop(SellerPage.this);
    }


    private void initcomponent() {
        // Throws IndexOutOfBoundsException if BaseApp's sort list has fewer than sort_selected + 1
        // entries.
        sort = BaseApp.getInstance().getSorts().get(sort_selected);
        txtnamatoko.setText(nama_seller);
        recyclerview.setLayoutManager(new LinearLayoutManager(SellerPage.this));
        recyclerview.setHasFixedSize(true);
        // An empty adapter is attached up front so the list has one before the first response; the
        // listeners below are set on this first instance.
        mAdapter = new AdapterSellerPage(SellerPage.this, recyclerview, new ArrayList<>());
        recyclerview.setAdapter(mAdapter);
        // Nested scrolling is turned off so the list scrolls together with the surrounding
        // NestedScrollView rather than on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isExecuted is true once the call has been enqueued, so any earlier request is
                // cancelled before the list is cleared.
                if(callbackCall != null && callbackCall.isExecuted()) {
                    callbackCall.cancel();
                }
                mAdapter.resetListData();
                requestAction(1);
            }
        });

        mAdapter.setOnLoadMoreListener(new AdapterSellerPage.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // A current_page of 0 also stops paging; otherwise the next page number is
                // current_page + 1.
                if(product_total > mAdapter.getItemCount() && current_page != 0) {
                    int next_page = current_page + 1;
                    requestAction(next_page);
                } else {
                    mAdapter.setLoaded();
                }
            }
        });

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterSellerPage.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Product obj, int position) {
                ActivityProductDetails.navigate(SellerPage.this, obj.id, false);
            }
        });
        // load the first page of the seller's products
        requestListProduct(1,"");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seller_page, menu);
        // Get the SearchView and search the seller's products on submit
        mSearchAction = menu.findItem(R.id.action_cari);
        // The action view of the search menu item is the SearchView declared in the menu resource,
        // hence the cast.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchAction);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears the list and fetches page 1 filtered by the query. A later refresh
                // sends an empty key, so the filter is dropped again.
                mAdapter.resetListData();
                requestListProduct(1,query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (callbackCall != null && callbackCall.isExecuted()) callbackCall.cancel();
        super.onDestroy();
    }

    //http request get page
    private void requestListProduct(int page_no,String searchkey) {
        search_key = searchkey;
        if (page_no == 1) {
            swipeProgress(true);
        }
        // Needs a signed-in Firebase user, because getUid is called on getCurrentUser's result.
        // The other arguments are the server id from SharePref, the seller id, the page, the page
        // size from Appconfig, the search key and the current sort.
        callbackCall = RestAdapter.createAPI_Marketplace().getSellerProductPage(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(),
                Integer.valueOf(id_seller),
                page_no,
                Appconfig.PRODUCT_PER_REQUEST,
                searchkey,
                0L, sort.column, sort.order);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // views can be updated directly inside them.
        callbackCall.enqueue(new Callback<CallbackProduct>() {
            @Override
            public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                // body() is null for non-2xx responses, so both the null check and the success
                // flag guard the header updates below.
                CallbackProduct resp = response.body();
                // Loading is hidden for every response, including ones that are not successful.
                swipeProgress(false);
                if (resp != null && resp.success) {
                    product_total = resp.count_total;
                    txtKota.setText(resp.seller.city_name);
                    txttagline.setText(resp.seller.toko_tagline);
                    txtwaktuonline.setText(resp.seller.waktu);
                    // A toko_status of 1 shows the open badge in green, and any other value shows
                    // the closed badge in red.
                    if(resp.seller.toko_status == 1){
                        txtstatustoko.setText("Toko Buka");
                        txtstatustoko.setBackground(ContextCompat.getDrawable(SellerPage.this,R.drawable.shape_rectange_green));
                    }else{
                        txtstatustoko.setText("Toko Tutup");
                        txtstatustoko.setBackground(ContextCompat.getDrawable(SellerPage.this,R.drawable.shape_rectange_red));
                    }

                    displayApiResult(resp.products);
                }
            }
            @Override
            public void onFailure(Call<CallbackProduct> call, Throwable t) {
                // Cancellation from a refresh also ends up here and is ignored; other failures
                // show a retry snackbar.
                Log.v("OKE12",String.valueOf(t.getMessage()));
                if (call.isCanceled()) {
                    return;
                }
                swipeProgress(false);
                mAdapter.setLoaded();
                failed_page = page_no;
                failed_snackbar = Snackbar.make(parentView, "Gagal memuat produk", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Coba lagi", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestAction(failed_page);
                            }
                        });
                failed_snackbar.show();
            }
        });
    }

    private void refreshdata(){
        mAdapter.resetListData();
        requestAction(1);
    }

    // Reset the views and request the given page after a short delay
    private void requestAction(final int page_no) {
        hideFailedView();
        showNoItemView(false);
        // Page 1 shows the full loading panel, while later pages use the adapter's own loading
        // state below the existing rows.
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        // A Handler created on the main thread runs the request there after 100 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestListProduct(page_no, page_no == 1 ? "" : search_key);
            }
        }, 100);
    }

    /**
     * Appends the posts to the current adapter, hides loading, and shows the empty-state view when
     * no posts arrived.
     */
    private void displayApiResult(final List<Product> posts) {
        mAdapter.insertData(posts);
        swipeProgress(false);
        if (posts.size() == 0) {
            showNoItemView(true);
        }
    }

    private void hideFailedView() {
        // Dismisses only when the snackbar exists and is visible or waiting to be shown.
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) {
            failed_snackbar.dismiss();
        }
    }

    /**
     * Hiding takes effect at once. Showing hides the list behind the loading panel and posts
     * setRefreshing, so the spinner starts after any pending layout pass of the
     * SwipeRefreshLayout.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            layLoading.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            return;
        }
        layLoading.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.GONE);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(show);
            }
        });
    }
    /**
     * The list and lyt_no_item are always shown opposite to each other; the empty view is looked
     * up again on every call.
     */
    private void showNoItemView(boolean show) {
        recyclerview.setVisibility(View.VISIBLE);
        View no_item_view = findViewById(R.id.lyt_no_item);
        if (show) {
            recyclerview.setVisibility(View.GONE);
            no_item_view.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            no_item_view.setVisibility(View.GONE);
        }
    }
}
