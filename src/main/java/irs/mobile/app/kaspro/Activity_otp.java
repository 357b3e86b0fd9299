/*
 * Walks a user through a four-panel wallet registration: phone entry (layout1), OTP entry
 * (layout2), a personal and address form (layout3), and a completion panel (layout4). Sending the
 * phone number asks the server for an OTP; validating the OTP reveals the form; submitting the
 * form posts a KasPro record that reuses the phone number and OTP from the earlier panels.
 * Province, city and district are picked in fragments laid over the content view. Each picker
 * unlocks only after the level above it is chosen, and choosing a higher level clears the lower
 * ones. The fields phoneNumber, fprovince and fcity carry state between these steps, so the panels
 * only work in that order.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chaos.view.PinView;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackRegKaspro;
import irs.mobile.app.fragment.Fragment_city;
import irs.mobile.app.fragment.Fragment_kecamatan;
import irs.mobile.app.fragment.Fragment_province;
import irs.mobile.app.model.City;
import irs.mobile.app.model.District;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.model.Province;
import irs.mobile.app.model.SendOTPModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_otp extends AppCompatActivity implements View.OnClickListener {

    TextView tvpropinsi;
    TextView tvkota;
    TextView tvkecamatan;
    EditText txtnamadepan;
    EditText txtnamabelakang;
    EditText txtalamat;
    EditText txtkodepos;
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    Button btn_close_reg_kaspro;
    EditText txtphone;
    TextView phonenumberText;
    PinView pinView;
    Button btn_send_otp;
    Button btn_register;
    Button btn_validasi_otp;
    LinearLayout layout4;


    private int currentStep = 0;



    /**
     * Assigned on every send-OTP click, even one that the length check then rejects. OTP
     * validation and registration both send this value rather than rereading txtphone.
     */
    private String phoneNumber;
    /**
     * Non-null only after a province is picked; showDialogCity does nothing until then.
     */
    private Province fprovince;
    /**
     * Gates showDialogKecamatan the same way; set back to null whenever a new province is picked.
     */
    private City fcity;
    private District fdistrict;

    /**
     * Holds the manager from the most recent picker shown; dismissFragment returns false while it
     * is still null.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;


    /**
     * Starts the activity with a bare intent, so the text argument does not reach it.
     */
    public static void navigate(Activity activity, String text) {
        Intent intent = new Intent(activity, Activity_otp.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initToolbar();
        initcomponent();
    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Registrasi E-Wallet");
            // The up arrow added here is handled in onOptionsItemSelected, which routes it to
            // onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initcomponent() {
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);

        txtnamadepan = findViewById(R.id.txt_nama_depan);
        txtnamabelakang = findViewById(R.id.txt_nama_belakang);
        txtalamat = findViewById(R.id.txt_alamat);
        txtkodepos = findViewById(R.id.txt_kodepos);

        tvpropinsi = findViewById(R.id.tv_propinsi);
        tvpropinsi.setOnClickListener(this);

        tvkota = findViewById(R.id.tv_kota);
        tvkota.setOnClickListener(this);

        tvkecamatan = findViewById(R.id.tv_kecamatan);
        tvkecamatan.setOnClickListener(this);

        txtkodepos = findViewById(R.id.txt_kodepos);

        txtnamadepan.requestFocus();
        //Phone
        txtphone = findViewById(R.id.phonenumber);
        phonenumberText = findViewById(R.id.phonenumberText);
        pinView = findViewById(R.id.pinView);
        btn_send_otp = findViewById(R.id.btn_send_otp_kaspro);
        btn_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is copied into the OTP panel's label before validation, so the label
                // shows whatever was typed even when the request is not sent.
                phoneNumber = txtphone.getText().toString();
                phonenumberText.setText(phoneNumber);

                // Empty or short input only moves focus back to the field, with no message. For
                // example, "081234567" (9 characters) is rejected, while "0812345678" (10
                // characters) is sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    txtphone.requestFocus();
                } else if (phoneNumber.length() < 10) {
                    txtphone.requestFocus();
                } else {
                    send_otp_kaspro();
                }
            }
        });

        btn_register = findViewById(R.id.btn_register_kaspro);
        btn_register.setOnClickListener(this);

        btn_validasi_otp = findViewById(R.id.btn_validasi_otp_kaspro);
        btn_validasi_otp.setOnClickListener(this);

        btn_close_reg_kaspro = findViewById(R.id.btn_close_reg_kaspro);
        btn_close_reg_kaspro.setOnClickListener(this);


        // Only the phone panel is visible at start; the server callbacks switch panels later.
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        txtphone.requestFocus();
    }

    /**
     * Sends just the msisdn to request an OTP. A successful reply switches to the OTP panel; a
     * server-side refusal leaves the user on the phone panel to retry.
     */
    private void send_otp_kaspro() {

        // The dialog cannot be cancelled, so it blocks input until a callback dismisses it.
        // onResponse and onFailure both dismiss it.
        android.app.AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        waitingDialog.setMessage("Mohon tunggu...");
        waitingDialog.show();

        API api = RestAdapter.createAPI();


        SendOTPModel sendotpmodel = new SendOTPModel();
        sendotpmodel.msisdn = phoneNumber;

        Call<CallBackGeneral> callbackCall = api.otpkaspro_reg(sendotpmodel);
        callbackCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                // The body is read before the status check, but it is only dereferenced inside the
                // isSuccessful branch. A non-2xx reply just closes the dialog.
                CallBackGeneral resp = response.body();
                waitingDialog.dismiss();
                if (response.isSuccessful()) {
                    if (resp.success) {
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);

                        pinView.requestFocus();
                    } else {
                        // The server's message is shown and the panel is unchanged, so the user
                        // can correct the number and send again.
                        Toast.makeText(Activity_otp.this, resp.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                // A network failure only closes the dialog, with no message; the phone panel stays
                // up.
                waitingDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The three region pickers all use request code 1000, which their result callbacks check
        // before accepting a choice.
        switch (v.getId()) {
            case R.id.tv_propinsi: {
                showDialogProvince(1000);
            }
            break;
            case R.id.tv_kota: {
                showDialogCity(1000);
            }
            break;
            case R.id.tv_kecamatan: {
                showDialogKecamatan(1000);
            }
            break;
            case R.id.btn_close_reg_kaspro: {
                finish();
            }
            break;
            // Builds the registration from the form fields plus phoneNumber and the pin entered on
            // the OTP panel. The region fields are taken from the label text, not from the picked
            // objects.
            case R.id.btn_register_kaspro: {
                android.app.AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
                waitingDialog.setMessage("Mohon tunggu...");
                waitingDialog.show();

                API api = RestAdapter.createAPI();

                KasPro kaspro = new KasPro();
                kaspro.firstname = txtnamadepan.getText().toString();
                kaspro.lastname = txtnamabelakang.getText().toString();
                kaspro.alamat = txtalamat.getText().toString();
                kaspro.city_text = tvkota.getText().toString();
                kaspro.province_text = tvpropinsi.getText().toString();
                kaspro.district_text = tvkecamatan.getText().toString();
                // Assumes a signed-in Firebase user, since getCurrentUser returns null when nobody
                // is signed in.
                kaspro.email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                kaspro.phone = phoneNumber;
                // Reread from the pin view, so it is the code validated earlier unless the user
                // edited it afterwards.
                kaspro.otp = pinView.getText().toString();
                kaspro.koordinat = "0,0";
                kaspro.kodepos = txtkodepos.getText().toString();
                // Joins the first and last names with a comma and no space; for example, "A" and
                // "B" give "A,B". An empty last name leaves a trailing comma.
                kaspro.accountname = txtnamadepan.getText().toString() + "," + txtnamabelakang.getText().toString();

                Call<CallbackRegKaspro> callbackCall = api.registerkaspro(kaspro);
                callbackCall.enqueue(new Callback<CallbackRegKaspro>() {
                    @Override
                    public void onResponse(Call<CallbackRegKaspro> call, Response<CallbackRegKaspro> response) {
                        waitingDialog.dismiss();
                        // Returns after the dialog is dismissed, so a non-2xx reply leaves the
                        // form filled in for another attempt.
                        if (!response.isSuccessful()) return;
                        CallbackRegKaspro resp = response.body();
                        // A successful registration shows only the completion panel.
                        if (resp.success) {
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.GONE);
                            layout3.setVisibility(View.GONE);
                            layout4.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(Activity_otp.this, resp.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CallbackRegKaspro> call, Throwable t) {
                        waitingDialog.dismiss();
                    }
                });


            }
            break;
            // Sends the stored phone number with the entered pin. Success reveals the form panel;
            // a refusal shows the server message and keeps the OTP panel.
            case R.id.btn_validasi_otp_kaspro: {
                android.app.AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
                waitingDialog.setMessage("Mohon tunggu...");
                waitingDialog.show();

                API api = RestAdapter.createAPI();


                SendOTPModel sendotpmodel = new SendOTPModel();
                sendotpmodel.msisdn = phoneNumber;
                sendotpmodel.otp = pinView.getText().toString();

                Call<CallBackGeneral> callbackCall = api.validasiotp(sendotpmodel);
                callbackCall.enqueue(new Callback<CallBackGeneral>() {
                    @Override
                    public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                        CallBackGeneral resp = response.body();
                        waitingDialog.dismiss();
                        if (response.isSuccessful()) {
                            if (resp.success) {
                                layout1.setVisibility(View.GONE);
                                layout2.setVisibility(View.GONE);
                                // layout4 is left alone here; it is still GONE from the initial
                                // setup at this point in the flow.
                                layout3.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(Activity_otp.this, resp.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                        waitingDialog.dismiss();
                    }
                });
            }
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it follows the same exit path as
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default handling, so the activity closes even when the default
        // handling only popped a picker fragment from the back stack.
        super.onBackPressed();
        finish();
    }

    /**
     * Adds the picker over android.R.id.content with a back-stack entry. The callbacks are
     * registered after commit, which still works because commit is applied later on the main
     * thread.
     */
    private void showDialogProvince(int requestCode) {
        fragmentManager = getSupportFragmentManager();
        Fragment_province dialogFragment = new Fragment_province();
        dialogFragment.setRequestCode(requestCode);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
        dialogFragment.setOnCallbackResult(new Fragment_province.CallbackResult() {
            public void sendResult(int requestCode, Province obj) {
                // Picking a province clears fcity and both lower labels. This forces a new city
                // and district choice that match the new province.
                if (requestCode == 1000) {
                    fprovince = obj;
                    tvpropinsi.setText(obj.province);
                    fcity = null;
                    tvkota.setText("");
                    tvkecamatan.setText("");
                }
            }
        });
        dialogFragment.setOnCallbackDismiss(new Fragment_province.CallbackDismiss() {
            public void dismiss() {
                // The picker calls this on dismissal; the fragment is detached rather than popped
                // from the back stack.
                dismissFragment();
            }
        });
    }

    /**
     * Opens nothing when no province is chosen, and gives no feedback.
     */
    private void showDialogCity(int requestCode) {
        if (fprovince != null) {
            fragmentManager = getSupportFragmentManager();
            Fragment_city dialogFragment = new Fragment_city();
            dialogFragment.setRequestCode(requestCode);
            // Filters the city list by the chosen province's id.
            dialogFragment.setProvinceid(fprovince.province_id);
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
            dialogFragment.setOnCallbackResult(new Fragment_city.CallbackResult() {
                public void sendResult(int requestCode, City obj) {
                    if (requestCode == 1000) {
                        // Replacing the city clears the district label, so a district from the old
                        // city is never submitted.
                        fcity = obj;
                        tvkota.setText(obj.city_name);
                        tvkecamatan.setText("");
                    }
                }
            });
            dialogFragment.setOnCallbackDismiss(new Fragment_city.CallbackDismiss() {
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

    /**
     * Requires a picked city. The city id is passed through setProvinceid, which this fragment
     * uses as its parent filter.
     */
    private void showDialogKecamatan(int requestCode) {
        if (fcity != null) {
            fragmentManager = getSupportFragmentManager();
            Fragment_kecamatan dialogFragment = new Fragment_kecamatan();
            dialogFragment.setRequestCode(requestCode);
            dialogFragment.setProvinceid(fcity.city_id);
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
            dialogFragment.setOnCallbackResult(new Fragment_kecamatan.CallbackResult() {
                public void sendResult(int requestCode, District obj) {
                    if (requestCode == 1000) {
                        // Only the label is updated. Registration reads the district name back
                        // from this text view.
                        tvkecamatan.setText(obj.subdistrict_name);
                    }
                }
            });
            dialogFragment.setOnCallbackDismiss(new Fragment_kecamatan.CallbackDismiss() {
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

    /**
     * Detaches whichever fragment the manager lists first. It returns false when no picker has
     * been shown or the manager holds no fragments.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) return false;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) return false;
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // detach keeps the fragment in the manager, and the back-stack entry added on show stays
        // in place.
        transaction.detach(fragmentList.get(0)).commit();
        return true;
    }
}
