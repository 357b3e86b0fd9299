/*
 * Shows the signed-in user's profile: the Firebase account name and photo, a profile fragment, and
 * balance, commission, points and downline count from the server. onCreate binds the annotated
 * views through ButterKnife. initToolbar and initcomponent then fill what is available locally,
 * and getMe loads the server figures only when a Firebase user exists. Tapping the commission text
 * opens a confirmation dialog that asks IRS to exchange the commission and reports the result. The
 * toolbar colour comes from SharePref and is reapplied on every resume.
 */
package irs.mobile.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;

import irs.mobile.app.Activity.Settings;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.fragment.fragmentprofile;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class profile extends AppCompatActivity {

    TextView txtnamapemilik;
    TextView txtnamatoko;
    RoundedImageView roundedImageView;
    private Call<CallBackProfile> mcallBackProfile = null;
    @BindView(R.id.txt_saldo)
    TextView txtSaldo;
    @BindView(R.id.txt_komisi)
    TextView txtKomisi;
    @BindView(R.id.txt_jml_downline)
    TextView txtJmlDownline;
    @BindView(R.id.txt_poin)
    TextView txtPoin;
    /**
     * Reseller id from the last successful getMe response; null until one arrives.
     */
    String idrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must run after setContentView so the four @BindView fields can be found in the inflated
        // layout; they stay null before this call.
        ButterKnife.bind(this);
        initToolbar();
        initcomponent();
        if (FirebaseAuth.getInstance().getCurrentUser() != null){
            getMe();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile, menu);
        // Tints every menu icon white so it shows against the coloured toolbar.
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_setting) {
            Settings.navigate(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the primary colour from SharePref again, so a colour stored while this screen was
        // in the background is applied on return.
        initToolbar();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initcomponent() {
        txtnamapemilik = (TextView) findViewById(R.id.txtnamalogin);
        txtnamatoko = (TextView) findViewById(R.id.txtnamatoko);
        roundedImageView = (RoundedImageView) findViewById(R.id.imageprofile);
        if (FirebaseAuth.getInstance().getCurrentUser() != null){
            try {
                txtnamapemilik.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                // getPhotoUrl can be null, which makes toString throw. The catch turns that into a
                // log entry, and the display name set just above stays. The replace swaps the
                // s96-c segment of the URL for s300-c before the image loads.
                String loadPic = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString().replace("s96-c", "s300-c");
                Tools.displayImageOriginal(this, roundedImageView, loadPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uses the framework FragmentManager rather than the support one. Each creation puts a new
        // fragmentprofile into R.id.viewid, replacing any fragment already there.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.viewid, new fragmentprofile());
        fragmentTransaction.commit();

    }

    /**
     * Called through the click listener that profile_ViewBinding sets on txt_komisi.
     */
    @OnClick(R.id.txt_komisi)
    void tukarkomisi() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Konfirmasi").
                setCancelable(true).
                setMessage("Yakin akan tukar Komisi?").
                setIcon(R.drawable.shoppingbagblack)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The dialog closes before the request starts, so a second tap needs a new
                        // confirmation.
                        dialog.dismiss();
                        final IRS irs = new IRS(profile.this, profile.this);
                        irs.tukarKomisi(new IRS.Trx_GenereteResponse() {
                            @Override
                            public void onTaskComplete(CallBackGeneral generalResp) {
                                // Both outcomes show the server's msg, through different IRS
                                // dialogs.
                                if (generalResp.success) {
                                    irs.infosuksesNofinish(generalResp.msg);
                                } else {
                                    irs.infoGagal(generalResp.msg);
                                }
                            }
                        }, null);

                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        // getWindow can return null, so the animation is set only when a window is present.
        if (alert.getWindow() != null)
            alert.getWindow().setWindowAnimations(R.style.dialog_animation);
        alert.show();
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // get actionBar
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("Profile");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void getMe() {
        mcallBackProfile = RestAdapter.createAPI().getMe(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
        mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
            @Override
            public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                CallBackProfile callBackProfile = response.body();
                // A null body or success false leaves every field as initialised, and nothing is
                // shown to the user.
                if (callBackProfile != null) {
                    if (callBackProfile.success) {
                        idrs = callBackProfile.data.idreseller;
                        // Shows the id and name separated by a space; for example, id R1 and name
                        // Toko give "R1 Toko".
                        txtnamatoko.setText(String.format("%s %s", callBackProfile.data.idreseller, callBackProfile.data.nama));
                        txtSaldo.setText(String.format("Saldo: %s", Tools.getFormattedPrice(callBackProfile.data.saldo, profile.this)));
                        // Only these three fields are guarded. %d needs an integer jmldownline,
                        // and a format failure would otherwise end the callback; saldo above is
                        // set outside the try.
                        try {
                            txtKomisi.setText(String.format("Komisi: %s", Tools.getFormattedPrice(callBackProfile.data.komisi, profile.this)));
                            txtPoin.setText(String.format("Poin: %s", Tools.getFormattedPrice(callBackProfile.data.poin, profile.this)));
                            txtJmlDownline.setText(String.format("Agen: %d", callBackProfile.data.jmldownline));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CallBackProfile> call, Throwable t) {
                // A failed request is only logged and the fields keep their initial text.
                Log.v("Error Getme", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Shows the terms text from string resources on whichever activity is passed. OK has no
     * listener, so pressing it only closes the dialog.
     */
    public void dialogTerm(Activity act) {
        AlertDialog.Builder dialogTerm = new AlertDialog.Builder(act);
        dialogTerm.setTitle(act.getString(R.string.pref_title_term));
        dialogTerm.setMessage(act.getString(R.string.content_term));
        dialogTerm.setPositiveButton(R.string.OK, null);
        dialogTerm.show();
    }

}
