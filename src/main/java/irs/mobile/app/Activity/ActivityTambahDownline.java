/*
 * Registers a new downline from a form with name, address, phone number and a numeric selisih
 * value, plus a province, city and subdistrict chosen in turn from overlay picker fragments. Views
 * are bound by ButterKnife, and the address is prefilled from the device location. The register
 * button checks field lengths, asks for confirmation, then RegisterDownline checks the three
 * region choices and posts a RegDownline request. Picker results come back through callbacks
 * tagged with request code 1000 and are stored in fprovince, fcity and fdistrict. A later picker
 * opens only after the one before it has a choice.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.fragment.Fragment_city;
import irs.mobile.app.fragment.Fragment_kecamatan;
import irs.mobile.app.fragment.Fragment_province;
import irs.mobile.app.model.City;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.model.District;
import irs.mobile.app.model.Province;
import irs.mobile.app.model.RegDownline;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTambahDownline extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.txt_nama)
    EditText txtNama;
    @BindView(R.id.txt_alamat)
    EditText txtAlamat;
    /**
     * Not bound by ButterKnife and not set anywhere in this class, so it stays null.
     */
    Spinner spinnerKecamatan;
    @BindView(R.id.txt_nohp)
    EditText txtNohp;
    @BindView(R.id.txt_selisih)
    EditText txtSelisih;
    @BindView(R.id.btn_daftarkan)
    Button btnDaftarkan;
    @BindView(R.id.tv_propinsi)
    TextView tvPropinsi;
    @BindView(R.id.tv_kota)
    TextView tvKota;
    @BindView(R.id.tv_kecamatan)
    TextView tvKecamatan;

    private View parent_view;
    /**
     * Set each time a picker opens; dismissFragment uses it and returns false while no picker has
     * been shown yet.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    Dialog dialog_info = null;
    /**
     * Picker choices kept for the request body; each later picker is filtered by the one before
     * it.
     */
    private Province fprovince;
    private City fcity;
    private District fdistrict;
    /**
     * Read once in onCreate to prefill the address field.
     */
    DeviceLocation deviceLocation;

    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, ActivityTambahDownline.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_downline);
        // Binding must happen before initToolbar and the address prefill, which both touch bound
        // or found views.
        ButterKnife.bind(this);
        parent_view = findViewById(android.R.id.content);

        initToolbar();
        initcomponent();
        deviceLocation = new GPSLocation(this).getLocation();
        // The address is only a starting value; the user can edit it before validation.
        txtAlamat.setText(deviceLocation.getAddressLine1());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean pickerOpen = !getSupportFragmentManager().getFragments().isEmpty();
        super.onBackPressed();
        // Called after super.onBackPressed; when a picker fragment is shown, the back press only
        // pops that fragment and the activity stays open.
        if (!pickerOpen) {
            finish();
        }
    }

    private void initcomponent() {
    }

    /**
     * Installs the toolbar as the action bar with an up arrow and title, then paints it and the
     * system bar in the stored primary color.
     */
    private void initToolbar() {
        Toolbar actionBar = findViewById(R.id.toolbar);
        setSupportActionBar(actionBar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setTitle("Daftarkan Downline");
        }
        // The stored primary color must be a string Color.parseColor accepts, such as "#RRGGBB",
        // or this throws IllegalArgumentException.
        actionBar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }


    /**
     * Runs the length checks first; a failure shows a snackbar and never reaches the confirmation
     * dialog. Choosing Yes calls RegisterDownline, and choosing No closes the dialog with no
     * further action.
     */
    @OnClick(R.id.btn_daftarkan)
    public void onViewClicked() {
        if (CekValid()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTambahDownline.this);
            builder.setMessage("yakin akan mendaftarkan?");
            builder.setTitle("Register Downline");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RegisterDownline();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();

        } else {
            showFailedView("data belum lengkap");
        }
    }

    /**
     * Checks lengths only, not content. Example: a 10-character phone "0812345678" passes the >9
     * rule but 9 characters fail; a name or address needs at least 4 characters, and selisih any
     * non-empty text.
     */
    private Boolean CekValid() {
        Boolean result = false;
        if (txtNama.getText().toString().length() > 3
                && txtAlamat.getText().toString().length() > 3
                && txtNohp.getText().toString().length() > 9
                && txtSelisih.getText().toString().length()> 0) {
            result = true;
        }
        return result;
    }

    /**
     * Checks province, city and district in that order and reports the first one missing. It then
     * sends the form, converting the region ids and selisih with Integer.valueOf; a selisih text
     * that is not a valid integer shows a message and no request is sent.
     */
    private void RegisterDownline() {
        if(fprovince == null){
            showFailedView("Provinsi belum diisi");
            return;
        }
        if(fcity == null){
            showFailedView("Kabupaten/kota belum diisi");
            return;
        }
        if(fdistrict == null){
            showFailedView("Kecamatan belum diisi");
            return;
        }
        final Integer selisih;
        try {
            selisih = Integer.valueOf(txtSelisih.getText().toString());
        } catch (NumberFormatException e) {
            showFailedView("Selisih tidak valid");
            return;
        }
        final android.app.AlertDialog alertDialog = new SpotsDialog.Builder().setContext(ActivityTambahDownline.this).setCancelable(false).build();

        alertDialog.setMessage("Mohon tunggu...");
        alertDialog.show();
        API api = RestAdapter.createAPI();
        RegDownline requestModel = new RegDownline(txtNama.getText().toString(),
                txtAlamat.getText().toString(),
                txtNohp.getText().toString(),
                Integer.valueOf(fprovince.province_id),
                Integer.valueOf(fcity.city_id),
                Integer.valueOf(fdistrict.subdistrict_id),
                selisih);

        Call<CallBackGeneral> callbackCall = api.registerDownline(requestModel);
        callbackCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {

                CallBackGeneral resp = response.body();

                // The progress dialog is closed before any outcome is shown; a null body closes it
                // and shows a generic failure message.
                alertDialog.dismiss();
                if (resp != null && resp.success) {

                    // Logs a REG_DOWNLINE event with the chosen province name before showing the
                    // server's success message.
                    BaseApp.getInstance().saveCustomLogEvent("REG_DOWNLINE", "PROVINSI", fprovince.province);
                    infosukses(resp.msg);
                } else {
                    infoGagal(resp != null ? resp.msg : "Pendaftaran gagal");
                }
            }


            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                alertDialog.dismiss();
                // Transport failures use the same warning dialog as server rejections, with the
                // throwable message as text.
                infoGagal(t.getMessage());
            }

        });
    }

    /**
     * Success dialog: its positive button also finishes the activity, and its negative button only
     * closes the dialog.
     */
    private void infosukses(String tSubject) {
        CallbackDialog call = new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        };
        dialog_info = new DialogUtils(this,this).buildDialogInfo("Informasi",tSubject ,"OK", R.drawable.img_about,call);
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }


    /**
     * Failure dialog: both buttons just close it, so the form stays filled in for another try.
     */
    private void infoGagal(String tSubject) {
        CallbackDialog call = new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        };

        dialog_info = new DialogUtils(this,this).buildDialogWarning("Informasi",tSubject ,"OK",null, R.drawable.img_about,call);
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    /**
     * Adds the province picker over the content area with a back-stack entry. Its result callback
     * only accepts request code 1000, and its dismiss callback detaches the fragment through
     * dismissFragment.
     */
    private void showDialogProvince(int rcode){
        fragmentManager = getSupportFragmentManager();
        final Fragment_province fragment_province = new Fragment_province();
        fragment_province.setRequestCode(rcode);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, fragment_province).addToBackStack(null).commit();
        fragment_province.setOnCallbackResult(new Fragment_province.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Province province) {
                if(requestCode == 1000) {
                    if (fprovince == null || !String.valueOf(fprovince.province_id).equals(String.valueOf(province.province_id))) {
                        fcity = null;
                        fdistrict = null;
                        tvKota.setText("");
                        tvKecamatan.setText("");
                    }
                    fprovince = province;
                    tvPropinsi.setText(fprovince.province);
                }
            }
        });

        fragment_province.setOnCallbackDismiss(new Fragment_province.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Without a chosen province this does nothing, because the city list is filtered by
     * fprovince.province_id.
     */
    private void showDialogCity(int rcode){
        if (fprovince != null) {
            fragmentManager = getSupportFragmentManager();
            final Fragment_city fragment_city = new Fragment_city();
            fragment_city.setRequestCode(rcode);
            fragment_city.setProvinceid(fprovince.province_id);
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, fragment_city).addToBackStack(null).commit();

            fragment_city.setOnCallbackResult(new Fragment_city.CallbackResult() {
                @Override
                public void sendResult(int requestCode, City city) {
                    if (requestCode == 1000) {
                        fcity = city;
                        tvKota.setText(fcity.city_name);
                        fdistrict = null;
                        tvKecamatan.setText("");

                    }
                }
            });

            fragment_city.setOnCallbackDismiss(new Fragment_city.CallbackDismiss() {
                @Override
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

    /**
     * Without a chosen city this does nothing; the selected city's id is passed to the subdistrict
     * picker through setProvinceid.
     */
    private void showDialogKecamatan(int rcode){
        if (fcity != null) {
            fragmentManager = getSupportFragmentManager();
            final Fragment_kecamatan fragment_kecamatan = new Fragment_kecamatan();
            fragment_kecamatan.setRequestCode(rcode);
            fragment_kecamatan.setProvinceid(fcity.city_id);
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, fragment_kecamatan).addToBackStack(null).commit();

            fragment_kecamatan.setOnCallbackResult(new Fragment_kecamatan.CallbackResult() {
                @Override
                public void sendResult(int requestCode, District district) {
                    if (requestCode == 1000) {
                        fdistrict = district;
                        tvKecamatan.setText(fdistrict.subdistrict_name);

                    }
                }
            });

            fragment_kecamatan.setOnCallbackDismiss(new Fragment_kecamatan.CallbackDismiss() {
                @Override
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

    /**
     * Detaches whichever fragment is first in the manager's list. It returns true when a fragment
     * was detached and false when there is no manager or no fragment.
     */
    private boolean dismissFragment(){
        if(fragmentManager == null){
            return false;
        }
        List<Fragment> frags = fragmentManager.getFragments();
        if(frags != null && frags.size() != 0) {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.detach(frags.get(0)).commit();
            return true;
        }
        return false;
    }

    /**
     * Dispatches clicks by view id to close the screen or open a picker. Every picker is opened
     * with request code 1000, which is the only code its result callback accepts.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_close_reg_kaspro:
                finish();
                break;
            case R.id.tv_kecamatan:
                showDialogKecamatan(1000);
                break;
            case R.id.tv_propinsi:
                showDialogProvince(1000);
                break;
            case R.id.tv_kota:
                showDialogCity(1000);
                break;
            default:
                break;
        }
    }
    /**
     * Shows validation messages in an indefinite snackbar that stays until its OK action dismisses
     * it.
     */
    private void showFailedView(String reason) {
        Snackbar snackbar = Snackbar.make(parent_view, reason, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.OK, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.show();
    }
}
