/*
 * Builds a marketplace screen with a toolbar holding search and cart actions, a swipeable banner
 * pager with a page indicator, a horizontal category grid and a paged two-column product grid.
 * Each fetch is an asynchronous Retrofit call made only while a Firebase user is signed in, keyed
 * by the stored server id and that user's uid. onCreateView binds the views, sets up the toolbar
 * and components, and starts the banner and first product page loads; onResume reloads the cart
 * badge, banners and categories each time. Product paging runs requestAction, then a delayed
 * requestListProduct, then displayApiResult or onFailRequest. These steps share product_total,
 * failed_page and the current product adapter.
 */
package irs.mobile.app.marketplace.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.rd.PageIndicatorView;

import irs.mobile.app.ActivityCategoryDetails;
import irs.mobile.app.ActivityProductDetails;
import irs.mobile.app.ActivitySearch;
import irs.mobile.app.ActivityShoppingCart;
import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.fragment.fragment_warto;
import irs.mobile.app.adapter.AdapterProduct;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.marketplace.ActivitySemuaCategory;
import irs.mobile.app.marketplace.ViewPagerAdapter;
import irs.mobile.app.marketplace.adapter.AdapterCategoryPasar;
import irs.mobile.app.marketplace.api.Callback.CallbackBannerWarto;
import irs.mobile.app.marketplace.api.Callback.CallbackCategoryList;
import irs.mobile.app.marketplace.model.BannerPromo;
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

public class Fragment_pasar extends Fragment {

