/*
 * Hosts the app's main screen: a bottom bar that switches among five fragments kept in one
 * container, a side drawer with links and logout, and the sign-in flow. onCreate binds views,
 * builds the bar and restores or adds the fragments. With a signed-in user it also loads the
 * popup, drawer header, chat and location upload; without one it starts FirebaseUI sign-in. A
 * sign-in result goes through onActivityResult to a device check, which either fetches the profile
 * with getMe or sends the user to SerpulLogin, whose result calls getMe again. fragmentactive is
 * the shared state: every tab switch hides it, shows the target and reassigns it.
 */
package irs.mobile.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.facebook.accountkit.AccountKitLoginResult;
import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.PreChatForm;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import irs.mobile.app.ActivityDialogNotification;
import irs.mobile.app.ActivityNotification;
import irs.mobile.app.ActivityShoppingCart;
import irs.mobile.app.ActivityWishlist;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.SerpulLogin;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackCekDevice;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.connection.callbacks.CallbackPopUp;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.fragment.fragment_akun;
import irs.mobile.app.fragment.fragment_historiall;
import irs.mobile.app.fragment.fragment_home_serpul;
import irs.mobile.app.fragment.fragment_keranjang;
import irs.mobile.app.fragment.fragment_notif;
import irs.mobile.app.fragment.fragment_warto;
import irs.mobile.app.histori;
import irs.mobile.app.kaspro.ActivityTopupSerpul;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.model.LokasiAgen;
import irs.mobile.app.model.Notification;
import irs.mobile.app.model.PostDatadevice;
import irs.mobile.app.pricelist;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the bar tabs and drawer items, it listens through ActivityTopupSerpul.refreshMe, whose
 * onDone reloads the profile.
 */
