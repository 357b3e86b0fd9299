/*
 * Drives the signed-in home screen. Without a Firebase user it only starts FirebaseUI sign-in;
 * with one it loads the profile, service menus, banners, featured news and featured products from
 * REST calls and renders each when its callback arrives. getMe is the central refresh: it fetches
 * the profile, stores it in BaseApp and rearranges the saldo and kaspro panels, and
 * swipe-to-refresh, several activity results and onDone all end in it. The drawer, bottom tabs and
 * menu grids route to other screens. A GoogleApiClient, connected in onStart and dropped in
 * onStop, feeds location updates that are posted to the server, while chained tap-target prompts
 * walk the user through the main panels.
 */
package irs.mobile.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.wang.avi.AVLoadingIndicatorView;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import irs.mobile.app.Activity.ActivityDownline;
import irs.mobile.app.Activity.ActivityReward;
import irs.mobile.app.Activity.ActivityYoutube;
import irs.mobile.app.Activity.CetakUlang;
import irs.mobile.app.Activity.KirimUang;
import irs.mobile.app.Activity.VoucherFisik;
import irs.mobile.app.adapter.AdapterFeaturedNewsHome;
import irs.mobile.app.adapter.AdapterProduct;
import irs.mobile.app.adapter.AllServiceAdapter;
import irs.mobile.app.adapter.DashAdapter;
import irs.mobile.app.adapter.WebBannerAdapter;
import irs.mobile.app.asuransi.Asuransi;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackCekDevice;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.connection.callbacks.CallbackAllservice;
import irs.mobile.app.connection.callbacks.CallbackNewsInfo;
import irs.mobile.app.connection.callbacks.CallbackPopUp;
import irs.mobile.app.connection.callbacks.CallbackProduct;
import irs.mobile.app.connection.callbacks.CallbackbannerSlider;
import irs.mobile.app.customfonts.MyTextView_Roboto_Regular;
import irs.mobile.app.customfonts.TextViewSFProDisplayBold;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.flight.SearchFlight;
import irs.mobile.app.kaspro.ActivityKasproHome;
import irs.mobile.app.kaspro.ActivityTopupSerpul;
import irs.mobile.app.kaspro.LoginKaspro;
import irs.mobile.app.marketplace.Pasar;
import irs.mobile.app.marketplace.adapter.AdapterfeaturedProduct;
import irs.mobile.app.model.AllService;
import irs.mobile.app.model.DashModel;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.model.LokasiAgen;
import irs.mobile.app.model.Menu_Ppob;
import irs.mobile.app.model.NewsInfo;
import irs.mobile.app.model.Notification;
import irs.mobile.app.model.PostDatadevice;
import irs.mobile.app.model.Product;
import irs.mobile.app.model.SliderBanner;
import irs.mobile.app.train.ActivitySearchTrain;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.CustomPromptBuilder;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.DimmedPromptBackground;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;
import irs.mobile.app.widget.BannerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

/**
 * Implements the listener interfaces so the activity itself receives drawer item, bottom tab,
 * Google API connection, location and ActivityTopupSerpul.refreshMe callbacks.
 */
public class MainActivity extends AppCompatActivity implements DashAdapter.ClickListener, NavigationView.OnNavigationItemSelectedListener, BottomNavigationBar.OnTabSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,ActivityTopupSerpul.refreshMe {


