/*
 * Builds the signed-in home screen and fills each section from its own request. onCreateView binds
 * the views with ButterKnife, sets up the toolbar and drawer, and then, if a Firebase user is
 * signed in, starts Retrofit calls for the profile and balance, the service menu, banners,
 * marketplace categories, featured products and news. Each callback builds or fills the adapter
 * for its RecyclerView and shows or hides the section. getMe also stores the app type, marketplace
 * flag and KasPro state that other methods and the travel menu read. onResume refreshes the
 * balance and colours, pull-to-refresh reruns most loaders, and onDestroyView unbinds the views,
 * so several callbacks check bound fields for null first.
 */
package irs.mobile.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zopim.android.sdk.api.ZopimChat;

import irs.mobile.app.Activity.ActivityYoutube;
import irs.mobile.app.Activity.CategoryByNomor;
import irs.mobile.app.Activity.KirimUang;
import irs.mobile.app.Activity.VoucherFisik;
import irs.mobile.app.ActivityAllServices;
import irs.mobile.app.ActivityCategoryDetails;
import irs.mobile.app.ActivityCategoryEcommerce;
import irs.mobile.app.ActivityNewsInfoDetails;
import irs.mobile.app.ActivityProductDetails;
import irs.mobile.app.ActivitySearch;
import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.CategoryActivity;
import irs.mobile.app.PembelianDigitalProduk;
import irs.mobile.app.R;
import irs.mobile.app.SerpulLogin;
import irs.mobile.app.adapter.AdapterFeaturedNewsHome;
import irs.mobile.app.adapter.AdapterProductCuan;
import irs.mobile.app.adapter.AllServiceAdapter;
import irs.mobile.app.adapter.DashAdapter;
import irs.mobile.app.adapter.WebBannerAdapter;
import irs.mobile.app.asuransi.Asuransi;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.connection.callbacks.CallbackAllservice;
import irs.mobile.app.connection.callbacks.CallbackCuan;
import irs.mobile.app.connection.callbacks.CallbackNewsInfo;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.connection.callbacks.CallbackbannerSlider;
import irs.mobile.app.deposit;
import irs.mobile.app.flight.SearchFlight;
import irs.mobile.app.kaspro.ActivityKasproHome;
import irs.mobile.app.kaspro.LoginKaspro;
import irs.mobile.app.marketplace.ActivitySemuaCategory;
import irs.mobile.app.marketplace.adapter.AdapterCategoryPasar;
import irs.mobile.app.marketplace.adapter.AdapterfeaturedProduct;
import irs.mobile.app.marketplace.api.Callback.CallbackCategoryList;
import irs.mobile.app.model.AllService;
import irs.mobile.app.model.DashModel;
import irs.mobile.app.model.NewsInfo;
import irs.mobile.app.model.Product;
import irs.mobile.app.model.SliderBanner;
import irs.mobile.app.ppob_multi_product;
import irs.mobile.app.ppob_single_product;
import irs.mobile.app.ppobpln;
import irs.mobile.app.pricelist;
import irs.mobile.app.pulsadata;
import irs.mobile.app.train.ActivitySearchTrain;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;
import irs.mobile.app.webview;
import irs.mobile.app.widget.BannerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every section is loaded lazily by its own asynchronous call, so the sections can appear in any
 * order. A section whose request fails simply stays as it was, or stays hidden.
 */
public class fragment_home_serpul extends Fragment {
    /**
     * Root view inflated in onCreateView. It is returned to the framework and is also the view
     * that ButterKnife binds against.
     */
    private View Fview;
    /**
     * Anchor for the Snackbar in showFailedView. It is found in the same inflated layout as the
     * bound parentView field.
     */
    private View parent_view;

