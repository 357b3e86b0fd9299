/*
 * Shows the current user's referral link as a QR image and lets the user share it. onCreate binds
 * the views, styles the toolbar from saved colours and requests a link at once through getLink.
 * The generate button requests one again through getgenerateLink, passing the title and
 * description boxes. Both requests hide the buttons, QR image and button row while the loading
 * indicator runs, then restore them on any reply. Only a successful body stores shortLink in
 * referral_link and draws it as a QR code, and share sends whatever referral_link holds at that
 * moment.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.DynamiclinkCallback;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReferral extends AppCompatActivity {
    /**
     * Key under which onCreate reads idupline from the starting intent.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.txtjudul)
    EditText txtjudul;
    @BindView(R.id.txt_deskripsi)
    EditText txtDeskripsi;
    @BindView(R.id.btn_generate)
    Button btnGenerate;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;


    /**
     * Starts the screen with no extras attached.
     */
    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, MyReferral.class);
        activity.startActivity(i);
    }

    /**
     * Holds the short link from the most recent successful reply and stays null until one arrives.
     */
    String referral_link;
    String idupline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referral);
        // ButterKnife.bind must follow setContentView, because it looks up the @BindView ids in
        // the inflated layout. initcomponnent, called after it, relies on those fields being set.
        ButterKnife.bind(this);
        idupline = getIntent().getStringExtra(EXTRA_OBJECT);
        initToolbar();
        initcomponnent();
    }

    /**
     * Requests a link as soon as the screen opens. It passes the server id from SharePref, the
     * signed-in user's uid, the package name and the current text of the two boxes.
     */
    private void initcomponnent() {
        // Process the Dynamic Links here.
        loadingav.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.GONE);
        qrcode.setVisibility(View.GONE);
        layBtn.setVisibility(View.GONE);
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers
        // onResponse and onFailure on the main thread, so the view changes in the callbacks are
        // allowed.
        RestAdapter.createAPI().getLink(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),getPackageName(),txtjudul.getText().toString(),txtDeskripsi.getText().toString()).enqueue(new Callback<DynamiclinkCallback>() {
            @Override
            public void onResponse(Call<DynamiclinkCallback> call, Response<DynamiclinkCallback> response) {
                DynamiclinkCallback resp= response.body();
                // The views are restored before the success check. An error body or success false
                // still returns the screen to a usable state, with no new QR image drawn.
                loadingav.setVisibility(View.GONE);
                btnShare.setVisibility(View.VISIBLE);
                qrcode.setVisibility(View.VISIBLE);
                layBtn.setVisibility(View.VISIBLE);
                if (resp != null && resp.success) {
                    referral_link= resp.shortLink;
                    try {
                        // Encodes the link as a 500 by 500 pixel QR bitmap. If encoding throws,
                        // the image view keeps what it showed before.
                        Bitmap bitmap = new BarcodeEncoder().encodeBitmap(referral_link, BarcodeFormat.QR_CODE, 500, 500);
                        qrcode.setImageBitmap(bitmap);
                    }catch (Exception e){}


                }
            }

            // On network failure the loading indicator is hidden, the buttons are shown again so
            // the user can retry, and a toast says the request failed.
            @Override
            public void onFailure(Call<DynamiclinkCallback> call, Throwable t) {
                loadingav.setVisibility(View.GONE);
                btnShare.setVisibility(View.VISIBLE);
                qrcode.setVisibility(View.VISIBLE);
                layBtn.setVisibility(View.VISIBLE);
                Toast.makeText(MyReferral.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Follows the same flow as initcomponnent but calls getgenerateLink, which takes one extra
     * trailing argument. The title and description sent now come from whatever the user has typed.
     */
    @OnClick(R.id.btn_generate)
    void generate() {
        // Process the Dynamic Links here.
        loadingav.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.GONE);
        qrcode.setVisibility(View.GONE);
        layBtn.setVisibility(View.GONE);
        RestAdapter.createAPI().getgenerateLink(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),getPackageName(),txtjudul.getText().toString(),txtDeskripsi.getText().toString(),"").enqueue(new Callback<DynamiclinkCallback>() {
            @Override
            public void onResponse(Call<DynamiclinkCallback> call, Response<DynamiclinkCallback> response) {
                DynamiclinkCallback resp= response.body();
                loadingav.setVisibility(View.GONE);
                btnShare.setVisibility(View.VISIBLE);
                qrcode.setVisibility(View.VISIBLE);
                layBtn.setVisibility(View.VISIBLE);
                if (resp != null && resp.success) {
                    // Each successful reply overwrites referral_link, so share always sends the
                    // latest link.
                    referral_link= resp.shortLink;
                    try {
                        Bitmap bitmap = new BarcodeEncoder().encodeBitmap(referral_link, BarcodeFormat.QR_CODE, 500, 500);
                        qrcode.setImageBitmap(bitmap);
                    }catch (Exception e){}


                }
            }

            @Override
            public void onFailure(Call<DynamiclinkCallback> call, Throwable t) {
                loadingav.setVisibility(View.GONE);
                btnShare.setVisibility(View.VISIBLE);
                qrcode.setVisibility(View.VISIBLE);
                layBtn.setVisibility(View.VISIBLE);
                Toast.makeText(MyReferral.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });


    }

    @OnClick(R.id.btn_share)
    void share() {
        // ACTION_SEND with text/plain, wrapped in createChooser, makes the system show an app
        // picker every time instead of using a remembered default app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Download Applikasinya");
        shareIntent.putExtra(Intent.EXTRA_TEXT, referral_link);
        startActivity(Intent.createChooser(shareIntent, "Share Link"));
    }


    /**
     * Both the toolbar and the system bars take their colour from the colour string in SharePref.
     * Color.parseColor throws IllegalArgumentException if that string is not a valid colour such
     * as #RRGGBB.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Link Referral");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back key. action_setting opens Settings and then
        // falls through to the superclass result.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_setting) {
            Settings.navigate(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