public class MainHome extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener, NavigationView.OnNavigationItemSelectedListener, ActivityTopupSerpul.refreshMe {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.frame_content)
    FrameLayout frameContent;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.frame_content_new_product)
    FrameLayout frameContentNewProduct;

    /**
     * The fragments are created with the activity. When tag "1" is already present, setupFragment
     * replaces these fields with the FragmentManager's instances, so from then on they point at
     * those instances rather than these new ones.
     */
    private Fragment fragmentWarto=new fragment_warto();
    private Fragment fragmentKeranjang=new fragment_keranjang();
    private Fragment fragmentNotif=new fragment_notif();
    private Fragment fragmentAkun=new fragment_akun();
    private Fragment fragmentHomeSerpul=new fragment_home_serpul();
    /**
     * Obtained at field initialisation, so every transaction in this class goes through the same
     * manager.
     */
    private FragmentManager fm=getSupportFragmentManager();
    private Fragment fragmentHistoriall=new fragment_historiall();
    /**
     * Holds the visible fragment by identity. selecttab hides it before showing the next one, and
     * activeTabPosition maps it back to a tab index. It starts as home, which matches the only
     * fragment setupFragment leaves visible.
     */
    Fragment fragmentactive=fragmentHomeSerpul;

    private Notification notification;
    private DatabaseHandler db;
    GPSLocation gpsLocation;
    DeviceLocation deviceLocation;
    /**
     * Holds the time of the last back press that showed the exit toast. At 0, the first press
     * always toasts.
     */
    private long exitTime = 0;
    /**
     * Set once the denied permissions have been requested, and never reset for this activity
     * instance.
     */
    private boolean permissionsAsked;

    /**
     * Tags "1" to "5" identify home, notif, warto, keranjang and akun. If tag "1" is already held
     * by the FragmentManager, as after the activity is recreated, the existing instances are
     * looked up and only their visibility is reset; adding them again would put duplicates into
     * frame_content. Otherwise each fragment is added in its own transaction and all but home are
     * hidden.
     */
    private void setupFragment() {
        if (fm.findFragmentByTag("1") != null) {
            fragmentAkun = fm.findFragmentByTag("5");
            fragmentKeranjang = fm.findFragmentByTag("4");
            fragmentWarto = fm.findFragmentByTag("3");
            fragmentNotif = fm.findFragmentByTag("2");
            fragmentHomeSerpul = fm.findFragmentByTag("1");
            fm.beginTransaction().hide(fragmentAkun).hide(fragmentKeranjang).hide(fragmentWarto).hide(fragmentNotif).show(fragmentHomeSerpul).commit();
            fragmentactive = fragmentHomeSerpul;
            return;
        }
        fm.beginTransaction().add(R.id.frame_content, fragmentAkun, "5").hide(fragmentAkun).commit();
        fm.beginTransaction().add(R.id.frame_content, fragmentKeranjang, "4").hide(fragmentKeranjang).commit();
        fm.beginTransaction().add(R.id.frame_content, fragmentWarto, "3").hide(fragmentWarto).commit();
        fm.beginTransaction().add(R.id.frame_content, fragmentNotif, "2").hide(fragmentNotif).commit();
        fm.beginTransaction().add(R.id.frame_content, fragmentHomeSerpul, "1").commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);

        // ButterKnife.bind must run before bottomNavigationBar is used on the following lines,
        // because the @BindView fields are null until then.
        ButterKnife.bind(this);
        db = new DatabaseHandler(this);
        // Null when the activity is launched without this extra; it is used only on the signed-in
        // path below.
        notification = (Notification) getIntent().getSerializableExtra(EXTRA_OBJECT);
        bottomNavigationBar.setTabSelectedListener(this);
        // Built before setupFragment while fragmentactive is still home, so tab 0 is selected.
        refreshButtomNavidation();
        deviceLocation = new GPSLocation(this).getLocation();


        setupFragment();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() == null) {
            SignIn();
        } else {
            showPopup();
            showbanner();
            initfreshchat();

            if (notification != null) {
                // This runs only on the signed-in path. A launch while signed out does not open
                // the notification, and the sign-in branch of onActivityResult does not open it
                // either.
                ActivityDialogNotification.navigate(this, notification,true, -1);
            }
            IRS irs = new IRS(MainHome.this,MainHome.this);
            LokasiAgen lokasiAgen = new LokasiAgen();
            lokasiAgen.koordinat=deviceLocation.getLongLat();
            // Both callbacks are empty, so the result of the location upload and any error are
            // ignored.
            irs.sendLoc(lokasiAgen, new IRS.setlokasiResponse() {
                @Override
                public void onTaskComplete(CallBackProfile callBackProfile) {

                }
            }, new IRS.Trx_onFailure() {
                @Override
                public void onTaskComplete(Throwable error) {

                }
            });

            // fragmentactive already equals fragmentHomeSerpul after either branch of
            // setupFragment, so this hides and shows the same fragment, leaving home visible.
            fm.beginTransaction().hide(fragmentactive).show(fragmentHomeSerpul).commit();
            fragmentactive=fragmentHomeSerpul;
        }
    }



    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * The sign-in branch of onActivityResult matches on this code.
     */
    private static final int RC_SIGN_IN = 100;
    /**
     * Holds the latest profile request from getMe, so the next getMe can cancel it before starting
     * a new one.
     */
    private Call<CallBackProfile> mcallBackProfile=null;

    /**
     * Rebuilds the bar from scratch on every call (onCreate and each onResume), rereading the
     * primary color from SharePref each time. The item order must match the cases in selecttab and
     * the values returned by activeTabPosition. Color.parseColor throws IllegalArgumentException
     * if the stored string is not a form it accepts, such as "#RRGGBB".
     */
    private void refreshButtomNavidation() {
        bottomNavigationBar.clearAll();
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar
                .setAutoHideEnabled(false);

        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.iconhome, "Home").setActiveColor(Color.parseColor(SharePref.getInstance().getColorPrimary())).setInActiveColorResource(R.color.gray_dark))
                .addItem(new BottomNavigationItem(R.drawable.iconfeed, "Inbox").setActiveColor(Color.parseColor(SharePref.getInstance().getColorPrimary())).setInActiveColorResource(R.color.gray_dark))
                .addItem(new BottomNavigationItem(R.drawable.shoppingbagblack, "Pasar").setActiveColor(Color.parseColor(SharePref.getInstance().getColorPrimary())).setInActiveColorResource(R.color.gray_dark))
                .addItem(new BottomNavigationItem(R.drawable.ic_shopping_cart_pink_700_24dp, "Cart").setActiveColor(Color.parseColor(SharePref.getInstance().getColorPrimary())).setInActiveColorResource(R.color.gray_dark))
                .addItem(new BottomNavigationItem(R.drawable.iconaccount, "Akun").setActiveColor(Color.parseColor(SharePref.getInstance().getColorPrimary())).setInActiveColorResource(R.color.gray_dark))
                .setFirstSelectedPosition(activeTabPosition())
                .initialise();
    }

    /**
     * Compares by reference, so it depends on the fields pointing at the same instances that
     * selecttab shows. Home and any unmatched fragment give 0.
     */
    private int activeTabPosition() {
        if (fragmentactive == fragmentNotif) return 1;
        if (fragmentactive == fragmentWarto) return 2;
        if (fragmentactive == fragmentKeranjang) return 3;
        if (fragmentactive == fragmentAkun) return 4;
        return 0;
    }


    @Override
    public void onTabSelected(int position) {
        selecttab(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    /**
     * Reselecting runs the same switch. For an already visible fragment it hides and shows that
     * fragment in one transaction; for tab 2 without marketplace it opens the dialog again.
     */
    @Override
    public void onTabReselected(int position) {
        selecttab(position);
    }
    /**
     * Static, so it is dismissed and cleared in onDestroy; infoGagal overwrites it, and its callbacks
     * dismiss the dialog they belong to.
     */
    private static Dialog dialog_info;

    /**
     * Each case hides the current fragment and shows the target in one transaction, then records
     * the target in fragmentactive. Without that update, the next switch would hide the wrong
     * fragment and leave two visible.
     */
    public void selecttab(int position) {

        switch (position) {
            case 0:
                fm.beginTransaction().hide(fragmentactive).show(fragmentHomeSerpul).commit();
                fragmentactive=fragmentHomeSerpul;
                break;
            case 1:
                fm.beginTransaction().hide(fragmentactive).show(fragmentNotif).commit();
                fragmentactive=fragmentNotif;
                break;
            case 2:

                // is_marketplace is set from the profile response in getMe. Any value other than 1
                // opens the berisemangat dialog and leaves fragmentactive as it was.
                if(BaseApp.getInstance().is_marketplace==1) {
                    fm.beginTransaction().hide(fragmentactive).show(fragmentWarto).commit();
                    fragmentactive=fragmentWarto;
                }
                else{
                    berisemangat();
                }
                break;
            case 3:
                fm.beginTransaction().hide(fragmentactive).show(fragmentKeranjang).commit();
                fragmentactive=fragmentKeranjang;
                break;
            case 4:

                // The account tab needs a signed-in user. With none, nothing switches and the
                // previous fragment stays visible.
                FirebaseAuth auth = FirebaseAuth.getInstance();
                if (auth.getCurrentUser() != null) {
                    fm.beginTransaction().hide(fragmentactive).show(fragmentAkun).commit();
                    fragmentactive=fragmentAkun;
                }
               break;
        }
    }
    /**
     * Launches the FirebaseUI sign-in screen with Google and Facebook providers on the
     * activity_login layout, mapping its two buttons to those providers. The outcome returns to
     * onActivityResult under RC_SIGN_IN.
     */
    public void SignIn() {
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build());

        AuthMethodPickerLayout authMethodPickerLayout = new AuthMethodPickerLayout.Builder(R.layout.activity_login)
                .setGoogleButtonId(R.id.btn_google)
                .setFacebookButtonId(R.id.btn_facebook)
                .build();

        Intent signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setAuthMethodPickerLayout(authMethodPickerLayout)
                .setTheme(R.style.GreenTheme)
                .setLogo(R.drawable.logoirs)
                .build();


        startActivityForResult(signInIntent,RC_SIGN_IN);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Denied permissions are requested on the first resume only: closing the prompt
            // resumes the screen again, and asking then would bring the prompt straight back.
            String[] notgranted = PermissionUtil.getDeniedPermission(this);
            if (notgranted.length != 0 && !permissionsAsked) {
                permissionsAsked = true;
                requestPermissions(notgranted, 101);
            }
        }
        // Counters, drawer header and bar are refreshed on every resume, so changes made in
        // screens opened from here show on return.
        updateNavCounter(navView);
        showbanner();
        refreshButtomNavidation();
        // Calls the home fragment's onResume directly, whether or not that fragment is the visible
        // one.
        fragmentHomeSerpul.onResume();
        // Registers this activity again on each resume, so ActivityTopupSerpul can reach onDone
        // and trigger getMe.
        ActivityTopupSerpul.setListener(this);
    }

    @Override
    protected void onDestroy() {
        if (dialog_info != null) {
            dialog_info.dismiss();
            dialog_info = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDone() {
        getMe();
    }
    /**
     * Only the unread-notification count affects the drawer. The dot inside the notif item's
     * action view shows for any count above zero: 3 shows it and 0 hides it.
     */
    private void updateNavCounter(@NonNull NavigationView navigationView){

        Menu nav_Menu = navigationView.getMenu();
        int cart_count = db.getActiveCartSize();
        int wishlis = db.getWishlistSize();
        int notif_count  = db.getUnreadNotificationSize();

        View notifDot = nav_Menu.findItem(R.id.nav_item_notif).getActionView().findViewById(R.id.dot);
        if(notif_count>0){
            notifDot.setVisibility(View.VISIBLE);
        }else {
            notifDot.setVisibility(View.GONE);
        }
    }
    /**
     * Implements the double-press exit. With a toast at 10,000 ms, a press at 11,500 is 1,500
     * apart and exits. A press at 12,500 is 2,500 apart, so it toasts again and resets exitTime.
     */
    public void closeApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit(0) ends the whole process after finish, not only this screen.
            System.exit(0);
        }
    }

    /**
     * An open drawer takes the back press first. Only when the drawer is closed or absent does the
     * double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                closeApp();
            }
        } else {
            closeApp();
        }
    }
    /**
     * Called from onCreate, onResume and after sign-in. Each call re-attaches this activity as the
     * drawer's item listener and rereads the color, server name and logo from SharePref. An empty
     * logo string skips loading, so the header image keeps what the layout gives it.
     */
    private void showbanner(){

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        LinearLayout nav_background = (LinearLayout) header.findViewById(R.id.nav_header);
        nav_background.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        ImageView image = (ImageView) header.findViewById(R.id.nav_header_imageView);
        TextView namareseller= (TextView) header.findViewById(R.id.nav_header_textView);
        namareseller.setText(SharePref.getInstance().getServer_name());

        String logoServer = SharePref.getInstance().getLogoServer();
        if (!logoServer.isEmpty()) {
            Tools.displayImageOriginal(this, image,logoServer);
        }
    }

    /**
     * Request code for the AccountKit branch of onActivityResult. It is public and not final.
     */
    public static int APP_REQUEST_CODE_REG=97;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9090 is the code initAccountKitSmsFlow uses for SerpulLogin, so any result from it, even
        // a cancel, reloads the profile. This is a separate if, so the checks below still run.
        if (requestCode == 9090) {
            getMe();
        }
        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                // Successfully signed in
                FirebaseAuth auth = FirebaseAuth.getInstance();
                FirebaseUser user = auth.getCurrentUser();

                // On sign-in success, home is shown and the header and popup load straight away,
                // before the device check below answers.
                fm.beginTransaction().hide(fragmentactive).show(fragmentHomeSerpul).commit();
                fragmentactive=fragmentHomeSerpul;

                showbanner();
                showPopup();
                API api = RestAdapter.createAPI();
                // The device check sends the server id as app_code, and the Firebase uid both as
                // the path argument and in the body.
                irs.mobile.app.model.PostDatadevice datadevice = new PostDatadevice();
                datadevice.app_code = SharePref.getInstance().getServer_id();
                datadevice.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                Call<CallBackCekDevice> mcall = api.cekDevice(FirebaseAuth.getInstance().getCurrentUser().getUid(), datadevice);
                mcall.enqueue(new Callback<CallBackCekDevice>() {
                    @Override
                    public void onResponse(Call<CallBackCekDevice> call, Response<CallBackCekDevice> response) {
                        CallBackCekDevice device = response.body();

                        // If both outer and inner success are true, the device is known, so the
                        // profile loads and chat starts. Outer success with inner failure sends
                        // the user to SerpulLogin. Outer failure shows the server message in
                        // infoGagal. A null body, as Retrofit gives for an HTTP error status, does
                        // nothing.
                        if (device != null && device.success) {
                            if (!device.data.success){
                                initAccountKitSmsFlow();
                            }else{
                                String name=device.data.nama;

                                getMe();

                                Toast.makeText(MainHome.this,
                                        "Welcome "+name,
                                        Toast.LENGTH_LONG)
                                        .show();

                                initfreshchat();
                            }
                        } else if (device != null) {
                            infoGagal(device.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<CallBackCekDevice> call, Throwable t) {
                        Toast.makeText(MainHome.this, "Koneksi gagal, silakan coba lagi", Toast.LENGTH_LONG).show();
                        getMe();
                        initfreshchat();
                        Log.e("onFailure", String.valueOf(t.getMessage()));
                    }

                });
            } else {
                // Signing in failed
                if (response != null) {
                    Toast.makeText(this, response.getError().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Login Canceled..", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else if (requestCode == APP_REQUEST_CODE_REG) {
            // Checks for an error first, then for cancellation, then whether an access token or
            // only an authorization code came back.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMessage;
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
            } else if (!loginResult.wasCancelled()) {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode());
                }
            }
        }


        // Any result with code 1010 and RESULT_OK reloads the profile.
        if(requestCode==1010) {
            if (resultCode == RESULT_OK) {
                getMe();
            }
        }
    }
    /**
     * Initialises the chat SDK with the key from SharePref. It then fetches the Firebase instance
     * id token asynchronously and hands it to ZopimChat for push. If the fetch fails, only a
     * warning is logged and no token is set.
     */
    private void initfreshchat(){
        ZopimChat.init( SharePref.getInstance().getZopim_key());

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task-> {
                    if (!task.isSuccessful()) {
                        Log.w("IRSG", "getInstanceId failed", task.getException());
                        return;
                    }

                    ZopimChat.setPushToken(task.getResult().getToken());
                });
    }

    /**
     * Does nothing without a signed-in user. A background thread waits 1000 ms and then, inside
     * finally so an interrupt does not skip it, replaces the previous profile call with a new one.
     * Retrofit delivers the callbacks on the main thread, so BaseApp and the fragment are updated
     * there.
     */
    public void getMe() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
            final String uid = auth.getCurrentUser().getUid();

            Thread thread = new Thread() {
                public void run() {
                    try {
                        sleep(1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Cancelling the earlier call leaves only the newest request to deliver a
                        // profile when getMe runs twice close together, for example from onDone
                        // and a 9090 result. Retrofit reports the cancelled call to onFailure,
                        // where it is only logged.
                        if (mcallBackProfile != null && mcallBackProfile.isExecuted()) {
                            mcallBackProfile.cancel();
                        }
                        API api = RestAdapter.createAPI();
                        // The uid was read before the delay, so a sign-out during the sleep
                        // cannot make this throw.
                        mcallBackProfile = api.getMe(SharePref.getInstance().getServer_id(), uid);
                        mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
                            @Override
                            public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                                CallBackProfile data = response.body();
                                if (data != null) {
                                    // On success, the upline register value in SharePref is
                                    // cleared and the profile fields are stored in BaseApp.
                                    // is_marketplace among them gates tab 2 in selecttab. The home
                                    // fragment's getMe is then called.
                                    if (data.success) {
                                        SharePref.getInstance().setUplineRegister("");
                                        BaseApp.getInstance().profilereseller = data.data;
                                        BaseApp.getInstance().kaspro_merchant=data.kaspro_merchant;
                                        BaseApp.getInstance().is_marketplace=data.marketplace;
                                        ((fragment_home_serpul) fragmentHomeSerpul).getMe();
                                    } else {
                                        // A failed lookup restarts sign-in if the user has signed
                                        // out in the meantime. Otherwise it opens SerpulLogin,
                                        // whose result comes back under 9090 and calls getMe.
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
                                if (call.isExecuted()) call.cancel();
                                Log.v("Error Getme", String.valueOf(t.getMessage()));
                            }
                        });
                    }
                }
            };
            thread.start();

        }
    }
    /**
     * Code 9090 ties this launch to the getMe call at the top of onActivityResult.
     */
    public void initAccountKitSmsFlow() {
        startActivityForResult(new Intent(this, SerpulLogin.class), 9090);
    }

    /**
     * Built by showPopup before the request is sent, and shown only if that request succeeds.
     */
    Dialog popupDialog;
    /**
     * Asks the server for a popup image for this server id and user. A null body or success false
     * shows nothing, and a network failure is ignored. Without a signed-in user it starts sign-in
     * instead. Any exception while building the dialog or request is caught and printed.
     */
    private void showPopup(){
        try{
        if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
            popupDialog = new Dialog(this);
            popupDialog.setContentView(R.layout.popupwelcome);
            final ImageView imageView = popupDialog.findViewById(R.id.image);

            API api = RestAdapter.createAPI();
            Call<CallbackPopUp> Call;

                Call = api.getPopup(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());


            Call.enqueue(new Callback<CallbackPopUp>() {
                @Override
                public void onResponse(Call<CallbackPopUp> call, Response<CallbackPopUp> response) {
                    CallbackPopUp responses = response.body();

                    if (responses != null && responses.success) {
                        Tools.displayImageOriginal(MainHome.this, imageView, responses.image);
                        // The transparent window background leaves only the dialog's content, the
                        // loaded image, visible.
                        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        popupDialog.show();
                    }
                }
                @Override
                public void onFailure(Call<CallbackPopUp> call, Throwable t) {}
            });
        }else{
            SignIn();
        }
    }catch (Exception ex) {
        ex.printStackTrace();
    }
    }
    /**
     * Reuses the static dialog_info; both buttons dismiss their own dialog.
     */
    private void infoGagal(String pesan) {
        // The title, OK button and icon are fixed and no negative label is given; only the message
        // comes from the caller, here the server's msg from the device check.
        dialog_info = new DialogUtils(this, this)
                .buildDialogWarning("Informasi", pesan,
                        "OK",
                        null,
                        R.drawable.img_about,
                        new CallbackDialog() {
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
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.show();
    }

    /**
     * Opens the chat screen only for a signed-in user. The pre-chat form requires a name and
     * leaves the other fields optional. The visitor name is the reseller's nama from the profile
     * stored by getMe, or "Visitor" if that profile has not loaded. The email comes from the
     * Firebase user.
     */
    private void startZoppim() {
        PreChatForm preChatForm = new PreChatForm.Builder()
                .name(PreChatForm.Field.REQUIRED)
                .email(PreChatForm.Field.OPTIONAL_EDITABLE)
                .phoneNumber(PreChatForm.Field.OPTIONAL_EDITABLE)
                .department(PreChatForm.Field.OPTIONAL_EDITABLE)
                .message(PreChatForm.Field.OPTIONAL_EDITABLE)
                .build();
        VisitorInfo preChatInfo;
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            if (BaseApp.getInstance().profilereseller != null) {

                preChatInfo = new VisitorInfo.Builder()
                        .name(BaseApp.getInstance().profilereseller.nama).email(FirebaseAuth.getInstance().getCurrentUser().getEmail()).phoneNumber("081xxxx")
                        .build();
            } else {
                preChatInfo = new VisitorInfo.Builder()
                        .name("Visitor").email(FirebaseAuth.getInstance().getCurrentUser().getEmail()).phoneNumber("081xxxx")
                        .build();
            }
            ZopimChat.setVisitorInfo(preChatInfo);

            ZopimChatActivity.startActivity(MainHome.this, new ZopimChat.SessionConfig().preChatForm(preChatForm));

            ZopimChat.trackEvent("Started chat App");
        }
    }

    /**
     * Each menu id is checked in its own if, so at most one matches and launches its screen. The
     * drawer is then closed and true is returned, which lets NavigationView mark the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_item_history) {
            startActivity(new Intent(this, histori.class));
        }

        if (id == R.id.nav_item_notif) {
            startActivity(new Intent(this, ActivityNotification.class));
        }

        if (id == R.id.nav_item_whishlist) {
            startActivity(new Intent(this, ActivityWishlist.class));
        }
        if (id == R.id.nav_item_cart) {
            startActivity(new Intent(this, ActivityShoppingCart.class));

        }
        if (id == R.id.nav_item_reward) {
            ActivityReward.navigate(this, null);
        }
        if (id == R.id.nav_item_downline) {


            ActivityDownline.navigate(this);

        }
        if (id == R.id.nav_item_cetakulang) {


            CetakUlang.navigate(this);

        }

        if (id == R.id.nav_item_pricelist) {
            startActivity(new Intent(this, pricelist.class));
        }

        // Logout asks for confirmation. Once AuthUI.signOut completes, successfully or not, the
        // sign-in screen starts again.
        if (id == R.id.nav_item_logout) {
            new AlertDialog.Builder(this).setTitle("Logout")
                    .setMessage("Are you sure ?")
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setPositiveButton("Yes", (dialog, which) -> {
                        AuthUI.getInstance()
                                .signOut(this)
                                .addOnCompleteListener(task -> {
                                    SignIn();
                                });
                    })
                    .setNegativeButton("No", null).show();

        }
        // Runs for every item, including logout, where the drawer closes before the user answers
        // the dialog.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shown when tab 2 is picked while is_marketplace is not 1, and fragmentactive stays
     * unchanged. Because the dialog is cancelable, back or an outside touch closes it without
     * sending anything.
     */
    private void berisemangat() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Informasi");
        builder.setCancelable(true);
        builder.setMessage("Segera dibuka Pasar Grosir Terlengkap");
        builder.setPositiveButton("Yes, Beri Semangat!", (dialog, which) -> {
            dialog.dismiss();

            IRS irs = new IRS(this, this);

            // Both answers show the server message with infosuksesNofinish and pass null for
            // failure.
            irs.berisemangat("pasar", 1, general -> irs.infosuksesNofinish(general.msg), null);
        });
        // This button sends 0 where the positive button sends 1, both for "pasar".
        builder.setNegativeButton("Biasa aja", (dialog, which) -> {
            dialog.dismiss();

            IRS irs = new IRS(this, this);

            irs.berisemangat("pasar", 0, general -> irs.infosuksesNofinish(general.msg), null);


        });

        AlertDialog dialog = builder.create();
        // The animation is set on the window after create and before show.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();


    }
}