    /**
     * Public static request code; onActivityResult reads an AccountKitLoginResult extra from any
     * result that arrives under it.
     */
    public static int APP_REQUEST_CODE_REG = 97;
    /**
     * Intent extra key that onCreate reads for a serializable Notification; when one is present
     * and the user is signed in, the notification dialog opens right after the home screen loads.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * The dialog infoGagal built last; each infoGagal call replaces the reference, and the
     * callbacks dismiss their own dialog.
     */
    private Dialog dialog_info;
    /**
     * Holds count_total from the last successful news response; requestListNewsInfo writes it.
     */
    private int post_total = 0;
    /**
     * Page number of the last failed home-menu request as stored by onFailRequest; menuppob always
     * passes 1.
     */
    private int failed_page = 0;
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA
    };
    private Call<CallbackNewsInfo> callbackCall = null;
    private Call<CallbackProduct> callbackproduct = null;
    /**
     * Shared by refreshSaldo, getMe and sendloc, so it refers to whichever of those assigned it
     * last. getMe cancels that call if it was executed, which can cut off a location post that is
     * still in flight.
     */
    private Call<CallBackProfile>  mcallBackProfile= null;
    private DatabaseHandler db;
    private TextViewSFProDisplayBold txtsaldokaspro;
    private TextView textViewsaldo_label;
    private TextView labelsaldokaspro;
    private RelativeLayout panel_kaspro;
    private RelativeLayout panel_act_kaspro;
    private TextViewSFProDisplayBold textViewsaldo;
    private View parent_view;
    BottomNavigationBar bottomNavigationBar;
    DeviceLocation deviceLocation;
    private Toolbar toolbar;
    boolean popup_loaded;
    private DrawerLayout drawer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardView search_bar;
    /**
     * Current animated state of the search bar, so animateSearchBar can skip requests for the
     * state it is already in while scroll events keep arriving.
     */
    boolean isSearchBarHide = false;
    private Notification notification;
    Button btntopup,btndeposit,btn_link_kaspro;
    Dialog popupDialog;
    Location mCurrentLocation;
    private NavigationView nav_view;
    MyTextView_Roboto_Regular txtshowallService;

    private ArrayList<Menu_Ppob> dashModelArrayPPOB;
    AllServiceAdapter menuPPOBAdapter;
    private AdapterProduct mFeatured_product_Adapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    AVLoadingIndicatorView avLoadingKaspro;
    /**
     * Same object as this, used inside anonymous listeners, where this refers to the listener
     * instead of the activity.
     */
    MainActivity activityMain;
    String msisdnvtri;
    /**
     * Request code onConnected uses when fine-location permission is missing;
     * onRequestPermissionsResult acts only on code 101, so nothing runs on the result under this
     * code.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private static final int RC_SIGN_IN = 100;
    GPSLocation gpsLocation;
    public Context context;

    /**
     * Assigned only on the first location update in onLocationChanged, so every later update is
     * measured against that same point.
     */
    private Location previousLocation;
    GoogleApiClient mGoogleApiClient;
    /**
     * Set false in onCreate and true after the first location update, so each new activity
     * instance sends its first update without a distance check.
     */
    private Boolean isupdatelocation;

    /**
     * Builds the request that onConnected passes to FusedLocationApi, so it must run before the
     * client connects; onCreate calls it before building mGoogleApiClient. Updates are requested
     * every 10000 ms (INTERVAL) and accepted as often as every 5000 ms (FASTEST_INTERVAL) at high
     * accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    private AdapterFeaturedNewsHome mAdapterFeaturedNewsHome;
    LocationRequest mLocationRequest;
    String mLastUpdateTime;
    /**
     * Milliseconds: 1000 * 10 is 10 seconds and 1000 * 5 is 5 seconds.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;

    /**
     * Swaps the saldo and kaspro texts for loading indicators, and stopAnim reverses each step.
     * Both methods touch views assigned in onCreate, so neither may run before textViewsaldo,
     * txtsaldokaspro and their labels are found.
     */
    private void startAnim() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();

        textViewsaldo.setVisibility(View.GONE);
        textViewsaldo_label.setVisibility(View.GONE);
        avLoadingKaspro.setVisibility(View.VISIBLE);
        txtsaldokaspro.setVisibility(View.GONE);
        labelsaldokaspro.setVisibility(View.GONE);
    }

    /**
     * Both getMe callbacks call this, so the indicators are taken down on a response and on a
     * failure. It makes txtsaldokaspro visible again, and the kaspro branch of getMe may hide it
     * straight after.
     */
    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        avLoadingKaspro.setVisibility(View.GONE);
        textViewsaldo.setVisibility(View.VISIBLE);
        txtsaldokaspro.setVisibility(View.VISIBLE);
        labelsaldokaspro.setVisibility(View.VISIBLE);
        textViewsaldo_label.setVisibility(View.VISIBLE);
    }
    /**
     * Initialises the Zopim chat SDK with the key from SharePref, then asynchronously fetches the
     * Firebase instance-id token and registers it as the chat push token. If the token task fails,
     * only a warning is logged and no push token is set, but the chat SDK stays initialised.
     */
    private void initfreshchat(){

        ZopimChat.init(SharePref.getInstance().getZopim_key());

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("IRSG", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String tokenss = task.getResult().getToken();
                        ZopimChat.setPushToken(tokenss);

                    }
                });
    }
    /**
     * Wires the screen in a fixed order. initToolbar must come before initDrawerMenu, because the
     * drawer toggle is built with the toolbar field. The saldo text views must be found before
     * getMe runs, because startAnim hides them at once. Without a Firebase user only SignIn starts
     * and the content loads later in onActivityResult; with one everything loads at once and the
     * startup coordinates are posted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_layout);
        context = this;
        activityMain = this;
        // Local database that updateNavCounter reads on every onResume for the unread-notification
        // dot.
        db = new DatabaseHandler(this);

        // get extra object intent
        notification = (Notification) getIntent().getSerializableExtra(EXTRA_OBJECT);

        initToolbar();

        initcomponent();

        initDrawerMenu();

        parent_view = findViewById(R.id.drawer_layout);
        avLoadingIndicatorView =  findViewById(R.id.loadingsaldo);
        avLoadingKaspro =  findViewById(R.id.loadingsaldo_kaspro);

        TextView labelsaldomulti = findViewById(R.id.labelsaldomulti);
        // Shows the fixed word followed by the server name from SharePref; onResume repeats this
        // so the label matches SharePref at each resume.
        labelsaldomulti.setText(String.format("Saldo %s", SharePref.getInstance().getServer_name()));

        txtshowallService = findViewById(R.id.showallservices);
        txtshowallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAllServices.navigate(activityMain,null);
            }
        });
        createLocationRequest();
        isupdatelocation = false;
        // The client connects only in onStart and disconnects in onStop, so location updates
        // arrive only while the activity is visible.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        btntopup = findViewById(R.id.btntopup);
        btntopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent deposit = new Intent(MainActivity.this,deposit.class);
                startActivity(deposit);
            }
        });

        panel_act_kaspro = findViewById(R.id.panel_activate_kaspro);
        panel_kaspro = findViewById(R.id.panel_kaspro);
        panel_kaspro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mykasproact = new Intent(MainActivity.this, ActivityKasproHome.class);
                // Request code 1010 is handled in onActivityResult, where RESULT_OK calls getMe to
                // reload the saldo and kaspro panels.
                startActivityForResult(mykasproact, 1010);
            }
        });


        LinearLayout panel = findViewById(R.id.viewsaldoutama);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deposit.navigate(MainActivity.this,null);
            }
        });

        txtsaldokaspro = findViewById(R.id.tvsaldokaspro);


        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        // set listener
        bottomNavigationBar.setTabSelectedListener(this);
        // Builds the tabs after the listener is attached; selecttab relies on the order of the
        // items added there.
        refreshButtomNavidation();


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.container_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reloads every section: the profile, both menu grids (menuppob also rebuilds the
                // travel grid), the banner, the news and the featured products. Only the profile
                // callbacks clear the spinner, so it stops when the profile request answers,
                // whatever state the other loads are in.
                getMe();
                menuppob();
                getbanner();
                showfeaturednewd();

               requestActionFeatured_product();

            }
        });


        textViewsaldo = (TextViewSFProDisplayBold) findViewById(R.id.tvsaldo);
        textViewsaldo_label = findViewById(R.id.labelsaldomulti);
        labelsaldokaspro  = findViewById(R.id.labelsaldokaspro);
        btndeposit = findViewById(R.id.btndeposit);
        btndeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent deposit = new Intent(MainActivity.this,deposit.class);
                startActivity(deposit);
            }
        });


        btn_link_kaspro = findViewById(R.id.btn_act_kaspro);
        btn_link_kaspro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only opens LoginKaspro for a signed-in Firebase user; otherwise nothing
                // happens. Its result also returns under code 1010.
                if (FirebaseAuth.getInstance().getCurrentUser()!= null) {
                    // user already signed in
                    Intent mykasproact = new Intent(MainActivity.this, LoginKaspro.class);
                    startActivityForResult(mykasproact, 1010);

                }
            }
        });

        // One-off position read at startup. The signed-in branch below posts its getLongLat string
        // through IRS.sendLoc, separately from the continuous updates handled in
        // onLocationChanged.
        deviceLocation  = new GPSLocation(this).getLocation();

        // With no Firebase user, SignIn starts FirebaseUI, and all home content is loaded later
        // from the RC_SIGN_IN branch of onActivityResult.
        if (FirebaseAuth.getInstance().getCurrentUser()== null) {
            SignIn();
        }
        else {
            // showbanner reads the current user's display name, so it is called only in branches
            // where a user exists.
            showPopup();
            showbanner();
            getbanner();
            menuppob();
            getMe();
            showfeaturednewd();
            requestActionFeatured_product();
            Toast.makeText(this, "Welcome " + FirebaseAuth.getInstance().getCurrentUser().getDisplayName(), Toast.LENGTH_SHORT).show();
            initfreshchat();
            if (notification!=null)
            ActivityDialogNotification.navigate(MainActivity.this, notification, true,-1);

            IRS irs = new IRS(this,this);
            LokasiAgen lokasiAgen = new LokasiAgen();
            lokasiAgen.koordinat = deviceLocation.getLongLat();
            // Both callbacks are empty, so the outcome of this startup location post is ignored.
            irs.sendLoc(lokasiAgen, new IRS.setlokasiResponse() {
                @Override
                public void onTaskComplete(CallBackProfile callBackProfile) {

                }
            }, new IRS.Trx_onFailure() {
                @Override
                public void onTaskComplete(Throwable t) {

                }
            });

        }

    }
    /**
     * Links the toolbar's drawer toggle to the drawer layout, and syncState aligns the icon with
     * the drawer's current open state. The item listener and the header content are set separately
     * in showbanner.
     */
    private void initDrawerMenu() {
        nav_view =  findViewById(R.id.nav_view);
        DrawerLayout drawer2 =  findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
         this,drawer2,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer2.addDrawerListener(toggle);
        toggle.syncState();
    }
    /**
     * Writes already formatted strings into the first drawer header view; for example, saldo
     * "10.000" and poin "5" appear as "Saldo:10.000" and "Poin:5".
     */
    public void updateinfo(String saldo,String poin) {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
       View hView =  navigationView.getHeaderView(0);
        TextView txtsaldo = (TextView)hView.findViewById(R.id.txtsaldo);
        txtsaldo.setText(String.format("Saldo:%s", saldo));

        TextView txtpoin = (TextView)hView.findViewById(R.id.txtpoin);
        txtpoin.setText(String.format("Poin:%s", poin));
    }
    /**
     * Installs the toolbar as the action bar and colors the app bar and system bar from SharePref.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so SharePref
     * must hold a valid color before this screen opens.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(SharePref.getInstance().getServer_name());
        }

        AppBarLayout app_bar =  findViewById(R.id.appbar_layout);
        app_bar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

        // for system bar in lollipop
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }

    /**
     * Ties the search bar's visibility to the scroll direction of the main content and opens the
     * search screen from the search action.
     */
    private void initcomponent() {
        ((NestedScrollView) findViewById(R.id.nested_content)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Scrolling back up, where y falls, shows the search bar, and scrolling down hides
                // it; an unchanged position does nothing.
                if (y < oldY) {
                    if (Build.VERSION.SDK_INT >= 12) {
                        animateSearchBar(false);
                    }
                }
                if (y > oldY) {
                    if (Build.VERSION.SDK_INT >= 12) {
                        animateSearchBar(true);
                    }
                }
            }
        });
        search_bar =  findViewById(R.id.search_bar);

        findViewById(R.id.action_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySearch.navigate(activityMain);
            }
        });
    }

    /**
     * Returns early when the bar is already in the requested state, so a run of scroll events
     * starts only one animation. Hiding moves the bar up by twice its height; for example, a 56 px
     * bar moves to -112 px. Showing returns it to 0. Both directions use a 100 ms delay and a 300
     * ms duration.
     */
    private void animateSearchBar(final boolean hide) {
        if (isSearchBarHide && hide || !isSearchBarHide && !hide) return;
        isSearchBarHide = hide;
        int moveY = hide ? (-(2 * search_bar.getHeight())) : 0;
        if (Build.VERSION.SDK_INT >= 14)
            search_bar.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
    }


    /**
     * Fetches the slider banners for the server id and the user uid. Only a non-null successful
     * body is shown, so a failure or an unsuccessful response leaves the previous slider in place.
     */
    private void getbanner() {
        if (FirebaseAuth.getInstance().getCurrentUser()!= null) {
            Call<CallbackbannerSlider> callbackProduct =
                    RestAdapter.createAPI()
                            .getBanner( SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
            callbackProduct.enqueue(new Callback<CallbackbannerSlider>() {
                @Override
                public void onResponse(Call<CallbackbannerSlider> call, Response<CallbackbannerSlider> response) {
                    CallbackbannerSlider resp = response.body();
                    if (resp!= null && resp.success == true)

                        showSlider(resp.data);
                }

                @Override
                public void onFailure(Call<CallbackbannerSlider> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Sets a fresh WebBannerAdapter on every call, so a refresh shows only the new list. Nested
     * scrolling is turned off so the banner takes no part in the outer scroll view's nested
     * scrolling.
     */
    private void showSlider(List<SliderBanner> sliderlist)
    {
        BannerLayout bannerLayout  = (BannerLayout) findViewById(R.id.recyclerbanner);
        bannerLayout.setAdapter(new WebBannerAdapter(activityMain, sliderlist));
        ViewCompat.setNestedScrollingEnabled(bannerLayout, false);
    }

    /**
     * Rebuilds the five tabs from scratch; clearAll comes first so repeated calls do not stack
     * duplicate items. Positions 0 to 4 are the indices that selecttab switches on, so reordering
     * the items means changing selecttab too. The Pasar item uses white for both its active and
     * inactive colors.
     */
    private void refreshButtomNavidation(){

        bottomNavigationBar.clearAll();
        bottomNavigationBar.setMode(1);
        bottomNavigationBar.setAutoHideEnabled(false);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.iconhome, "Home").setActiveColorResource(R.color.colorPrimary).setInActiveColorResource(R.color.gray_dark))
                .addItem(new BottomNavigationItem(R.drawable.iconfeed, "Inbox").setActiveColorResource(R.color.colorPrimary).setInActiveColorResource(R.color.gray_dark))


                .addItem(new BottomNavigationItem(R.drawable.iconqr, "Pasar").setActiveColorResource(R.color.white).setInActiveColorResource(R.color.white))

                .addItem(new BottomNavigationItem(R.drawable.iconhistory, "History").setActiveColorResource(R.color.colorPrimary).setInActiveColorResource(R.color.gray_dark))
                .addItem(new BottomNavigationItem(R.drawable.iconaccount, "Akun").setActiveColorResource(R.color.colorPrimary).setInActiveColorResource(R.color.gray_dark))
                .setFirstSelectedPosition(0)
                .initialise();
    }
    /**
     * Inserts the items into the adapter created by the latest menuppob call. The container is
     * shown only for a non-empty list; menuppob hides it before the request, so an empty response
     * keeps it hidden.
     */
    private void displayApiResult_ALlService(final List<AllService> items) {

        menuPPOBAdapter.insertData(items);

        LinearLayout ly =(LinearLayout) findViewById(R.id.menuppob);

        if (items.size()==0)
        {
            ly.setVisibility(View.GONE);
        }else {
            ly.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Calls setLoaded on the adapter so it leaves its loading state, then picks the message by
     * connectivity: the generic failure text when connected, the no-internet text when not.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        menuPPOBAdapter.setLoaded();
        if (NetworkCheck.isConnect(this)) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    /**
     * The snackbar is indefinite, so it stays on screen until it is dismissed or replaced.
     */
    private void showFailedView(String message) {
        Snackbar snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.show();
    }
    /**
     * Builds the fixed four-item travel grid, five columns wide. The order of the items added
     * below matches positions 0 to 3 in the click switch, so adding or reordering items means
     * updating the switch as well.
     */
    public void menu_travel(){

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_travel);
        recyclerView.setLayoutManager(new GridLayoutManager(this,5));
        recyclerView.setNestedScrollingEnabled(true);

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);


        ArrayList<DashModel> dashModelArrayTravel = new ArrayList<>();
        dashModelArrayTravel.clear();
        dashModelArrayTravel.add(new DashModel("Pesawat","",R.drawable.icon_flight));
        dashModelArrayTravel.add(new DashModel("Kereta API","",R.drawable.icon_train));
        dashModelArrayTravel.add(new DashModel("Asuransi","",R.drawable.asuransi));
        dashModelArrayTravel.add(new DashModel("Kirim Uang","",R.drawable.kirimuang));

        DashAdapter myAdapter = new DashAdapter(this,dashModelArrayTravel);
        myAdapter.setClickListener(new DashAdapter.ClickListener() {
            @Override
            public void itemClicked(View view, int position) {

               switch (position){
                   case 0:

                       SearchFlight.navigate(MainActivity.this,null);
                       break;
                   case 1:
                       ActivitySearchTrain.navigate(MainActivity.this,null);
                       break;
                   case 2:
                       Asuransi.navigate(MainActivity.this);
                       break;
                   case 3:
                       KirimUang.navigate(MainActivity.this);
                       break;
                   case 4:
                       KirimUang.navigate(MainActivity.this);
                       break;
               }

            }
        });
        recyclerView.setHasFixedSize(true);

        // set the adapter object to the Recyclerview
        recyclerView.setAdapter(myAdapter);

    }
    /**
     * Rebuilds both menu grids: it calls menu_travel, replaces menuPPOBAdapter with an empty
     * adapter, hides the container and requests the home menu with the argument "0". The adapter
     * field is replaced on every call, so a response from an older request is inserted into
     * whichever adapter is current when it arrives.
     */
    private void menuppob() {

        menu_travel();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvvppobmenu);
        recyclerView.setLayoutManager(new GridLayoutManager(activityMain,5));
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayout fr =  (LinearLayout) findViewById(R.id.menuppob);
        fr.setVisibility(View.GONE);

        menuPPOBAdapter = new AllServiceAdapter(activityMain, recyclerView, new ArrayList<AllService>());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(menuPPOBAdapter);


        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        menuPPOBAdapter.setOnItemClickListener(new AllServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AllService obj, int pos) {
                // A kodeproduk of "PLN" takes priority over the type and opens ppobpln with only
                // the URL. Other items are routed by their string type, and types not listed
                // below, such as "7", "8" or anything above "11", do nothing when tapped.
                // kodeproduk must be non-null, or equals throws.
                if (obj.kodeproduk.equals("PLN")) {
                    Intent plnIntent = new Intent(MainActivity.this,ppobpln.class);
                    plnIntent.putExtra("EXTRA_URL",obj.url);
                    startActivity(plnIntent);
                }
                else
                {
                    switch(obj.type){
                        case "1" :
                            Intent singleProductIntent = new Intent(MainActivity.this,ppob_single_product.class);
                            singleProductIntent.putExtra("EXTRA_TITLE",obj.label);
                            singleProductIntent.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            singleProductIntent.putExtra("EXTRA_IMAGE",obj.image);
                            singleProductIntent.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(singleProductIntent);
                            break;
                        case "2"  :
                            Intent categoryIntent = new Intent(MainActivity.this,CategoryActivity.class);
                            categoryIntent.putExtra("EXTRA_TITLE",obj.label);
                            categoryIntent.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            categoryIntent.putExtra("EXTRA_IMAGE",obj.image);
                            categoryIntent.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(categoryIntent);

                            break;

                        case "3" :
                            Intent m = new Intent(MainActivity.this,ppob_multi_product.class);
                            m.putExtra("EXTRA_TITLE",obj.label);
                            m.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            m.putExtra("EXTRA_IMAGE",obj.image);
                            m.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(m);
                            break;

                        case "4" :
                            // webview
                            if (obj.url.contains("youtube")){
                                ActivityYoutube.navigate(MainActivity.this,obj.url);

                            }else {
                                Intent m1 = new Intent(MainActivity.this, webview.class);
                                m1.putExtra("EXTRA_TITLE", obj.label);
                                m1.putExtra("EXTRA_KODEPRODUK", obj.kodeproduk);
                                m1.putExtra("EXTRA_IMAGE", obj.image);
                                m1.putExtra("EXTRA_IDOPERATOR", obj.idoperator);
                                m1.putExtra("EXTRA_URL", obj.url);
                                startActivity(m1);
                            }
                            break;
                        case "5" :
                            Intent m2 = new Intent(MainActivity.this,PembelianDigitalProduk.class);
                            m2.putExtra("EXTRA_TITLE",obj.label);
                            m2.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            m2.putExtra("EXTRA_IMAGE",obj.image);
                            m2.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(m2);

                            break;
                        case "6" :
                            Intent m3 = new Intent(MainActivity.this,VoucherFisik.class);
                            m3.putExtra("EXTRA_TITLE",obj.label);
                            m3.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            m3.putExtra("EXTRA_IMAGE",obj.image);
                            m3.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(m3);
                            break;
                        case "9" :
                            Intent m4 = new Intent(MainActivity.this,pulsadata.class);
                            m4.putExtra("EXTRA_TITLE",obj.label);
                            m4.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            m4.putExtra("EXTRA_IMAGE",obj.image);
                            m4.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(m4);
                            break;
                        case "10" :
                            Intent m5 = new Intent(MainActivity.this,pricelist.class);
                            m5.putExtra("EXTRA_TITLE",obj.label);
                            m5.putExtra("EXTRA_KODEPRODUK",obj.kodeproduk);
                            m5.putExtra("EXTRA_IMAGE",obj.image);
                            m5.putExtra("EXTRA_IDOPERATOR",obj.idoperator);
                            startActivity(m5);
                            break;

                        case "11" :
                            Intent mecommerce= new Intent(MainActivity.this,ActivityCategoryEcommerce.class);
                            startActivity(mecommerce);
                            break;

                    }


                }


            }
        });

        // The home menu is requested only for a signed-in user; without one the grid stays hidden.
        if (FirebaseAuth.getInstance().getCurrentUser()!= null) {
            // user already signed in

            // load home menu
            Call<CallbackAllservice> callbackCall = RestAdapter.createAPI().getHomeMenu(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), "0");

            callbackCall.enqueue(new Callback<CallbackAllservice>() {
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
                    // A failure caused by cancelling the call is ignored. Any other failure, or a
                    // null or unsuccessful body, shows the retry snackbar through onFailRequest.
                    if (!call.isCanceled()) onFailRequest(1);
                }
            });
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long exitTime = 0;

    /**
     * Needs two back presses within 2000 ms. For example, a press at 10000 ms with exitTime 0
     * gives a gap of 10000, so it only shows the toast and records 10000. A press at 11500 ms
     * gives 1500, which is not above 2000, so the activity finishes and the process exits.
     */
    public void closeApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
    /**
     * Third prompt in the chain that showtutorial starts; when this prompt reports state 5, the
     * travel prompt begins.
     */
    private void showtutorial_ppob() {

        CustomPromptBuilder mp = new CustomPromptBuilder(MainActivity.this);
        mp.setPreferenceKey("keyturorial-1");
        mp.setTarget(R.id.rvvppobmenu);
        mp.setPrimaryText("Transaksi PPOB yang lengkap");
        mp.setSecondaryText("dapatkan tambahan keuntungan untuk toko anda, dengan melakukan pembayaran PPOB yang lengkap");
        mp.setPromptBackground(new DimmedPromptBackground());
        mp.setPromptFocal(new RectanglePromptFocal());
        mp.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
        {
            @Override
            public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state)
            {
                if (state == 5)
                {
                    showtutorial_travel();

                }
            }
        });
        mp.show();

    }
    /**
     * Second prompt, aimed at the kaspro activation panel; when it reports state 5, the chain
     * continues with showtutorial_ppob.
     */
    private void showTutorial_Ewallet() {

        // PANEL ACTIVATE KASPRO
        CustomPromptBuilder mp = new CustomPromptBuilder(MainActivity.this);
        mp.setPreferenceKey("keyturorial_wallet-1");
        mp.setTarget(R.id.panel_activate_kaspro);
        mp.setPrimaryText("E-Wallet");
        mp.setSecondaryText("Kemudahan mengatur keuangan anda dengan EWallet yg aman dan resmi");
        mp.setPromptBackground(new DimmedPromptBackground());
        mp.setPromptFocal(new RectanglePromptFocal());
        mp.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
        {
            @Override
            public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state)
            {
                if (state == 5)
                {
                   showtutorial_ppob();

                }
            }
        });
        mp.show();

    }
    /**
     * Last prompt in the chain; its state listener is empty, so the sequence ends here.
     */
    private void showtutorial_travel() {

        CustomPromptBuilder mp = new CustomPromptBuilder(MainActivity.this);
        mp.setPreferenceKey("keyturorial_tracel-1");
        mp.setTarget(R.id.recyclerView_travel);
        mp.setPrimaryText("Reservasi tiket perjalanan");
        mp.setSecondaryText("bisa melakukan penjualan tiket kereta dan pesawat");
        mp.setPromptBackground(new DimmedPromptBackground());
        mp.setPromptFocal(new RectanglePromptFocal());
        mp.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
        {
            @Override
            public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state)
            {
            }
        });
        mp.show();

    }
    /**
     * Starts the four-step tutorial at the deposit button. Each prompt passes its own preference
     * key to CustomPromptBuilder, and state 5 of each prompt triggers the next one. Unlike the
     * later steps, this one sets no background or focal shape and leaves them to the builder.
     */
    private void showtutorial(){
        CustomPromptBuilder mp = new CustomPromptBuilder(MainActivity.this);
        mp.setPreferenceKey("keyturorialtopupsaldo-1");
        mp.setTarget(R.id.btndeposit);
        mp.setPrimaryText("Topup Saldo");
        mp.setSecondaryText("topup deposit yg aman dah mudah, didukung virtual account 24jam, transfer bank,Kartu Kredit dan juga convenience store");

        mp.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener()
        {
            @Override
            public void onPromptStateChanged(@NonNull MaterialTapTargetPrompt prompt, int state)
            {
                if (state == 5)
                {
                    // PANEL ACTIVATE KASPRO
                    showTutorial_Ewallet();

                }
            }
        });
        mp.show();
    }

    /**
     * Sets up the drawer. It stores the drawer reference that onBackPressed checks, registers this
     * activity as the item listener, colors the header from SharePref, writes the user's display
     * name and then starts the tutorial chain. It dereferences the current Firebase user, so it
     * must run only after sign-in.
     */
    private void showbanner(){


        drawer =  findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0); // 0-index header

        LinearLayout navheader = (LinearLayout)headerView.findViewById(R.id.nav_header);
        navheader.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        ImageView navigationimageview = (ImageView)headerView.findViewById(R.id.nav_header_imageView);

        TextView tv = (TextView)headerView.findViewById(R.id.nav_header_textView);
        tv.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        showtutorial();
    }

    /**
     * getMe calls this with true when the profile's marketplace value is above 0 and with false
     * otherwise.
     */
    private void showFeatureadProduk(Boolean show){
        LinearLayout featuredProducts = (LinearLayout) findViewById(R.id.featured_product);

        if (show)
        {
           featuredProducts.setVisibility(View.VISIBLE);
        }
        else{
            featuredProducts.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the welcome dialog up front but shows it only after a successful popup response, once
     * the image is loaded into it. The try block covers only the synchronous setup; exceptions
     * thrown later inside the callback are not caught here.
     */
    private void showPopup(){

        try {

            popupDialog = new Dialog(this);
            popupDialog.setContentView(R.layout.popupwelcome);
            final ImageView img = popupDialog.findViewById(R.id.image);
            RestAdapter.createAPI().getPopup(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackPopUp>() {
                @Override
                public void onResponse(Call<CallbackPopUp> call, Response<CallbackPopUp> response) {
                    CallbackPopUp resp = response.body();
                    if (resp != null && resp.success)
                    {
                        Tools.displayImageOriginal(MainActivity.this, img, resp.image);
                        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        popupDialog.show();
                    }

                }

                @Override
                public void onFailure(Call<CallbackPopUp> call, Throwable t) {

                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Disconnecting stops location updates while the activity is not visible; onStart reconnects,
     * and onConnected then requests updates again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    /**
     * Static flag shared by every instance of this activity; it is set true in onStart and false
     * in onDestroy.
     */
    static boolean active = false;
    private boolean permissionsAsked;

    @Override
    protected void onStart() {
        super.onStart();
        this.active = true;
        Log.v("IRS","onstart");
        mGoogleApiClient.connect();

        FirebaseAuth.getInstance().getCurrentUser();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.active = false;

    }


    /**
     * Runs on every return to the screen. On API 23 and above the first resume requests, under
     * code 101, any permissions PermissionUtil reports as denied; closing that prompt resumes the
     * screen again, so later resumes do not ask. It then refreshes the saldo for a signed-in
     * user, updates the notification dot and reapplies the title and colors, so the toolbar
     * matches SharePref at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= 23) {
            String[] x = PermissionUtil.getDeniedPermission(this);
            if (x.length != 0 && !permissionsAsked) {
                permissionsAsked = true;
                requestPermissions(x, 101);
            }
        }
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            refreshSaldo();
        }

        updateNavCounter(nav_view);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(SharePref.getInstance().getServer_name());
        }

        AppBarLayout app_bar =  findViewById(R.id.appbar_layout);
        app_bar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

        // for system bar in lollipop
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());

        TextView labelsaldomulti = findViewById(R.id.labelsaldomulti);
        labelsaldomulti.setText(String.format("Saldo %s", SharePref.getInstance().getServer_name()));

    }


    /**
     * Launches FirebaseUI with the Google and Facebook providers on the custom activity_login
     * layout. The button ids tell FirebaseUI which view in that layout starts each provider. The
     * result returns under RC_SIGN_IN.
     */
    private void SignIn() {
        Log.v("IRS","Sign-IN");
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build());

        AuthMethodPickerLayout customLayout = new AuthMethodPickerLayout.Builder(R.layout.activity_login)
                .setGoogleButtonId(R.id.btn_google)
                .setFacebookButtonId(R.id.btn_facebook)
                .build();
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setAuthMethodPickerLayout(customLayout)
                        .setTheme(R.style.GreenTheme)
                        .setLogo(R.drawable.logoirs)
                        .build(),
                RC_SIGN_IN);
    }

    /**
     * Dispatches on the request code. 9090 comes from initAccountKitSmsFlow and reloads the
     * profile; RC_SIGN_IN handles FirebaseUI; 97 reads an AccountKit result; 1010 comes from the
     * kaspro screens and reloads the profile only on RESULT_OK. The 97 and 1010 checks sit in the
     * else branch, so they run only when the code is not RC_SIGN_IN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9090) {
            getMe();
        }
        //Sign-IN
        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            // Successfully signed in
            if (resultCode == RESULT_OK) {

                // On success the home content loads at once, and the device check decides what
                // follows. A positive data.success loads the profile, greets the user by the
                // returned name and starts chat. A negative one opens the SerpulLogin flow. An
                // unsuccessful response shows its msg (an HTTP error its status text) in a dialog.
                String id_uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                Log.d("IRS",id_uid);
                // Check data CheckDevice
                showbanner();
                getbanner();
                menuppob();
                showfeaturednewd();

                    API api = RestAdapter.createAPI();
                    PostDatadevice deviceRequest = new PostDatadevice();
                    deviceRequest.app_code = SharePref.getInstance().getServer_id();
                    deviceRequest.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    // The device check sends app_code and uuid in the body and also passes the uid
                    // as the first argument.
                    Call<CallBackCekDevice> callDevice = api.cekDevice(FirebaseAuth.getInstance().getCurrentUser().getUid(),deviceRequest);
                    callDevice.enqueue(new Callback<CallBackCekDevice>() {
                        @Override
                        public void onResponse(Call<CallBackCekDevice> call, Response<CallBackCekDevice> response) {
                            CallBackCekDevice resp = response.body();
                            if (resp!= null && resp.success)
                            {
                                if (resp.data.success == true) {


                                    String nama = resp.data.nama;
                                    getMe();
                                    Toast.makeText(MainActivity.this, "Welcome " + nama, Toast.LENGTH_LONG).show();
                                    initfreshchat();

                                }
                                else{
                                    initAccountKitSmsFlow();
                                }
                            }
                            else {
                                infoGagal(resp != null ? resp.msg : response.message());
                            }


                        }

                        @Override
                        public void onFailure(Call<CallBackCekDevice> call, Throwable t) {
                            Log.e("onFailure", String.valueOf(t.getMessage()));




                            // Offers a dialog whose close button finishes the activity and whose
                            // other button only dismisses it.
                            dialogServerNotConnect();

                        }
                    });
                // Returning here skips the rest of the handling for this result.
                return;
            } else {
                // Sign in failed
                if (response == null) {
                    // A null IdpResponse with a non-OK result means the user backed out of
                    // sign-in, so the activity finishes instead of showing an empty home screen.
                    Toast.makeText(this, "Login Canceled..", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                Toast.makeText(this, response.getError().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {

           // LOGIN DENGAN ACCOUNT KIT

            if (requestCode == APP_REQUEST_CODE_REG) {
                // Only an access token, with no error and no cancellation, leads to getAccount.
                // The error and authorization-code outcomes only fill a local message.
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

                String toastMessage;
                if (loginResult.getError() != null) {
                    toastMessage = loginResult.getError().getErrorType().getMessage();
                } else if (!loginResult.wasCancelled()) {
                    if (loginResult.getAccessToken() != null) {
                        String id = loginResult.getAccessToken().getAccountId();
                       getAccount();


                    } else {
                        toastMessage = String.format(
                                "Success:%s...",
                                loginResult.getAuthorizationCode());
                    }
                }
            }
            if (requestCode == 1010) {
                if (resultCode == RESULT_OK ) {
                    getMe();
                }
            }
        }
    }

    /**
     * Reads the current AccountKit account and drops the first three characters of its phone
     * number string, so a 12-character string keeps its last 9. It then logs out of AccountKit and
     * clears the chat push token. Errors are only logged.
     */
    private void getAccount() {
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {

                String id =  account.getId();
                String phoneNumber =  account.getPhoneNumber().toString();
                String idnumber =  phoneNumber.substring(3);

                AccountKit.logOut();
                ZopimChat.clearPushToken();
            }

            @Override
            public void onError(final AccountKitError error) {
                // Handle Error
                Log.e("AccountKit", error.toString());
            }
        });
    }
    /**
     * An open drawer is closed first; otherwise closeApp applies the two-press exit rule. The
     * drawer field is assigned only in showbanner, so until that runs every back press goes
     * straight to closeApp.
     */
    @Override
    public void onBackPressed() {

        if (drawer!= null) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                closeApp();

            }
        }
        else{
            closeApp();
        }


    }
    /**
     * Re-requests under code 101 only the permissions PermissionUtil still reports as denied; an
     * empty list makes no request.
     */
    private void requestMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= 23)
        {
            String[] x = PermissionUtil.getDeniedPermission(this);
            if (x.length != 0) {
                requestPermissions(x, 101);
            }
        }

    }
    /**
     * Handles only code 101 and stops at the first denied permission. If the system says a
     * rationale should be shown, a dialog offers to ask again through requestMultiplePermissions;
     * otherwise nothing appears. Later entries are never examined, so each result produces at most
     * one dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(permissions[i])) {
                        new AlertDialog.Builder(this)
                                .setMessage("Permision harus diijinkan")
                                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestMultiplePermissions();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Opens SerpulLogin; its result under 9090 makes onActivityResult call getMe.
     */
    public void initAccountKitSmsFlow(){

        Intent registerIntent = new Intent(MainActivity.this, SerpulLogin.class);
        startActivityForResult(registerIntent,9090);
    }



    /**
     * Each matching item opens its screen. The logout item asks for confirmation, signs out
     * through AuthUI and calls SignIn once sign-out completes. The drawer is closed and true is
     * returned for every item, so every tap counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.nav_item_notif) {
            Intent mIntent = new Intent(MainActivity.this,ActivityNotification.class);
            startActivity(mIntent);
        }

        // noinspection SimplifiableIfStatement
        if (id == R.id.nav_item_whishlist) {
            Intent mIntent = new Intent(MainActivity.this,ActivityWishlist.class);
            startActivity(mIntent);
        }
        if (id == R.id.nav_item_cart) {
            Intent mIntent = new Intent(MainActivity.this,ActivityShoppingCart.class);
            startActivity(mIntent);
        }
        if (id == R.id.nav_item_reward) {
            ActivityReward.navigate(MainActivity.this,null);
        }
        if (id == R.id.nav_item_downline) {
            ActivityDownline.navigate(MainActivity.this);
        }

        if (id == R.id.nav_item_cetakulang) {
            CetakUlang.navigate(MainActivity.this);
        }
        if (id == R.id.nav_item_pricelist){

            Intent mIntent = new Intent(MainActivity.this,pricelist.class);
            startActivity(mIntent);
        }
        if (id == R.id.nav_item_logout) {

            new AlertDialog.Builder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure ?")
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AuthUI.getInstance()
                                    .signOut( MainActivity.this)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        public void onComplete(@NonNull Task<Void> task) {
                                            SignIn();
                                        }
                                    });

                        }
                    })

                    // A null listener allows the button to dismiss the dialog and take no further action.
                    .setNegativeButton("No", null)
                    .show();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Lighter profile reload that onResume uses. It updates the saldo texts, the drawer header and
     * the BaseApp profile, but not the marketplace or kaspro panels. It shows no loading animation
     * and has no sign-in fallback. It reads the current user without a check, and onResume checks
     * for one before calling.
     */
    public void refreshSaldo(){

        mcallBackProfile = RestAdapter.createAPI().
                getMe(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());

        mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
            @Override
            public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                CallBackProfile resp = response.body();

                swipeRefreshLayout.setRefreshing(false);
                if (resp!= null && resp.success == true)
                {
                    // A successful profile load clears the stored upline register value; getMe
                    // does the same.
                    SharePref.getInstance().setUplineRegister("");
                    textViewsaldo.setText(Tools.getFormattedPrice(resp.data.saldo,MainActivity.this));
                    // Stores the profile and the kaspro merchant in the BaseApp singleton, where
                    // startZoppim later reads profilereseller.
                    BaseApp.getInstance().profilereseller = resp.data;
                    BaseApp.getInstance().kaspro_merchant = resp.kaspro_merchant;

                    updateinfo(Tools.getFormattedPrice(resp.data.saldo,MainActivity.this), String.valueOf(resp.data.poin)); // pojok kiri atas

                    TextView tvsaldomulti = findViewById(R.id.tvsaldo2);
                    tvsaldomulti.setText(Tools.getFormattedPrice(resp.data.saldo,MainActivity.this));
                }
            }

            @Override
            public void onFailure(Call<CallBackProfile> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.v("Error Getme",String.valueOf(t.getMessage()));
            }
        });

    }
    /**
     * Full profile reload. It shows the loading indicators, then a background thread waits 1000
     * ms, cancels the previous shared call if it was executed and enqueues a new getMe request.
     * The callbacks update the saldo, BaseApp state, the featured product section and the panel
     * layout, and route an unsuccessful response to sign-in.
     */
    public void getMe(){

        if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
            startAnim();
            final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

            Thread t = new Thread() {
                public void run() {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Inside finally, so the request still goes out if the sleep is
                        // interrupted.
                        if (mcallBackProfile != null && mcallBackProfile.isExecuted())
                            mcallBackProfile.cancel();

                        final API api = RestAdapter.createAPI();
                        mcallBackProfile = api.getMe( SharePref.getInstance().getServer_id(),uid);
                        mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
                            @Override
                            public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                                CallBackProfile resp = response.body();
                                stopAnim();

                                swipeRefreshLayout.setRefreshing(false);
                                if (resp != null) {
                                    if (resp.success == true) {
                                        SharePref.getInstance().setUplineRegister("");
                                        textViewsaldo.setText(Tools.getFormattedPrice(resp.data.saldo,MainActivity.this));
                                        BaseApp.getInstance().profilereseller = resp.data;
                                        BaseApp.getInstance().kaspro_merchant = resp.kaspro_merchant;
                                        BaseApp.getInstance().is_marketplace = resp.marketplace;
                                        // The marketplace value is also stored in BaseApp, where
                                        // selecttab reads it to decide whether the Pasar tab opens
                                        // the marketplace.
                                        if (resp.marketplace > 0)
                                        {
                                            showFeatureadProduk(true);
                                        }
                                        else {
                                            showFeatureadProduk(false);
                                        }
                                        updateinfo(Tools.getFormattedPrice(resp.data.saldo,MainActivity.this), String.valueOf(resp.data.poin)); // pojok kiri atas

                                        TextView tvsaldomulti = findViewById(R.id.tvsaldo2);
                                        tvsaldomulti.setText(Tools.getFormattedPrice(resp.data.saldo,MainActivity.this));

                                        // A show_kaspro of 1 uses panel1 and places the menu grid
                                        // below it. Any other value uses panel2, clears
                                        // kaspro_merchant and places the grid below panel2. The
                                        // rule is added to the existing params object, so the grid
                                        // moves on its next layout pass.
                                        if (resp.show_kaspro == 1 )
                                        {
                                            findViewById(R.id.panel2).setVisibility(View.GONE);
                                            findViewById(R.id.panel1).setVisibility(View.VISIBLE);
                                            LinearLayout ly = (LinearLayout)  findViewById(R.id.menuppob);
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ly.getLayoutParams();
                                            params.addRule(RelativeLayout.BELOW, R.id.panel1);


                                            // A linked kaspro account shows the balance panel and
                                            // sets is_Kaspro; otherwise the activation panel is
                                            // shown and the kaspro text is set to "0". In both
                                            // cases txtsaldokaspro ends up hidden, overriding the
                                            // stopAnim call above.
                                            if (resp.kaspro) {
                                                BaseApp.getInstance().is_Kaspro = true;
                                                panel_act_kaspro.setVisibility(View.GONE);
                                                panel_kaspro.setVisibility(View.VISIBLE);
                                                txtsaldokaspro.setText(resp.kasprodata.kaspro_balance);
                                                txtsaldokaspro.setVisibility(View.GONE);


                                            } else {
                                                panel_act_kaspro.setVisibility(View.VISIBLE);
                                                panel_kaspro.setVisibility(View.GONE);
                                                txtsaldokaspro.setText("0");
                                                txtsaldokaspro.setVisibility(View.GONE);
                                            }
                                        }
                                        else {
                                            BaseApp.getInstance().kaspro_merchant = "";
                                            findViewById(R.id.panel2).setVisibility(View.VISIBLE);
                                            findViewById(R.id.panel1).setVisibility(View.GONE);
                                            LinearLayout ly = (LinearLayout)  findViewById(R.id.menuppob);
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ly.getLayoutParams();
                                            params.addRule(RelativeLayout.BELOW, R.id.panel2);
                                        }

                                    } else {

                                        // An unsuccessful profile response sends the user to
                                        // sign-in when there is no Firebase user, otherwise to the
                                        // SerpulLogin flow, whose result calls getMe again.
                                        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                                            SignIn();
                                        } else {
                                            initAccountKitSmsFlow();
                                        }

                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<CallBackProfile> call, Throwable t) {
                                stopAnim();
                                if (call.isExecuted())
                                    call.cancel();

                                swipeRefreshLayout.setRefreshing(false);
                                Log.v("Error Getme", String.valueOf(t.getMessage()));
                            }

                        });
                    }
                }
            };

            t.start();

        }
    }

    @Override
    public void onTabSelected(int position) {

        selecttab(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    /**
     * Reselection is routed the same way, so tapping the current tab again reopens its screen.
     */
    @Override
    public void onTabReselected(int position) {
         selecttab(position);
    }
    /**
     * Maps tab positions to screens. 0 stays on home, 1 opens notifications, 2 opens Pasar only
     * when is_marketplace equals 1 (set by getMe) and otherwise shows berisemangat, 3 opens
     * history, and 4 opens the profile for a signed-in user. Any other position does nothing.
     */
    public void selecttab(int position){
        switch (position) {
            case 0 :

                break;
            case 1 :

                Intent inbox = new Intent(MainActivity.this,ActivityNotification.class);
                startActivity(inbox);
                break;
            case 2 :

                if (BaseApp.getInstance().is_marketplace == 1) {

                    Pasar.navigate(this, null);
                }
                else

                {
                    berisemangat();
                }
                break;
           case 3 :
                Intent history = new Intent(MainActivity.this, histori.class);
                startActivity(history);
                break;
            case 4 :
                if (FirebaseAuth.getInstance().getCurrentUser()!= null)
                {
                    Intent profile = new Intent(MainActivity.this, profile.class);
                    startActivity(profile);
                }
                break;
        }

    }
    /**
     * Starts fused location updates with mLocationRequest, delivered to onLocationChanged, only
     * when fine-location permission is held. Otherwise it asks for the permission under code 99,
     * and updates begin on a later connect once it is granted.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);

        } else{

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }


    }
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The first update is sent and stored without a check. A later update is sent only when it
     * lies more than 50 metres from the stored point; for example, 30 m sends nothing and 80 m
     * sends. Coordinates are posted as latitude and longitude separated by a space.
     */
    @Override
    public void onLocationChanged(Location location) {
        String coordinat_current = String.valueOf(location.getLatitude()) + " " + String.valueOf(location.getLongitude());
        if(isupdatelocation==false)
        {
            previousLocation = location;
            isupdatelocation = true;
            sendloc(coordinat_current);
        }
        else {
            double distance = calcDistance(location, previousLocation);
            if (distance > 50) {
                 sendloc(coordinat_current);
            }

        }
    }

    /**
     * Returns metres from Location.distanceBetween, which writes the distance into results[0]. A
     * null location, or a value that Tools.isValidNumber rejects, yields 0, which never passes the
     * 50 m check.
     */
    private double calcDistance(Location newLocation, Location oldLocation) {
        float dist = 0;
        if (newLocation != null && oldLocation != null) {
            //  distance to move. index 0 contains the value
            float[] results = new float[2];
            Location.distanceBetween(oldLocation.getLatitude(), oldLocation.getLongitude(),newLocation.getLatitude(), newLocation.getLongitude(), results);
            dist = Tools.isValidNumber(results[0]) ? results[0] : 0;
        }
        return dist;
    }

    /**
     * Posts the coordinates with the server id and the user uid. The response msg is only logged
     * and failures are ignored. The call is stored in the shared mcallBackProfile, so a later
     * getMe cancels it if it is still in flight.
     */
    private void sendloc(String koordinat){


        if (FirebaseAuth.getInstance().getCurrentUser()!= null) {

            API api = RestAdapter.createAPI();
            LokasiAgen lokasiAgen = new LokasiAgen();
            lokasiAgen.app_code = SharePref.getInstance().getServer_id();
            lokasiAgen.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            lokasiAgen.koordinat = koordinat;
            mcallBackProfile = api.SetLokasi(lokasiAgen);
            mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
                @Override
                public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                    if (response.body() != null && response.body().msg != null) {
                        String de = response.body().msg;
                        Log.v("loc", de);
                    }


                }

                @Override
                public void onFailure(Call<CallBackProfile> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Sets a fresh, empty news adapter on the horizontal featured-news list, then requests page 1
     * after the 500 ms delay in requestActionNews; the items are inserted when they arrive.
     */
    private void showfeaturednewd() {
        RecyclerView recyclerView = findViewById(R.id.recyclerViewfeaturednews);

        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));


        // set data and list adapter
        mAdapterFeaturedNewsHome = new AdapterFeaturedNewsHome(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(mAdapterFeaturedNewsHome);
        recyclerView.setNestedScrollingEnabled(false);

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // on item list clicked
        mAdapterFeaturedNewsHome.setOnItemClickListener(new AdapterFeaturedNewsHome.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NewsInfo obj, int position) {

                ActivityNewsInfoDetails.navigate(MainActivity.this, obj.id, false);

            }
        });
        requestActionNews(1);

    }
    private void Featured_product() {
        RecyclerView recyclerView = findViewById(R.id.recyclerViewfeaturednews);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        // set data and list adapter
        mFeatured_product_Adapter = new AdapterProduct(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(mFeatured_product_Adapter);
        recyclerView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // on item list clicked
        mFeatured_product_Adapter.setOnItemClickListener(new AdapterProduct.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Product obj, int position) {

                ActivityProductDetails.navigate(MainActivity.this, obj.id, false);

            }
        });



    }
    /**
     * Uses the marketplace API client. A successful body's products replace the featured product
     * list through diaplayresultFeaturedProduct, and a failure changes nothing.
     */
    private void requestListFeaturedProduct()
    {
        if (FirebaseAuth.getInstance().getCurrentUser()!= null) {
            callbackproduct =
                    RestAdapter.createAPI_Marketplace()
                            .getfeaturedProduct( SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
            callbackproduct.enqueue(new Callback<CallbackProduct>() {
                @Override
                public void onResponse(Call<CallbackProduct> call, Response<CallbackProduct> response) {
                    CallbackProduct resp = response.body();
                    if (resp!= null && resp.success == true)

                        diaplayresultFeaturedProduct(resp.products);
                }

                @Override
                public void onFailure(Call<CallbackProduct> call, Throwable t) {

                }
            });
        }
    }
    /**
     * Builds a new adapter from the returned items on every call, so a refresh replaces the list
     * instead of appending to it. Whether the section is visible is decided by getMe, not here.
     */
    private void diaplayresultFeaturedProduct(List<Product> items){
        RecyclerView recyclerView = findViewById(R.id.recyclerViewfeaturedproduct);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        // set data and list adapter
        AdapterfeaturedProduct mAdapter = new AdapterfeaturedProduct(this, recyclerView, items);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterfeaturedProduct.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Product obj, int position) {
                ActivityProductDetails.navigate(MainActivity.this, obj.id, false);

            }
        });

    }

    private void requestListNewsInfo(final int page_no) {
        // Requests one page of news sized by Appconfig.NEWS_PER_REQUEST and passes null as the
        // last argument. It reads the current user without a null check, so it must run only after
        // sign-in.
        callbackCall = RestAdapter.createAPI().getListNewsInfo(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.NEWS_PER_REQUEST,null);
        callbackCall.enqueue(new Callback<CallbackNewsInfo>() {
            @Override
            public void onResponse(Call<CallbackNewsInfo> call, Response<CallbackNewsInfo> response) {
                CallbackNewsInfo resp = response.body();
                if (resp != null && resp.success) {
                    post_total = resp.count_total;
                    displayApiResult(resp.news_infos);

                }
            }

            @Override
            public void onFailure(Call<CallbackNewsInfo> call, Throwable t) {

            }
        });
    }

    /**
     * An empty page hides the news section; a non-empty page shows it and appends its items to the
     * current adapter.
     */
    private void displayApiResult(final List<NewsInfo> items) {
        LinearLayout featurednews =  (LinearLayout)findViewById(R.id.featurednews);
        if (items.size()==0)
        {
            featurednews.setVisibility(View.GONE);
        }else {
            featurednews.setVisibility(View.VISIBLE);
            mAdapterFeaturedNewsHome.insertData(items);

        }

    }

    /**
     * Any page other than 1 puts the adapter into its loading state first. Every page is requested
     * 500 ms later through a Handler created on the calling thread.
     */
    private void requestActionNews(final int page_no) {

        if (page_no != 1) mAdapterFeaturedNewsHome.setLoading();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestListNewsInfo(page_no);
            }
        }, 500);
    }
    private void requestActionFeatured_product() {


        // Delays the featured product request by 500 ms, the same delay the news request uses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestListFeaturedProduct();
            }
        }, 500);
    }


    private void updateNavCounter(NavigationView nav_view) {
        Menu m = nav_view.getMenu();

        // cart and wishlist sizes are read but not shown
        db.getActiveCartSize();
        db.getWishlistSize();

        // notification
        int total_notification = db.getUnreadNotificationSize();
        View target = m.findItem(R.id.nav_item_notif).getActionView().findViewById(R.id.dot);
        if (total_notification > 0) {
            target.setVisibility(View.VISIBLE);
        } else {
            target.setVisibility(View.GONE);
        }

    }
    /**
     * The try-again button only dismisses the dialog and makes no new request; the close button
     * finishes the activity.
     */
    public void dialogServerNotConnect() {
        new DialogUtils(this,this).buildDialogWarning(
                R.string.title_unable_connect, R.string.msg_unable_connect, R.string.TRY_AGAIN, R.string.CLOSE, R.drawable.img_no_connect, new CallbackDialog() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        MainActivity.this.finish();
                    }
                }
        ).show();
    }
    /**
     * Shows pesan in a warning dialog with a single OK button and keeps it in dialog_info. Both
     * callbacks dismiss their own dialog.
     */
    private void infoGagal(String pesan)
    {
        dialog_info = new DialogUtils(this, this).buildDialogWarning("Informasi", pesan, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog_info.show();

    }
    /**
     * Opens the chat screen with a pre-chat form in which only the name is required. For a
     * signed-in user it sets the visitor name to the profile name that getMe stored, or "Visitor"
     * when there is none, adds the Firebase email and records a tracking event. Without a user
     * nothing happens.
     */
    private void startZoppim() {

        PreChatForm preChatForm = new PreChatForm.Builder()
                .name(PreChatForm.Field.REQUIRED)
                .email(PreChatForm.Field.OPTIONAL_EDITABLE)
                .phoneNumber(PreChatForm.Field.OPTIONAL_EDITABLE)
                .department(PreChatForm.Field.OPTIONAL_EDITABLE)
                .message(PreChatForm.Field.OPTIONAL_EDITABLE)
                .build();


        if (FirebaseAuth.getInstance().getCurrentUser()!= null) {

            VisitorInfo info = null;
            if (BaseApp.getInstance().profilereseller != null) {

                info = new VisitorInfo.Builder()
                        .name(BaseApp.getInstance().profilereseller.nama)
                        .email(FirebaseAuth.getInstance().getCurrentUser().getEmail())
                        .phoneNumber("081xxxx")
                        .build();
            } else {
                info = new VisitorInfo.Builder()
                        .name("Visitor")
                        .email(FirebaseAuth.getInstance().getCurrentUser().getEmail())
                        .phoneNumber("081xxxx")
                        .build();
            }

            ZopimChat.setVisitorInfo(info);

            ZopimChatActivity.startActivity(this, new ZopimChat.SessionConfig().preChatForm(preChatForm));
            ZopimChat.trackEvent("Started chat App");
        }
    }
    /**
     * Cancelable dialog that selecttab shows when is_marketplace is not 1. The positive button
     * posts value 1 and the negative button value 0 for "pasar" through IRS.berisemangat. The
     * returned msg is shown with infosuksesNofinish after the positive button and with infosukses
     * after the negative one.
     */
    private void berisemangat(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder
                .setTitle("Informasi")
                .setCancelable(true)
                .setMessage("Segera dibuka Pasar Grosir Terlengkap")
                .setIcon(R.drawable.shoppingbagblack)
                .setPositiveButton("Yes, Beri Semangat!", new AlertDialog.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        // getInstance returns the activity, because inside this listener this
                        // refers to the listener.
                        MainActivity activity = getInstance();

                        IRS irs = new IRS(activity,activity);
                        irs.berisemangat("pasar", 1, new IRS.Trx_GenereteResponse() {
                            @Override
                            public void onTaskComplete(CallBackGeneral resp) {
                                irs.infosuksesNofinish(resp.msg);
                            }
                        },null);

                    }
                })
                .setNegativeButton("Biasa aja", new AlertDialog.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // membatalkan dialog
                        dialog.dismiss();
                        MainActivity activity = getInstance();
                        IRS irs = new IRS(activity,activity);
                        irs.berisemangat("pasar", 0, new IRS.Trx_GenereteResponse() {
                            @Override
                            public void onTaskComplete(CallBackGeneral resp) {

                                irs.infosukses(resp.msg);
                            }
                        },null);

                    }
                });
        // membuat alert dialog dari builder
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);

        // menampilkan alert dialog
        alertDialog.show();
    }

    @Override
    public void onDone() {
        // Called through the ActivityTopupSerpul.refreshMe callback, and reloads the profile
        // through getMe.
        getMe();
    }

    public MainActivity getInstance() {
        return MainActivity.this;
    }

    /**
     * Required by DashAdapter.ClickListener. menu_travel sets its own anonymous listener on its
     * adapter, so travel grid taps are not routed here.
     */
    @Override
    public void itemClicked(View view, int position) {

    }
}