    /**
     * Log tag used for the adapter item counts written in requestAction.
     */
    private static final String TAG = Fragment_pasar.class.getSimpleName();

    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.parent_view)
    CoordinatorLayout parentView;
    @BindView(R.id.SliderDots)
    LinearLayout SliderDots;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.showallservices)
    TextView showallservices;
    /**
     * Replaced by a new adapter on every successful category response.
     */
    AdapterCategoryPasar adapterCategoryPasar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Local store read by refreshCartBadge for the active cart size.
     */
    private DatabaseHandler db;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Anchor view for the failure Snackbar, looked up by the same id as the bound parentView.
     */
    private View parent_view;
    /**
     * Found directly in initComponent from the same id as swipeRefreshLayout; swipeProgress drives
     * the spinner through this reference.
     */
    private SwipeRefreshLayout swipe_refresh;

    private AdapterProduct mAdapter;
    private SortBy sort;

    /**
     * Total product count reported by the last successful page (count_total), compared with the
     * adapter's item count to decide whether another page exists.
     */
    private int product_total = 0;
    /**
     * Page number that the Snackbar's retry action requests again.
     */
    private int failed_page = 0;
    /**
     * Index into BaseApp's sort list, read once in initComponent.
     */
    private int sort_selected = 0;
    /**
     * Starts at -1 so the first refreshCartBadge with any non-negative cart size counts as a
     * change and redraws the menu.
     */
    private int cart_count = -1;
    private View cart_badge;
    private Snackbar failed_snackbar = null;
    /**
     * Latest product request, kept so pull-to-refresh can cancel it.
     */
    private Call<CallbackProduct> callbackCall = null;
    private View Fview;
    /**
     * Replaced by a new list on each successful banner load and handed to the pager adapter.
     */
    private List<BannerPromo> bannerPromo = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();
    /**
     * Kept so a later banner load can detach this listener before adding its own.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;
    @BindView(R.id.nested_content)
    NestedScrollView nestedContent;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.pasar_fragment, container, false);

        parent_view = Fview.findViewById(R.id.parent_view);

        // Logs a custom analytics event every time the view is created.
        BaseApp.getInstance().saveCustomLogEvent("VIEW_MARKETPLACE", "", "");

        // Fills the @BindView fields and wires the showcategory click; this must run before
        // initToolbar, which reads toolbar, and the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, Fview);
        this.db = new DatabaseHandler(getContext());
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // initialize toolbar
        initToolbar();
        // initialize view
        initComponent();
        popupateCategory();



        return Fview;
    }

    @OnClick(R.id.showallservices)
    void showcategory() {
        // Reached through the debouncing click listener set up by the view binding.
        ActivitySemuaCategory.navigate(getActivity());
    }


    /**
     * Requests the category list for the stored server id and the user's uid, and does nothing
     * when no user is signed in. The null check on rvCategory matters because the response can
     * arrive after onDestroyView has unbound the fields to null.
     */
    private void popupateCategory() {

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {


            Call<CallbackCategoryList> call = RestAdapter.createAPI_Marketplace().getCategory(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
            call.enqueue(new Callback<CallbackCategoryList>() {
                @Override
                public void onResponse(Call<CallbackCategoryList> call, Response<CallbackCategoryList> response) {
                    CallbackCategoryList resp = response.body();
                    // A null body or a false success flag leaves the current grid as it is.
                    if (resp != null && resp.success) {
                        adapterCategoryPasar = new AdapterCategoryPasar(getContext(), resp.data);
                        adapterCategoryPasar.setOnItemClickListener((view, obj, position) ->


                                ActivityCategoryDetails.navigate(getActivity(), obj)


                        );


                        if (rvCategory != null) {
                            // Two rows that scroll sideways; nested scrolling is turned off so the
                            // grid does not join nested scrolling with the surrounding
                            // NestedScrollView.
                            rvCategory.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
                            rvCategory.setAdapter(adapterCategoryPasar);
                            ViewCompat.setNestedScrollingEnabled(rvCategory, false);
                        }


                    }
                }

                @Override
                public void onFailure(Call<CallbackCategoryList> call, Throwable t) {
                    // Failures are only logged, so the previous grid stays.
                    Log.v("category error", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Casts the host to AppCompatActivity, so the fragment must live in one. Color.parseColor
     * throws IllegalArgumentException if the stored primary color string cannot be parsed.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("MarketPlace");
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCartBadge();
        getBanner();
        popupateCategory();
    }

    /**
     * Reinstalls the toolbar as the action bar when the menu passed in is not the toolbar's.
     * Clearing first keeps items from doubling when the menu is rebuilt after
     * invalidateOptionsMenu. The badge view comes from the inflated menu and shows cart_count.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (toolbar.getMenu() != menu) {
            initToolbar();
        }
        menu.clear();
        inflater.inflate(R.menu.menu_pasar_warto, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        cart_badge = fragment_warto.cartBadge(this, menu);
        fragment_warto.setupBadge(cart_badge, cart_count);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and cart open their activities, but the method still returns the superclass
        // result rather than true.
        int id = item.getItemId();
        if (id == R.id.action_search) {
            ActivitySearch.navigate(getActivity());
        }
        if (id == R.id.action_cart) {
            ActivityShoppingCart.navigate(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only a changed cart size invalidates the menu, which rebuilds it through onCreateOptionsMenu
     * and redraws the badge. For example, going from 2 items to 3 redraws it, while staying at 3
     * does nothing. getActivity() must be non-null here.
     */
    private void refreshCartBadge() {
        int new_count = db.getActiveCartSize();
        if (new_count != cart_count) {
            cart_count = new_count;
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Loads promo banners the same way as categories. On success it swaps in a fresh adapter and
     * list, resets the indicator to the first page, and replaces the page listener; failures are
     * ignored, so the old banners stay.
     */
    private void getBanner() {


        if (FirebaseAuth.getInstance().getCurrentUser() != null) {

            Call<CallbackBannerWarto> call = RestAdapter.createAPI_Marketplace().getWartoBanner(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
            call.enqueue(new Callback<CallbackBannerWarto>() {
                @Override
                public void onResponse(Call<CallbackBannerWarto> call, Response<CallbackBannerWarto> response) {
                    CallbackBannerWarto resp = response.body();
                    if (resp != null && resp.success) {
                        bannerPromo = new ArrayList<>();

                        bannerPromo.addAll(resp.data);

                        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getContext(), bannerPromo);
                        if (viewPager != null) {
                            // Keeps every banner page created at once; ViewPager treats a limit
                            // under 1 as 1, so an empty list still gets the default.
                            viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
                            viewPager.setAdapter(viewPagerAdapter);


                            indicator.setCount(bannerPromo.size());
                            indicator.setSelection(0);
                            indicator.setSelectedColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

                            // The listener from an earlier banner load is removed before a new one
                            // is added, so only one stays attached.
                            if (bannerPageListener != null) {
                                viewPager.removeOnPageChangeListener(bannerPageListener);
                            }
                            bannerPageListener = new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {

                                    // Keeps the indicator dot in step with the page the user
                                    // swiped to.
                                    indicator.setSelection(position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            };
                            viewPager.addOnPageChangeListener(bannerPageListener);

                        }


                    }
                }

                @Override
                public void onFailure(Call<CallbackBannerWarto> call, Throwable t) {
                }
            });
        }
    }


    /**
     * Picks the sort at sort_selected, then looks up fab, swipe_refresh and recyclerView by id,
     * which reassigns the bound fields to the same views. The layout manager is set before
     * setupview attaches the adapter, and the first banner load and page-1 product request start
     * at the end.
     */
    private void initComponent() {
        sort = BaseApp.getInstance().getSorts().get(sort_selected);

        fab = Fview.findViewById(R.id.fab);

        swipe_refresh = Fview.findViewById(R.id.swipe_refresh_layout);

        recyclerView = Fview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);

        //set data and list adapter
        setupview();

        // on swipe list
        swipe_refresh.setOnRefreshListener(() -> {
            // Cancelling makes Retrofit report onFailure on a canceled call, which
            // requestListProduct skips, so no retry Snackbar appears for the dropped request.
            if (callbackCall != null && callbackCall.isExecuted()) {
                callbackCall.cancel();
            }
            // Empties the old adapter before setupview replaces it with a new empty one, and then
            // page 1 is fetched again.
            mAdapter.resetListData();

            setupview();
            requestAction(1);
            getBanner();
            popupateCategory();
        });

        fab.setOnClickListener(view -> ActivitySearch.navigate(getActivity()));

        getBanner();

        requestAction(1);

    }

    /**
     * Installs a new empty product adapter each time, so the list starts from nothing. The
     * load-more callback gets the adapter's current page.
     */
    private void setupview() {
        mAdapter = new AdapterProduct(getActivity(), recyclerView, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // Loads more only while the server total exceeds the items shown and the page is not 0.
        // For example, with a total of 45 and 20 items on page 2, page 3 is requested. With 45 of
        // 45 shown, setLoaded ends the loading state instead.
        mAdapter.setOnLoadMoreListener(current_page -> {
            if (product_total > mAdapter.getItemCount() && current_page != 0) {
                int total_page = Math.round(product_total / Appconfig.PRODUCT_PER_REQUEST);
                int next_page = current_page + 1;
                // A next page is requested while its first item index is still under the total:
                // with 10 per request and 45 products, page 5 starts at 40 < 45 and loads.
                if (Appconfig.PRODUCT_PER_REQUEST * current_page < product_total) {
                    requestAction(next_page);
                }
            } else {
                mAdapter.setLoaded();
            }
        });

        // Tapping a product opens its details by id.
        mAdapter.setOnItemClickListener((view, obj, position) -> ActivityProductDetails.navigate(getActivity(), obj.id, false));
    }

    /**
     * Fetches one page of PRODUCT_PER_REQUEST items in the chosen sort column and order. Success
     * stores count_total and appends the products, while a null body or a false flag is treated as
     * a failure of that page. With no signed-in user it only stops the spinner.
     */
    private void requestListProduct(final int page_no) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            callbackCall = RestAdapter.createAPI_Marketplace().getListProduct(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.PRODUCT_PER_REQUEST, "", 0L, sort.column, sort.order);
            callbackCall.enqueue(new Callback<CallbackProduct>() {
                @Override
                public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                    CallbackProduct resp = response.body();
                    if (resp != null && resp.success) {
                        product_total = resp.count_total;
                        displayApiResult(resp.products);
                    } else {
                        onFailRequest(page_no);
                    }
                }

                @Override
                public void onFailure(Call<CallbackProduct> call, Throwable t) {
                    Log.v("OKE12", String.valueOf(t.getMessage()));
                    // Canceled calls, as from pull-to-refresh, skip failure handling.
                    if (!call.isCanceled()) onFailRequest(page_no);
                }

            });
        } else {
            swipeProgress(false);
        }
    }

    /**
     * Records the page for retry, ends the adapter's loading state and the spinner, then picks the
     * message by whether the network is connected.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        mAdapter.setLoaded();
        swipeProgress(false);
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    /**
     * Hiding is applied at once, while showing is posted to the view's message queue so it runs
     * after the current work, such as after onCreateView returns.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipe_refresh.setRefreshing(show);
            return;
        }
        swipe_refresh.post(() -> swipe_refresh.setRefreshing(show));
    }

    /**
     * Clears the failure and empty views, then shows the pull spinner for page 1 or the adapter's
     * loading state for later pages. The request goes out 500 ms later through a Handler on the
     * calling thread's looper.
     */
    private void requestAction(final int page_no) {
        hideFailedView();
        showNoItemView(false);
        Log.v(TAG, String.valueOf(mAdapter.getItemCount()));
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        Log.v(TAG, String.valueOf(mAdapter.getItemCount()));
        new Handler().postDelayed(() -> requestListProduct(page_no), 500);
    }

    /**
     * Appends the new page to the current adapter.
     */
    private void displayApiResult(List<Product> products) {
        mAdapter.insertData(products);
        swipeProgress(false);
        // The empty layout shows only when no page has brought a product.
        if (mAdapter.getItemCount() == 0 && recyclerView != null) {
            showNoItemView(true);
        }
    }

    /**
     * Only runs while attached to an activity. The indefinite Snackbar's retry requests
     * failed_page again and scrolls to the last item, and any exception from building or showing
     * it is printed and ignored.
     */
    private void showFailedView(String message) {
        if (getActivity() != null) {
            try {
                failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
                failed_snackbar.setAction(R.string.TRY_AGAIN, view -> {
                    requestAction(failed_page);
                    recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                });
                failed_snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the failure Snackbar if it is shown or waiting to be shown.
     */
    private void hideFailedView() {
        if (failed_snackbar != null) {
            if (failed_snackbar.isShownOrQueued()) failed_snackbar.dismiss();
        }
    }

    /**
     * Switches between the product grid and lyt_no_item, which is looked up again on each call.
     */
    private void showNoItemView(boolean show) {
        recyclerView.setVisibility(View.VISIBLE);
        View lyt_no_item = Fview.findViewById(R.id.lyt_no_item);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Set in onCreateView by ButterKnife.bind.
     */
    Unbinder unbinder;

    /**
     * Unbinding sets the bound view fields to null, which is why the banner and category callbacks
     * check viewPager and rvCategory before using them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
