/*
 * Runs a two-step balance transfer. The first tap on the next button asks the server to check the
 * destination and amount; a second tap sends the transfer. STATE_TRF records the step: onClick
 * reads it, and a successful inquiry moves it from 0 to 1 while swapping the form layout for a
 * confirmation layout. Transfer results appear in an info or warning dialog, and confirming the
 * success dialog ends the activity. The screen also hosts a ViewPager whose two tabs, for e-wallet
 * and bank transfers, are tinted with the stored primary color.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackKasproTransferINQ;
import irs.mobile.app.kaspro.fragment.fragment_kaspro_kaspro;
import irs.mobile.app.kaspro.fragment.fragment_kaspro_toBank;
import irs.mobile.app.model.KasproTransfer;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.CustomEditText;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTransferKaspro extends AppCompatActivity implements View.OnClickListener {


    private SectionsPagerAdapter mSectionsPagerAdapter;


    private ViewPager mViewPager;

    Button btnnext;
    TabLayout tabLayout;
    CustomEditText txttujuan;
    AppCompatEditText txtcatatan, txtjumlah;
    LinearLayout forminq, view_inq;
    TextView txt_display_tujuan, txt_display_nominal, txt_display_catatan;
    /**
     * 0 means the form step and 1 the confirmation step; only the successful inquiry callback
     * changes it.
     */
    private Integer STATE_TRF = 0;
    Dialog dialog_info = null;


    /**
     * Starts this screen from the given activity with an Intent carrying no extras.
     */
    public static void navigate(Activity activity, String phone) {
        Intent i = new Intent(activity, ActivityTransferKaspro.class);
        activity.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initToolbar and initcomponent both find their
        // views by id in it.
        setContentView(R.layout.activity_transfer_kaspro);
        initToolbar();


        initcomponent();


        // Create the adapter that will return a fragment for each of the two
        // transfer tabs.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabtrf);
        // Linking after the adapter is set builds one tab per page, each titled by getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
        // Color.parseColor throws IllegalArgumentException for an unrecognized color string, so a
        // bad stored value stops onCreate. Normal and selected tab text share one color, so only
        // the indicator marks the chosen tab.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        tabLayout.setTabTextColors(Color.parseColor(SharePref.getInstance().getColorPrimary()),
                Color.parseColor(SharePref.getInstance().getColorPrimary()));

    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so the title and up arrow are set only when a bar
        // exists.
        if (actionBar != null) {
            actionBar.setTitle("Transfer Saldo");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());


    }


    private void initcomponent() {
        forminq = (LinearLayout) findViewById(R.id.layout_inq);
        view_inq = (LinearLayout) findViewById(R.id.layout_view_inq_trf);
        // The form shows and the confirmation stays hidden, matching STATE_TRF's starting value of
        // 0.
        view_inq.setVisibility(View.GONE);
        forminq.setVisibility(View.VISIBLE);
        btnnext = (Button) findViewById(R.id.btn_trf_next);
        // The activity itself is the listener, and onClick tells sources apart by view id.
        btnnext.setOnClickListener(this);
        txtcatatan = (AppCompatEditText) findViewById(R.id.txtcatatan_trf);
        txtjumlah = (AppCompatEditText) findViewById(R.id.txtjumlah_trf);
        txttujuan = (CustomEditText) findViewById(R.id.txttujuan_trf);
        txt_display_tujuan = (TextView) findViewById(R.id.txt_display_tujuan);
        txt_display_nominal = (TextView) findViewById(R.id.txt_display_jumlah);
        txt_display_catatan = (TextView) findViewById(R.id.txt_display_catatan);
    }

    /**
     * Returns true when both fields are long enough: a destination over 8 characters and an amount
     * over 4 characters (10000 passes, 9999 does not).
     */
    private Boolean validasi() {
        Boolean res = false;
        if (txttujuan.getText().toString().length() > 8 && txtjumlah.getText().toString().length() > 4) {
            res = true;
        }
        return res;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_trf_next) {
            // At step 0 a tap runs the inquiry. Any other value sends the transfer.
            if (STATE_TRF == 0) {
                // When validation fails, nothing happens: no message appears and no request is
                // sent.
                if (validasi()) {
                    // The non-cancelable progress dialog covers the screen until a callback
                    // dismisses it, which blocks further taps during the request.
                    final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
                    alertDialog.setMessage("Sedang cek data...");
                    alertDialog.show();
                    API api = RestAdapter.createAPI();
                    KasproTransfer dt = new KasproTransfer();
                    dt.destination = txttujuan.getText().toString();
                    // Text that is not a whole number, such as "10.000", or a value above
                    // 2147483647 is refused here, as the e-wallet transfer tab does.
                    try {
                        dt.amount = Integer.valueOf(txtjumlah.getText().toString());
                    } catch (NumberFormatException e) {
                        alertDialog.dismiss();
                        Toast.makeText(this, "Jumlah tidak valid", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dt.catatan = txtcatatan.getText().toString();
                    // enqueue runs the request in the background; on Android, Retrofit delivers
                    // the callbacks on the main thread, so they can update views.
                    api.inq_p2p_Kaspro(dt).enqueue(new Callback<CallbackKasproTransferINQ>() {
                        @Override
                        public void onResponse(Call<CallbackKasproTransferINQ> call, Response<CallbackKasproTransferINQ> response) {
                            // body() is null for a non-success HTTP status. Then the dialog
                            // closes, nothing else is shown, and the step stays at 0.
                            CallbackKasproTransferINQ resp = response.body();
                            alertDialog.dismiss();
                            if (resp != null) {
                                if (resp.success) {
                                    view_inq.setVisibility(View.VISIBLE);
                                    forminq.setVisibility(View.GONE);
                                    // The confirmation repeats the typed values, and the
                                    // destination is followed by a space and the name the server
                                    // returned.
                                    txt_display_nominal.setText(txtjumlah.getText().toString());
                                    txt_display_tujuan.setText(txttujuan.getText().toString() + " " + resp.name);
                                    txt_display_catatan.setText(txtcatatan.getText().toString());
                                    // The hidden form keeps its text, which the next step reads
                                    // again.
                                    STATE_TRF = 1;
                                } else {
                                    Toast.makeText(ActivityTransferKaspro.this, resp.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CallbackKasproTransferINQ> call, Throwable t) {
                            // On a network failure the progress dialog closes with a message; the
                            // state is unchanged.
                            alertDialog.dismiss();
                            Toast.makeText(ActivityTransferKaspro.this, "Koneksi gagal, silakan coba lagi", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Step 1 rereads the form fields. The form has been hidden since the inquiry, so
                // they still hold the values the server checked, including an amount that already
                // parsed once.
                final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
                alertDialog.setMessage("Prosesing Tranfer...");
                alertDialog.show();
                API api = RestAdapter.createAPI();
                KasproTransfer dt = new KasproTransfer();
                dt.destination = txttujuan.getText().toString();
                dt.amount = Integer.valueOf(txtjumlah.getText().toString());
                dt.catatan = txtcatatan.getText().toString();
                // The transfer call takes the same KasproTransfer and returns the same reply type
                // as the inquiry.
                api.p2p_transfer(dt).enqueue(new Callback<CallbackKasproTransferINQ>() {
                    @Override
                    public void onResponse(Call<CallbackKasproTransferINQ> call, Response<CallbackKasproTransferINQ> response) {
                        CallbackKasproTransferINQ resp = response.body();
                        alertDialog.dismiss();
                        if (resp != null) {
                            // STATE_TRF stays 1 whatever the outcome. After a failure, another tap
                            // sends the transfer again without a new inquiry.
                            if (resp.success) {
                                infosukses(resp.msg);
                            } else {
                                infoGagal(resp.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CallbackKasproTransferINQ> call, Throwable t) {
                        alertDialog.dismiss();
                        // A broken connection does not show whether the server already processed
                        // the transfer, so the message points the user to the transaction history
                        // first.
                        infoGagal("Koneksi gagal. Periksa riwayat transaksi sebelum mencoba lagi.");
                    }
                });
            }

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Confirming closes the dialog and finishes the activity; the other button only closes it.
     * dialog_info always holds the latest dialog built.
     */
    private void infosukses(String msg) {
        dialog_info = new DialogUtils(this, this).buildDialogInfo("Informasi", msg, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets the dialog's own layout set its visible shape.
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    private void infoGagal(String msg) {
        // Both buttons only close the dialog, which leaves the user on the confirmation step.
        dialog_info = new DialogUtils(this, this).buildDialogWarning("Informasi", msg, "OK", null, R.drawable.img_about, new CallbackDialog() {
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


    /*
    A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
    one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 yield null. getCount keeps the pager from asking for
            // them.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // A fresh fragment is built on each call, because the state adapter may
                    // destroy pages that scroll out of range and recreate them later from saved
                    // state.
                    fragment = new fragment_kaspro_kaspro();
                    break;
                case 1:
                    fragment = new fragment_kaspro_toBank();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence result = null;
            switch (position) {
                case 0:
                    result = "Transfer Ke E-Wallet";
                    break;
                case 1:
                    result = "Transfer Ke Bank";
                    break;
                default:
                    // PagerAdapter's default title is null, so unknown positions get no title.
                    result = super.getPageTitle(position);
                    break;
            }

            return result;
        }
    }
}