    @BindView(R.id.recyclerViewfeaturednews)
    RecyclerView recyclerViewfeaturednews;

@BindView(R.id.imgkas)
ImageView imgkas;
    @BindView(R.id.recyclerbanner)
    BannerLayout recyclerbanner;
    @BindView(R.id.recyclerViewfeaturedproduct)
    RecyclerView recyclerViewfeaturedproduct;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.featured_product)
    LinearLayout featuredProduct;
    @BindView(R.id.home_category)
    LinearLayout homeCategory;
    @BindView(R.id.create_gain_expense)
    FloatingActionButton createGainExpense;
    /**
     * Replaced by a new adapter on every successful category response, so it only ever holds the
     * latest list.
     */
    AdapterCategoryPasar adapterCategoryPasar;
    @BindView(R.id.featurednews)
    LinearLayout featurednews;

    @BindView(R.id.btntopup)
    Button btntopup;
    @BindView(R.id.btndeposit)
    Button btndeposit;
    @BindView(R.id.imgsaldo)
    ImageView imgsaldo;

    // MENU PPOB
    AllServiceAdapter menuPPOBAdapter;

    @BindView(R.id.labelsaldomulti)
    TextView labelsaldomulti;
    Unbinder unbinder;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nested_content)
    NestedScrollView nestedContent;
    @BindView(R.id.search_bar)
    CardView searchBar;
    @BindView(R.id.parent_view)
    RelativeLayout parentView;
    @BindView(R.id.lay_cuan)
    LinearLayout layCuan;
    @BindView(R.id.loadingsaldo)
    com.wang.avi.AVLoadingIndicatorView loadingsaldo;
    @BindView(R.id.loadingsaldo2)
    com.wang.avi.AVLoadingIndicatorView loadingsaldo2;
    @BindView(R.id.tvsaldo)
    TextView tvsaldo;
    @BindView(R.id.lay1)
    LinearLayout lay1;
    /**
     * Second balance text. refreshSaldo and getMe give it the same formatted saldo as tvsaldo.
     */
    @BindView(R.id.tvsaldo2)
    TextView tvsaldo2;


    @BindView(R.id.viewdeposit)
    TextView viewdeposit;
    @BindView(R.id.viewsaldoutama)
    LinearLayout viewsaldoutama;
    @BindView(R.id.viewid)
    LinearLayout viewid;

    /**
     * Current state of the search bar. animateSearchBar compares a request with it, so repeated
     * scroll events in the same direction start only one animation.
     */
    boolean isSearchBarHide = false;
    @BindView(R.id.recyclerView_travel)
    RecyclerView recyclerViewTravel;
    @BindView(R.id.menu_travel)
    LinearLayout menuTravel;
    @BindView(R.id.labelsaldokaspro)
    TextView labelsaldokaspro;
    /**
     * When show_kaspro is 1, getMe makes exactly one of this panel and panelKaspro visible: this
     * one when the account is not linked yet.
     */
    @BindView(R.id.panel_activate_kaspro)
    RelativeLayout panelActivateKaspro;
    @BindView(R.id.panel_kaspro)
    RelativeLayout panelKaspro;
    @BindView(R.id.tvsaldokaspro)
    TextView tvsaldokaspro;
    /**
     * getMe shows either panel1 or panel2, and anchors the menuppob layout below whichever is
     * visible.
     */
    @BindView(R.id.panel2)
    CardView panel2;
    @BindView(R.id.loadingsaldo_kaspro)
    com.wang.avi.AVLoadingIndicatorView loadingsaldoKaspro;
    @BindView(R.id.action_search)
    ImageButton actionSearch;
    @BindView(R.id.btn_act_kaspro)
    Button btnActKaspro;
    @BindView(R.id.panel1)
    CardView panel1;
    @BindView(R.id.lay_label_features_product)
    LinearLayout layLabelFeaturesProduct;
    @BindView(R.id.frame_content_new_product)
    FrameLayout frameContentNewProduct;
    @BindView(R.id.rvvppobmenu)
    RecyclerView recyclerViewppob;
    /**
     * Layout that wraps the service-menu grid. It shares its name with the menuppob() method,
     * which hides it until menu data arrives.
     */
    @BindView(R.id.menuppob)
    LinearLayout menuppob;
    @BindView(R.id.showallservices)
    TextView showallservices;
    /**
     * Pull-to-refresh container. Its spinner is stopped in the profile callbacks of refreshSaldo
     * and getMe, or straight away in onRefresh when nobody is signed in.
     */
    @BindView(R.id.container_refresh)
    SwipeRefreshLayout containerRefresh;
    @BindView(R.id.showallcategory)
    TextView showallcategory;

    /**
     * Request code for the FirebaseUI sign-in. The intent is started on the host activity, so the
     * result reaches the activity's onActivityResult and not this fragment.
     */
    private static final int RC_SIGN_IN = 100;
    /**
     * Latest profile call. refreshSaldo and getMe both store their call here, and getMe cancels
     * whatever is stored before it sends its own.
     */
    private Call<CallBackProfile> mcallBackProfile = null;
    private Call<CallbackProduct> callbackproduct = null;
    private Call<CallbackNewsInfo> callbackCall = null;
    /**
     * News adapter. It starts as a placeholder in initcomponent and is replaced by an attached
     * adapter in showfeaturednewd. displayApiResult writes to whichever instance is current.
     */
    private AdapterFeaturedNewsHome mAdapterFeaturedNewsHome;
    /**
     * Last toggle registered on the drawer. initDrawerMenu removes it before it adds a new one.
     */
    private ActionBarDrawerToggle drawerToggle = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_home_serpul, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);
        // Binding has to come before the init calls. initToolbar, initDrawerMenu and initcomponent
        // all read bound fields such as toolbar, appbarLayout and containerRefresh, which are null
        // until this runs.
        unbinder = ButterKnife.bind(this,Fview);
        initToolbar();
        initDrawerMenu();
        initcomponent();

        return Fview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance catches up after the user returns from a deposit or
        // payment screen. It does not show the loading animation that getMe uses.
        refreshSaldo();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(SharePref.getInstance().getServer_name());
            // The drawer toggle is rebuilt on every resume, and each rebuild replaces the previous
            // listener on the drawer.
            initDrawerMenu();
        }

        // The primary colour is stored as a string and parsed here. Color.parseColor throws
        // IllegalArgumentException on a malformed value, so SharePref must hold a valid colour
        // string such as "#RRGGBB".
        appbarLayout.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(),SharePref.getInstance().getColorPrimary());
        labelsaldomulti.setText(String.format("Saldo %s", SharePref.getInstance().getServer_name()));

        // menuPPOBAdapter is used as a "sections not loaded yet" flag. If the user was already
        // signed in at creation, initcomponent has created it and nothing is reloaded here. If
        // sign-in happened later, the adapter is still null, so the first resume after sign-in
        // loads every section. A pull-to-refresh also creates it, even when no user is signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            if(menuPPOBAdapter == null){
                getbanner();
                menuppob();
                popupateCategory();
                requestActionFeatured_product();
                showfeaturednewd();
            }
        }

    }

    /**
     * Lighter profile request than getMe. It only updates the two balance texts and the profile
     * and merchant values in BaseApp. It leaves the marketplace, app-type and KasPro panels alone
     * and shows no animation.
     */
    public void refreshSaldo() {

        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            API api = RestAdapter.createAPI();
            // Overwrites the shared call field. A getMe whose one-second wait ends after this
            // point cancels this call before it sends its own.
            mcallBackProfile = api.getMe(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
            mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
                @Override
                public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                    CallBackProfile resp = response.body();
                    // The spinner stops on any HTTP response, including an unsuccessful body. That
                    // is why it sits before the success check.
                    if (containerRefresh != null) containerRefresh.setRefreshing(false);
                    if (resp != null && resp.success) {
                        // A successful profile clears the stored upline register value.
                        SharePref.getInstance().setUplineRegister("");
                        if (tvsaldo != null)
                            tvsaldo.setText(Tools.getFormattedPrice(resp.data.saldo, getContext()));
                        BaseApp.getInstance().profilereseller = resp.data;
                        BaseApp.getInstance().kaspro_merchant = resp.kaspro_merchant;

                        if (tvsaldo2 != null)
                            tvsaldo2.setText(Tools.getFormattedPrice(resp.data.saldo, getContext()));
                    }
                }

                @Override
                public void onFailure(Call<CallBackProfile> call, Throwable t) {
                    if (containerRefresh != null) containerRefresh.setRefreshing(false);
                    Log.v("Error Getme", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Opens the full marketplace category list.
     */
    @OnClick(R.id.showallcategory)
    void showcategory(){
        ActivitySemuaCategory.navigate(getActivity());
    }

    /**
     * Opens the full service list with no preselected data.
     */
    @OnClick(R.id.showallservices)
    void showallservices(){
        ActivityAllServices.navigate(getActivity(),null);
    }

    /**
     * The deposit button and the viewdeposit label both open the deposit screen with a null
     * argument.
     */
    @OnClick(R.id.btndeposit)
    void depp(){
        deposit.navigate(getActivity(), null);
    }

    @OnClick(R.id.viewdeposit)
    void dep(){
        deposit.navigate(getActivity(),null);
    }

    /**
     * Opens the KasPro home without checking sign-in, unlike kashome. Request code 1010 is
     * delivered to the host activity's onActivityResult because the activity starts it.
     */
    @OnClick(2131362645)
    void kaspr(){
        Intent intent = new Intent(getActivity(), ActivityKasproHome.class);
        getActivity().startActivityForResult(intent, 1010);

    }
    /**
     * Starts the KasPro link flow for a signed-in user. It uses the same request code, 1010, as
     * the KasPro home, so the activity tells the two apart by other means or treats them alike.
     */
    @OnClick(R.id.btn_act_kaspro)
    void linkkas(){

        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            getActivity().startActivityForResult(new Intent(getActivity(), LoginKaspro.class), 1010);
        }
    }

    /**
     * Same destination as kaspr, but only for a signed-in user.
     */
    @OnClick(2131362644)
    void kashome(){
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent(getActivity(), ActivityKasproHome.class);
            getActivity().startActivityForResult(intent, 1010);
        }
    }
    private void initcomponent(){
        // Gives the news adapter a value before any request can complete. showfeaturednewd later
        // replaces it with an adapter that is actually attached to the list.
        mAdapterFeaturedNewsHome = new AdapterFeaturedNewsHome(getContext(), recyclerViewfeaturednews, new ArrayList<NewsInfo>());
     // Featured products stay hidden until getMe reports marketplace greater than 0.
     featuredProduct.setVisibility(View.GONE);
       // Called even without a user. getbanner checks sign-in itself and does nothing when the
       // check fails.
       getbanner();
        // Pull-to-refresh reloads the menu, the banner, the profile, the categories and page 1 of
        // the news. The spinner is stopped in the getMe callbacks, or at once when nobody is
        // signed in.
        containerRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                menuppob();
                getbanner();
                getMe();
                // getMe returns without a callback when no user is signed in, so nothing else
                // would stop the spinner in that case.
                if (FirebaseAuth.getInstance().getCurrentUser() == null) containerRefresh.setRefreshing(false);
                popupateCategory();
                requestActionNews(1);
            }
        });

        // getMe waits one second on its own thread before it sends the request. So menuppob, which
        // calls menu_travel, reads the app type stored by an earlier run, not the one this getMe
        // is about to store.
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            getMe();
            menuppob();
            initfreshchat();
            showfeaturednewd();
            requestActionFeatured_product();
            popupateCategory();
        }

        // y is the new scroll offset. For example, oldY 120 to y 80 means the content moved back
        // toward the top, so the search bar is shown. Going from 80 to 120 hides it.
        nestedContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, final int y, int oldX, final int oldY) {
                // on swipe up
                if (y < oldY) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) return;
                    animateSearchBar(false);
                }
                // on swipe down
                if (y > oldY) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) return;
                    animateSearchBar(true);
                }
            }
        });
    }
    /**
     * Search only opens when is_marketplace is exactly 1. getMe copies that value from the profile
     * response, and it is 0 until the first profile arrives.
     */
    @OnClick(R.id.action_search)
    void caribarang(){
        if(BaseApp.getInstance().is_marketplace ==1) {
            ActivitySearch.navigate(getActivity());
        }
    }
    /**
     * Does nothing if the bar is already in the requested state. Hiding moves it up by twice its
     * height, so a 56px bar goes to -112. Showing returns it to 0, after a 100 ms delay over 300
     * ms. The flag is updated before the version check, so on very old versions it changes without
     * any movement.
     */
    private void animateSearchBar(final boolean hide) {
        if (this.isSearchBarHide && hide || !this.isSearchBarHide && !hide) return;
        this.isSearchBarHide = hide;
        int moveY = hide ? (-2 * searchBar.getHeight()) : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            searchBar.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
        }
    }

    /**
     * Connects the activity's drawer_layout to this fragment's toolbar. The host activity must
     * contain R.id.drawer_layout.
     */
    private void initDrawerMenu() {
        // Looks the drawer up in the activity, not in this fragment's layout. A null here would
        // make the toggle constructor or addDrawerListener fail.
        DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // The toggle draws the hamburger icon on this fragment's toolbar and opens or closes the
        // drawer. The onDrawerOpened override only defers to the default behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Set the drawer toggle as the DrawerListener
        if (drawerToggle != null) drawerLayout.removeDrawerListener(drawerToggle);
        // Kept so the next call can remove this exact listener. onResume calls this method each
        // time, so without the removal the listeners would pile up.
        drawerToggle = actionBarDrawerToggle;
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Brings the toolbar icon in line with the drawer's current open or closed state. It must
        // run after the toggle is registered.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Makes the fragment's toolbar the activity's support action bar, with the up or home button
     * enabled. It also applies the primary colour from SharePref to the app bar and the system
     * bar.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The built-in title text is turned off, so the server name set on the next line is
            // stored but not drawn by the action bar.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(SharePref.getInstance().getServer_name());
        }

        appbarLayout.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(),SharePref.getInstance().getColorPrimary());
    }

    /**
     * Loads marketplace categories for the current server and user. GridLayoutManager with two
     * spans in HORIZONTAL orientation gives two rows that scroll sideways, so 7 categories fill 4
     * columns. A tap opens ActivityCategoryDetails with the tapped object. Failures are only
     * logged.
     */
    private void popupateCategory() {

        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            Call<CallbackCategoryList> call = RestAdapter.createAPI_Marketplace().getCategory(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());

            call.enqueue(new Callback<CallbackCategoryList>() {
                @Override
                public void onResponse(
                        Call<CallbackCategoryList> call,
                        Response<CallbackCategoryList> response) {
                    CallbackCategoryList resp = response.body();
                    if (resp != null && resp.success) {
                        adapterCategoryPasar = new AdapterCategoryPasar(getContext(), resp.data);
                        adapterCategoryPasar.setOnItemClickListener(( view, obj, position) -> ActivityCategoryDetails.navigate(getActivity(), obj));
                        rvCategory.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false));
                        rvCategory.setAdapter(adapterCategoryPasar);
                        ViewCompat.setNestedScrollingEnabled(rvCategory, false);
                    }
                }

                @Override
                public void onFailure(Call<CallbackCategoryList> call, Throwable t) {
                    Log.v("category error", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * The null check skips the whole setup once the view has been unbound. Each call builds a
     * fresh empty adapter, wires its click handler and then asks for page 1.
     */
    private void showfeaturednewd() {
        if (recyclerViewfeaturednews != null) {
            recyclerViewfeaturednews.setItemAnimator(new DefaultItemAnimator());
            recyclerViewfeaturednews.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

            mAdapterFeaturedNewsHome = new AdapterFeaturedNewsHome(getContext(), recyclerViewfeaturednews, new ArrayList<>());
            recyclerViewfeaturednews.setAdapter(mAdapterFeaturedNewsHome);
            recyclerViewfeaturednews.setNestedScrollingEnabled(false);
            // Nested scrolling is turned off so that the surrounding NestedScrollView does the
            // vertical scrolling while this list only scrolls sideways.
            ViewCompat.setNestedScrollingEnabled(recyclerViewfeaturednews, false);

            //on item list clicked
            mAdapterFeaturedNewsHome.setOnItemClickListener((view, obj, position) -> ActivityNewsInfoDetails.navigate(getActivity(), obj.id ,false));

            requestActionNews(1);

        }
    }

    /**
     * Page 1 shows no loading row. Later pages ask the adapter for its loading row first. The
     * request always runs 500 ms later through a Handler bound to the calling thread's Looper.
     */
    private void requestActionNews(final int page_no) {
        if (page_no == 1) {
        } else {
            mAdapterFeaturedNewsHome.setLoading();
        }
        new Handler().postDelayed(() -> requestListNewsInfo(page_no), 500);
    }

    /**
     * Fetches one page of news of size Appconfig.NEWS_PER_REQUEST and stores the call in
     * callbackCall. A failure is ignored, so the section keeps whatever it showed before.
     */
    private void requestListNewsInfo(final int page_no) {
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            API api = RestAdapter.createAPI();
            callbackCall = api.getListNewsInfo(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.NEWS_PER_REQUEST,null);

            callbackCall.enqueue(new Callback<CallbackNewsInfo>() {
                @Override
                public void onResponse(Call<CallbackNewsInfo> call, Response<CallbackNewsInfo> response) {
                    CallbackNewsInfo callbackNewsInfo = response.body();

                    if (callbackNewsInfo != null && callbackNewsInfo.success) {
                        displayApiResult(callbackNewsInfo.news_infos);
                    }
                }

                @Override
                public void onFailure(Call<CallbackNewsInfo> call, Throwable t) {
                }
            });
        }
    }

    /**
     * An empty list hides the whole news section. Otherwise the adapter is cleared before
     * inserting, so any page number replaces the shown items instead of adding to them.
     */
    private void displayApiResult(final List<NewsInfo> items) {
        if (items.size() == 0) {
            featurednews.setVisibility(View.GONE);
        } else {
            featurednews.setVisibility(View.VISIBLE);
            mAdapterFeaturedNewsHome.resetListData();
            mAdapterFeaturedNewsHome.insertData(items);
        }
    }
    /**
     * Delays the featured-product request by 500 ms, the same as news, through a Handler on the
     * calling thread.
     */
    private void requestActionFeatured_product() {
        new Handler().postDelayed(this::requestListFeaturedProduct, 500);
    }

    /**
     * On success it builds the product list, then hides the label row if the list is empty.
     * Nothing here shows the label again once it has been hidden.
     */
    private void requestListFeaturedProduct() {
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            callbackproduct = RestAdapter.createAPI_Marketplace().getfeaturedProduct(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());

            callbackproduct.enqueue(new Callback<CallbackProduct>() {
                @Override
                public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                    CallbackProduct callbackproduct = response.body();

                    if (callbackproduct != null && callbackproduct.success) {
                        diaplayresultFeaturedProduct(callbackproduct.products);

                        if (callbackproduct.products.size() == 0) {
                            layLabelFeaturesProduct.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CallbackProduct> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Builds a new adapter around the given list each time, with the same horizontal, non-nested
     * setup as the news list. A tap opens ActivityProductDetails with the product id and false.
     */
    private void diaplayresultFeaturedProduct(List<Product> items) {
        if (recyclerViewfeaturedproduct != null) {
            recyclerViewfeaturedproduct.setItemAnimator(new DefaultItemAnimator());
            recyclerViewfeaturedproduct.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

            AdapterfeaturedProduct mAdapterFeaturedProduk = new AdapterfeaturedProduct(getContext(), recyclerViewfeaturedproduct, items);
            recyclerViewfeaturedproduct.setAdapter(mAdapterFeaturedProduk);
            recyclerViewfeaturedproduct.setNestedScrollingEnabled(false);
            ViewCompat.setNestedScrollingEnabled(recyclerViewfeaturedproduct, false);

            //on item list product clicked
            mAdapterFeaturedProduk.setOnItemClickListener((view, obj, pos) -> ActivityProductDetails.navigate(getActivity(), obj.id, false));
        }
    }

    /**
     * Fallback travel menu built from four local tiles when the server list is missing, empty or
     * fails. The click positions follow the order the tiles are added: 0 flight, 1 train, 2
     * insurance, 3 money transfer.
     */
    private void getProdictCuanOffLine(){

        ArrayList<DashModel> data1 = new ArrayList<>();
        data1.clear();
        data1.add(new DashModel("Pesawat", "", R.drawable.icon_flight));
        data1.add(new DashModel("Kereta Api", "", R.drawable.icon_train));
        data1.add(new DashModel("Asuransi", "", R.drawable.asuransi));
        data1.add(new DashModel("Kirim Uang", "", R.drawable.kirimuang));

        // set the adapter to our class
        DashAdapter dashAdapter=new DashAdapter(getContext(),data1);

        dashAdapter.setClickListener(new DashAdapter.ClickListener() {
            @Override
            public void itemClicked(View view, int position) {
                switch (position){
                    case 0 :
                        SearchFlight.navigate(getActivity(), null);
                        break;
                    case 1 :
                        ActivitySearchTrain.navigate(getActivity(), null);
                        break;
                    case 2:
                        Asuransi.navigate(getActivity());
                        break;
                    case 3:
                        KirimUang.navigate(getActivity());
                        break;
                    case 4:
                        KirimUang.navigate(getActivity());
                        break;

                }

            }
        });

        // Skips attaching the adapter once the view has been unbound.
        if (recyclerViewTravel != null) {
            recyclerViewTravel.setHasFixedSize(true);
            recyclerViewTravel.setAdapter(dashAdapter);
        }

    }

    /**
     * Loads the travel tiles from the server and dispatches taps by the tile's kode. PSWT opens
     * flights, KAI trains, INS insurance, and both BANK and KYC open KirimUang; any other code
     * does nothing. The offline tiles are used on failure, on an unsuccessful body, or on an empty
     * list. In the empty case the online adapter is attached first and then replaced.
     */
    private void getProductCuanOnline(){

        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            API api = RestAdapter.createAPI();
            Call<CallbackCuan> call1 = api.getProductCuanIcon(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
            call1.enqueue(new Callback<CallbackCuan>() {
                              @Override
                              public void onResponse(Call<CallbackCuan> call, Response<CallbackCuan> response) {
                                  CallbackCuan resp = response.body();
                                  if (resp != null && resp.success) {
                                      AdapterProductCuan mAdapter = new AdapterProductCuan(getContext(), resp.data);

                                      mAdapter.setOnItemClickListener((v, obj, position) -> {

                                          switch (obj.kode) {
                                              case "PSWT":
                                                  SearchFlight.navigate(getActivity(), null);
                                                  break;
                                              case "KAI":
                                                  ActivitySearchTrain.navigate(getActivity(), null);
                                                  break;
                                              case "INS":
                                                  Asuransi.navigate(getActivity());
                                                  break;
                                              case "BANK":
                                                  KirimUang.navigate(getActivity());
                                                  break;
                                              case "KYC":
                                                  KirimUang.navigate(getActivity());
                                                  break;

                                          }
                                      });
                                      if (recyclerViewTravel != null) {
                                          recyclerViewTravel.setHasFixedSize(true);
                                          recyclerViewTravel.setAdapter(mAdapter);
                                      }

                                      if (resp.data.size() == 0) {
                                          getProdictCuanOffLine();
                                      }

                                  } else {
                                      getProdictCuanOffLine();
                                  }
                              }

                              @Override
                              public void onFailure(Call<CallbackCuan> call,
                                                    Throwable t) {
                                  getProdictCuanOffLine();
                              }
                          }
            );
        }
    }

    /**
     * Sets up the travel grid with 5 columns and decides whether it appears. The second
     * nested-scrolling call wins, so the list ends with nested scrolling off. Only app types 0 and
     * 3 show the section and load its tiles. Any other stored value hides it without making a
     * request.
     */
    public void menu_travel(){
        recyclerViewTravel.setLayoutManager(new GridLayoutManager(getContext(),5));
        recyclerViewTravel.setNestedScrollingEnabled(true);
        ViewCompat.setNestedScrollingEnabled(recyclerViewTravel, false);

        int appType = SharePref.getInstance().getAppType();

        if(appType ==0 || appType ==3){
            menuTravel.setVisibility(View.VISIBLE);
            getProductCuanOnline();
        }
        else
        {
            menuTravel.setVisibility(View.GONE);
        }


}

    /**
     * Starts the Zopim chat SDK with the key from SharePref. It then asks Firebase for the
     * instance ID token and passes it to chat for push. If the token request fails, it only logs a
     * warning and no token is set.
     */
    private void initfreshchat() {
        ZopimChat.init(SharePref.getInstance().getZopim_key());
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("IRSG", "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    ZopimChat.setPushToken(token);
                });
    }

    /**
     * Swaps the main and KasPro balance texts and labels for loading indicators tinted with the
     * primary colour. Only the main indicator is started with show().
     */
    private void startAnim(){
        loadingsaldo.setVisibility(View.VISIBLE);
        loadingsaldo.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        loadingsaldo.show();
        tvsaldo.setVisibility(View.GONE);
        labelsaldomulti.setVisibility(View.GONE);

        loadingsaldoKaspro.setVisibility(View.VISIBLE);
        loadingsaldoKaspro.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        tvsaldokaspro.setVisibility(View.GONE);
        labelsaldokaspro.setVisibility(View.GONE);
    }
    /**
     * Reverses startAnim by hiding both indicators and showing the balances and labels again. It
     * does not touch tvsaldo2 or loadingsaldo2.
     */
    private void stopAnim(){
        loadingsaldo.hide();
        loadingsaldo.setVisibility(View.GONE);
        loadingsaldoKaspro.setVisibility(View.GONE);
        tvsaldo.setVisibility(View.VISIBLE);
        tvsaldokaspro.setVisibility(View.VISIBLE);
        labelsaldokaspro.setVisibility(View.VISIBLE);
        labelsaldomulti.setVisibility(View.VISIBLE);
    }

    /**
     * Full profile load. The uid is captured and the animation starts on the calling thread. A
     * worker thread then waits one second, cancels any earlier profile call, and enqueues the new
     * one. Even if the sleep is interrupted, the finally block still sends the request.
     */
    public void getMe() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            startAnim();
            Thread profileLoader = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // isExecuted is true once a call has been enqueued, so any earlier
                        // refreshSaldo or getMe request is cancelled. Only the newest profile
                        // response then updates the screen.
                        if (mcallBackProfile != null && mcallBackProfile.isExecuted()) mcallBackProfile.cancel();
                        API api = RestAdapter.createAPI();
                        // The uid was read before the sleep, so a sign-out during that second
                        // does not leave it null here.
                        mcallBackProfile = api.getMe(SharePref.getInstance().getServer_id(), uid);
                        mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
                            @Override
                            public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                                CallBackProfile resp = response.body();
                                // A null indicator means onDestroyView has already unbound the
                                // views, so the response is dropped rather than written to missing
                                // views.
                                if (loadingsaldo == null) return;
                                stopAnim();
                                containerRefresh.setRefreshing(false);

                                if (resp != null) {
                                    if (resp.success) {
                                        SharePref.getInstance().setUplineRegister("");
                                        tvsaldo.setText(Tools.getFormattedPrice(resp.data.saldo, getContext()));
                                        BaseApp.getInstance().profilereseller = resp.data;
                                        BaseApp.getInstance().kaspro_merchant = resp.kaspro_merchant;
                                        BaseApp.getInstance().is_marketplace = resp.marketplace;
                                        // Stores the app type for menu_travel to read on the next
                                        // menuppob call. It also copies the marketplace flag that
                                        // caribarang checks.
                                        SharePref.getInstance().setAppType(resp.app_type);

                                        if (resp.marketplace >0) {
                                            showFeatureadProduk(true);
                                        } else {
                                            showFeatureadProduk(false);
                                        }
                                        tvsaldo2.setText(Tools.getFormattedPrice(resp.data.saldo, getContext()));

                                        //API SALDO KASPRO
                                        if(resp.show_kaspro ==1) {

                                            panel2.setVisibility(View.GONE);
                                            panel1.setVisibility(View.VISIBLE);
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuppob.getLayoutParams();
                                            params.addRule(RelativeLayout.BELOW, R.id.panel1);

                                            if (resp.kaspro) {
                                                BaseApp.getInstance().is_Kaspro = true;
                                                panelActivateKaspro.setVisibility(View.GONE);
                                                panelKaspro.setVisibility(View.VISIBLE);

                                                // Commas in the KasPro balance become dots before
                                                // display. For example "1,250,000" is shown as
                                                // "1.250.000".
                                                String saldokaspro = resp.kasprodata.kaspro_balance.replaceAll(",",".");
                                                tvsaldokaspro.setText(saldokaspro);
                                            }
                                            else{
                                                BaseApp.getInstance().is_Kaspro = false;
                                                panelActivateKaspro.setVisibility(View.VISIBLE);
                                                panelKaspro.setVisibility(View.GONE);
                                                // Not linked: the activation panel is shown and the
                                                // balance text is reset to "0", so no earlier value
                                                // is left on screen.
                                                tvsaldokaspro.setText("0");
                                            }
                                        }
                                        else {
                                            BaseApp.getInstance().kaspro_merchant = "";
                                        panel2.setVisibility(View.VISIBLE);
                                            panel1.setVisibility(View.GONE);
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuppob.getLayoutParams();
                                            params.addRule(RelativeLayout.BELOW, R.id.panel2);
                                        }


                                    } else {
                                        // An unsuccessful profile sends a signed-out user to the
                                        // FirebaseUI sign-in. A user who is still signed in is
                                        // sent to the SerpulLogin screen instead. A null body does
                                        // neither and only stops the animation.
                                        if (FirebaseAuth.getInstance().getCurrentUser() == null)
                                            SignIn();
                                        else
                                            initAccountKitSmsFlow();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CallBackProfile> call, Throwable t) {
                                if (loadingsaldo == null) return;
                                stopAnim();
                                // Cancels the failed call and stops both the spinner and the
                                // loading animation. Then it logs the message.
                                if (call.isExecuted()) call.cancel();
                                containerRefresh.setRefreshing(false);
                                Log.v("Error Getme", String.valueOf(t.getMessage()));
                            }
                        });
                    }
                }
            };
            profileLoader.start();
        }
    }

    /**
     * Rebuilds the travel section first, then the service menu. The menu layout is hidden and a
     * new empty adapter is installed on every call, so repeated calls never double the items. The
     * section only reappears in displayApiResult_ALlService when data arrives.
     */
    private void menuppob(){
        menu_travel();
        recyclerViewppob.setLayoutManager(new GridLayoutManager(getContext(),5));
        recyclerViewppob.setNestedScrollingEnabled(true);

            menuppob.setVisibility(View.GONE);
            menuPPOBAdapter = new AllServiceAdapter(getContext(), recyclerViewppob, new ArrayList<AllService>());
            recyclerViewppob.setHasFixedSize(true);
            recyclerViewppob.setAdapter(menuPPOBAdapter);
            ViewCompat.setNestedScrollingEnabled(recyclerViewppob, false);
            // Adapter Call
            menuPPOBAdapter.setOnItemClickListener((view, obj, position) -> {
                // A PLN product code always opens ppobpln with the item's URL, whatever its type.
                // Every other item is routed by its type string.
                if (obj.kodeproduk.equals("PLN")) {
                    Intent c = new Intent(getActivity(), ppobpln.class);
                    c.putExtra("EXTRA_URL", obj.url);
                    startActivity(c);
                } else {
                    // Most types pass the same four extras (title, product code, image, operator
                    // id) to their screen. Type 11 opens the e-commerce categories with no extras,
                    // and a type not listed here does nothing.
                    switch (obj.type) {
                        case "1": {
                            Intent c = new Intent(getActivity(), ppob_single_product.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "2": {
                            Intent c = new Intent(getActivity(), CategoryActivity.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "6": {
                            Intent c = new Intent(getActivity(), VoucherFisik.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "10": {
                            Intent c = new Intent(getActivity(), pricelist.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "3": {
                            Intent c = new Intent(getActivity(), ppob_multi_product.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "4":
                            // Type 4 is a link. A URL that contains "youtube" opens through
                            // ActivityYoutube.navigate, and any other URL opens in the webview
                            // screen with the URL as an extra.
                            if (obj.url.contains("youtube")) {
                                Intent c = new Intent(getActivity(), ActivityYoutube.class);
                                c.putExtra("EXTRA_TITLE", obj.label);
                                c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                                c.putExtra("EXTRA_IMAGE", obj.image);
                                c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                                c.putExtra("EXTRA_URL", obj.url);
                                ActivityYoutube.navigate(getActivity(),obj.url);
                            } else {
                                Intent c = new Intent(getActivity(), webview.class);
                                c.putExtra("EXTRA_TITLE", obj.label);
                                c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                                c.putExtra("EXTRA_IMAGE", obj.image);
                                c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                                c.putExtra("EXTRA_URL", obj.url);
                                startActivity(c);
                            }
                            break;
                        case "5": {
                            Intent c = new Intent(getActivity(), PembelianDigitalProduk.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "9": {
                            Intent c = new Intent(getActivity(), pulsadata.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }
                        case "11": {
                            Intent i = new Intent(getActivity(), ActivityCategoryEcommerce.class);
                            startActivity(i);
                            break;
                        }

                        case "12": {
                            Intent c = new Intent(getActivity(), CategoryByNomor.class);
                            c.putExtra("EXTRA_TITLE", obj.label);
                            c.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                            c.putExtra("EXTRA_IMAGE", obj.image);
                            c.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                            startActivity(c);
                            break;
                        }

                    }
                }
            });


        // Menu Ppob Call
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            API api1 = RestAdapter.createAPI();
            // Requests the home menu for this server and user, with "0" as the last argument. An
            // unsuccessful body, or a failure that is not a cancellation, reports through
            // onFailRequest.
            Call<CallbackAllservice> callbackAllserviceCall01 = api1.getHomeMenu(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(),"0");
            callbackAllserviceCall01.enqueue(new Callback<CallbackAllservice>() {
                @Override
                public void onResponse(Call<CallbackAllservice> call, Response<CallbackAllservice> response) {
                    CallbackAllservice resp = response.body();
                    if (resp != null && resp.success) {
                        displayApiResult_ALlService(resp.data);
                    } else {
                        onFailRequest(1);
                    }
                }

                @Override
                public void onFailure(Call<CallbackAllservice> call, Throwable t) {
                    if (!call.isCanceled()) onFailRequest(1);
                }
            });
        }
    }

    /**
     * insertData adds to the adapter, which menuppob has just created empty. The menu layout is
     * shown only when at least one item arrived.
     */
    private void displayApiResult_ALlService(final List<AllService> items) {
        menuPPOBAdapter.insertData(items);
        if(menuppob !=null) {
            if (items.size() == 0) {
                menuppob.setVisibility(View.GONE);
            } else {
               menuppob.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ends the adapter's loading state, then picks the message. The generic failure text is used
     * when NetworkCheck reports a connection, and the no-internet text otherwise.
     */
    private void onFailRequest(int type) {
        menuPPOBAdapter.setLoaded();
        if (NetworkCheck.isConnect(getContext())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    /**
     * The Snackbar stays until it is dismissed. Any exception from building or showing it, such as
     * Snackbar finding no suitable parent, is printed and otherwise ignored.
     */
    private void showFailedView(String message) {
        try {
            Snackbar snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner slides for the current server and user. Only a successful body reaches
     * showSlider, and failures are ignored.
     */
    private void getbanner(){
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            API api = RestAdapter.createAPI();
            final Call<CallbackbannerSlider> callBack = api.getBanner(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
            callBack.enqueue(new Callback<CallbackbannerSlider>() {
                @Override
                public void onResponse(Call<CallbackbannerSlider> call, Response<CallbackbannerSlider> response) {
                    CallbackbannerSlider datalist = response.body();
                    if (datalist != null && datalist.success) {
                        showSlider(datalist.data);
                    }
                }

                @Override
                public void onFailure(Call<CallbackbannerSlider> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Installs a new banner adapter on every load. The null check skips this once the view has
     * been unbound.
     */
    private void showSlider(List<SliderBanner> items){

        if (recyclerbanner != null) {
            WebBannerAdapter mAdapter = new WebBannerAdapter(getContext(), items);
            recyclerbanner.setAdapter(mAdapter);
            ViewCompat.setNestedScrollingEnabled(recyclerbanner, false);
        }
    }

    /**
     * Featured products and the category strip are always shown or hidden together, as getMe
     * decides from the marketplace flag.
     */
    private void showFeatureadProduk(Boolean isshow){
        if(isshow){
            featuredProduct.setVisibility(View.VISIBLE);
            homeCategory.setVisibility(View.VISIBLE);
        }
        else {
            featuredProduct.setVisibility(View.GONE);
            homeCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Starts SerpulLogin on the host activity with request code 9090, so the activity receives the
     * result.
     */
    public void initAccountKitSmsFlow() {
        Intent intent = new Intent(getContext(), SerpulLogin.class );
        getActivity().startActivityForResult(intent, 9090);
    }

    /**
     * Builds a FirebaseUI sign-in with Google and Facebook providers. It uses the activity_login
     * layout, with its btn_google and btn_facebook buttons mapped to the providers, along with the
     * app's theme and logo. It is started on the activity with RC_SIGN_IN.
     */
    private void SignIn(){
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build());


        AuthMethodPickerLayout customlayout = new AuthMethodPickerLayout.Builder(R.layout.activity_login)
                .setGoogleButtonId(R.id.btn_google)
                .setFacebookButtonId(R.id.btn_facebook)
                .build();

        Intent signinIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setAuthMethodPickerLayout(customlayout)
                .setTheme(R.style.GreenTheme)
                .setLogo(R.drawable.logoirs)
                .build();

        getActivity().startActivityForResult(signinIntent, RC_SIGN_IN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null. Requests still in flight must therefore check
        // their views before touching them, as refreshSaldo and getMe do.
        unbinder.unbind();
    }
}
