/*
 * Runs the account screen, where a user proves a phone number by one-time code and then either
 * logs in with a PIN or submits an online registration. Control moves through panels in one
 * content view. layout1 takes the phone number, sendotp moves to layout2 for the code and starts
 * the resend countdown, and a successful verification opens either the PIN panel or the
 * registration form in layout3. The step_action field decides which of the two opens. The
 * province, city and district for registration come from picker fragments, and each higher choice
 * clears the ones below it. A successful login or registration ends the activity with RESULT_OK.
 */
package irs.mobile.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackVerifikasiOTP;
import irs.mobile.app.fragment.Fragment_city;
import irs.mobile.app.fragment.Fragment_kecamatan;
import irs.mobile.app.fragment.Fragment_province;
import irs.mobile.app.model.City;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.model.District;
import irs.mobile.app.model.ModelLoginRequest;
import irs.mobile.app.model.PostOtp;
import irs.mobile.app.model.PostOtpVer;
import irs.mobile.app.model.PostRegOnline;
import irs.mobile.app.model.Province;
import irs.mobile.app.utils.AES256EncryptUtil;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports RESULT_OK to its caller in two cases: after a successful PIN login, and after the OK
 * button of the registration success dialog.
 */
public class SerpulLogin extends AppCompatActivity {



    TextInputEditText txtnama;
    Dialog dialog_info = null;

    private EditText phoneNum;
    private TextView phonenumberText;
    @BindView(R.id.btn_daftar)
    Button btnDaftar;

    private View parent_view;
    private EditText pinlogin;

    TextInputLayout tlnohp,tlnamatoko,tlalamat,tlpin,tlpin2;
    TextInputEditText txtnohp,txtnamatoko,txtalamat,txtpin,txtpin2;
    /**
     * Set to "login" in onCreate and switched to "register" only by onViewClicked; the verify
     * handler reads it to choose between the PIN panel and the registration form.
     */
    private String step_action = "";
    private int currentStep=0;
    private Button btn_login;
    LinearLayout layout1,layout2,layout3;


    private PinView verifyCodeET;
    private Button sendCodeButton;
    private Button verifyCodeButton;
    private Button btnregister;
    @BindView(R.id.txt_provinsi)
    EditText txtProvinsi;
    @BindView(R.id.txt_kota)
    EditText txtKota;
    @BindView(R.id.txt_kecamatan)
    EditText txtKecamatan;
    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.register)
    Button register;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Filled only by the picker callbacks; registration refuses to submit until all three are
     * non-null, and choosing a higher level resets the lower ones to null.
     */
    private Province fprovince;
    private City fcity;
    private District fdistrict;
    private Snackbar failed_snackbar = null;
    /**
     * Countdown state for the resend link. Starting from 1 and 60, the timer runs about 120
     * one-second ticks before resending is allowed.
     */
    int menit = 1;
    int detik = 60;
    private Runnable runnable;
    /**
     * Gate for resendotp: stays false while the countdown runs and becomes true only when the
     * timer reaches zero.
     */
    boolean ijinkan_refresh = false;

    /**
     * Created on the thread that builds the activity, so the timer runnable updates txtResend on
     * that thread; onDestroy clears everything posted to it.
     */
    private Handler mHandler = new Handler();
    int lac,cid;
    @BindView(R.id.txt_resend)
    TextView txtResend;

    /**
     * Read once in onCreate; initcomponent uses its first address line to prefill the address, and
     * registration formats it into coordinates.
     */
    DeviceLocation deviceLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vtri__authentication);

        parent_view = findViewById(android.R.id.content);
        // Binding must come before initcomponent, which uses the bound views first, register and
        // btnDaftar.
        ButterKnife.bind(this);
        step_action = "login";
        // Captured before initcomponent runs because initcomponent dereferences deviceLocation to
        // prefill the address field.
        deviceLocation = new GPSLocation(this).getLocation();
        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setTitle("Verifikasi Akun");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The stored primary color goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }


    // counts down the resend OTP timer once per second
    private void jalankannTimer() {
        // Each run moves the countdown one second and reschedules itself until both counters reach
        // zero. The first tick from 1 and 60 shows "01:59".
        runnable = new Runnable() {
            @Override
            public void run()
            {
                detik--;
                // Minute rollover: when the seconds hit zero with a minute left, the seconds go
                // back to 60 and the minutes drop by one, so the count continues instead of
                // stopping at the first zero.
                if(detik==0 && menit>0){
                    detik=60; menit--;
                }


                // The minute field is always written after a literal 0 and the seconds are not
                // padded, so 1 minute 59 shows "01:59" and 1 minute 5 shows "01:5".
                txtResend.setText(String.format("0%d:%d",menit,detik));

                // Stops only at zero minutes and zero seconds: it removes any pending post, swaps
                // the text to the resend prompt, and opens the resend gate.
                if (menit<=0 && detik==0){
                    mHandler.removeCallbacks(runnable);
                    txtResend.setText("Kirim Ulang kode OTP");
                    ijinkan_refresh = true;
                }else{
                    // Reposts the same runnable instance, so only one chain of ticks exists per
                    // call to jalankannTimer.
                    mHandler.postDelayed(this, 1000);
                }

            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    @OnClick(R.id.btn_daftar)
    void reg(){
        // Opens the registration form straight from the phone panel without an OTP round trip,
        // hides the PIN panel, and copies the typed number into the form.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);

        findViewById(R.id.lay_input_password).setVisibility(View.GONE);

        txtnohp.setText(phoneNum.getText().toString());

        txtnama.requestFocus();
    }


    @OnClick(R.id.txt_resend)
    void resendotp(){
        // Taps during the countdown are ignored, because ijinkan_refresh becomes true only when
        // jalankannTimer finishes.
        if (ijinkan_refresh ==true)
        {
            final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
            alertDialog.setMessage("Mohon tunggu...");
            alertDialog.show();
            Call<CallBackGeneral> call = RestAdapter.createAPI().getSendOtp(new PostOtp(phoneNum.getText().toString()));
            call.enqueue(new Callback<CallBackGeneral>() {
                @Override
                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                    final CallBackGeneral objJson = response.body();
                    alertDialog.dismiss();
                    // On success the counters go back to 1 and 60 and the gate closes before the
                    // timer restarts. The panels stay as they are, since the user is already on
                    // the code panel.
                    if (objJson != null && objJson.success) {
                        menit = 1;
                        detik=60;
                        ijinkan_refresh = false;
                        jalankannTimer();

                    } else {
                        // A null body, for example on a non-2xx response, falls back to the HTTP
                        // status message for the dialog text.
                        infoGagal(objJson != null ? objJson.msg : response.message());
                    }
                }

                @Override
                public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                    alertDialog.dismiss();
                    infoGagal(t.getMessage());
                }
            });
        }

    }

    @OnClick(R.id.register)
    public void onViewClicked() {

        // A Firebase user must exist, because registration later sends its uid and email; until
        // then only a toast is shown.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
            // A number shorter than 10 characters gets a persistent snackbar. Otherwise the flow
            // is marked as registration and the OTP is sent, so verification leads to layout3.
            if (phoneNum.getText().toString().length()<10){
                showFailedView("Masukkan Nomor hp yg ingin didaftarkan");
            }else{
                String number = phoneNum.getText().toString();


                phonenumberText.setText(number);

                if (TextUtils.isEmpty(number)) {
                    phoneNum.setError("Masukkan Nomor Anda");
                    phoneNum.requestFocus();
                } else if (number.length() < 10) {
                    phoneNum.setError("Please enter a valid phone Number");
                    phoneNum.requestFocus();
                } else {
                    step_action = "register";

                    // Copies the number into the registration form before the OTP request, so the
                    // form already holds it when layout3 appears.
                    txtnohp.setText(phoneNum.getText().toString());
                    sendotp();
                }
            }
        }else{
            Toast.makeText(this,"Loading user device... mohon tunggu",Toast.LENGTH_SHORT).show();
        }

    }


    private void LoginPIN() {
        try{
            // The PIN is AES-256 encrypted with Appconfig.KEY_ENC. The request hash is
            // Appfunction.md5 applied twice: first to the ciphertext joined with
            // Appconfig.API_KEY, then to that result.
            String cipher_encrypt = AES256EncryptUtil.encryptAES256(pinlogin.getText().toString(), Appconfig.KEY_ENC);
            ModelLoginRequest model  = new ModelLoginRequest();
            model.nohp = phoneNum.getText().toString();
            model.pin = cipher_encrypt;
            String hash1 = Appfunction.md5(cipher_encrypt + Appconfig.API_KEY);
            String hashing = Appfunction.md5(hash1);
            model.hash = hashing;

            // IRS.Login sends the request. On success it logs a LOGIN event, sets RESULT_OK and
            // closes the activity; otherwise the server message is shown in the warning dialog.
            new IRS(this, this).Login(model, new IRS.Trx_GenereteResponse() {
                @Override
                public void onTaskComplete(CallBackGeneral objJson) {
                    if (objJson.success) {
                        BaseApp.getInstance().saveCustomLogEvent("LOGIN","","");
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        infoGagal(objJson.msg);

                    }
                }
            }, new IRS.Trx_onFailure() {
                @Override
                public void onTaskComplete(Throwable t) {

                }
            });





        }catch (Exception ex){
            // An exception from encryption, hashing or building the request is only printed, so
            // the screen stays unchanged.
            ex.printStackTrace();
        }
    }

    /**
     * Binds the non-ButterKnife views, wires every button handler, sets the initial panel, and
     * shows or hides the registration entry points based on the stored reg-online flag.
     */
    private void initcomponent() {

        txtnama = (TextInputEditText) findViewById(R.id.txtnama);

        // The name field is prefilled from the Firebase display name when a user is already signed
        // in, and left empty otherwise.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
            txtnama.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        }else{
            txtnama.setText("");
        }

        first.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());

        pinlogin = (EditText) findViewById(R.id.pinlogin);

        tlnohp =  (TextInputLayout) findViewById(R.id.tlnohp);
        tlnamatoko = (TextInputLayout) findViewById(R.id.tlnamatoko);
        tlalamat = (TextInputLayout) findViewById(R.id.tlalamattoko);
        tlpin = (TextInputLayout) findViewById(R.id.tlpin);
        tlpin2 = (TextInputLayout) findViewById(R.id.tlpin2);

        txtalamat = (TextInputEditText) findViewById(R.id.txtalamat);
        txtpin = (TextInputEditText) findViewById(R.id.txtpin);
        txtpin2 = (TextInputEditText) findViewById(R.id.txtpin2);

        txtnohp = (TextInputEditText) findViewById(R.id.txtnohp);
        txtnamatoko = (TextInputEditText) findViewById(R.id.txtnamantoko);
        // Focusing the store-name field clears any error that FormValidasi left on it.
        txtnamatoko.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tlnamatoko.setError("");
                }
            }
        });
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        sendCodeButton = (Button) findViewById(R.id.submit1);
        verifyCodeButton = (Button) findViewById(R.id.submit2);
        btnregister = (Button) findViewById(R.id.btnregister);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPIN();
            }
        });
        phoneNum = (EditText) findViewById(R.id.phonenumber);
        verifyCodeET = (PinView) findViewById(R.id.pinView);
        phonenumberText = (TextView) findViewById(R.id.phonenumberText);

        // Startup state: the phone panel is visible and the PIN panel hidden; layout2 and layout3
        // keep the visibility set in the layout file.
        findViewById(R.id.lay_input_password).setVisibility(View.GONE);
        layout1.setVisibility(View.VISIBLE);
        // When the location has an address line, it prefills the registration address; otherwise
        // the field is left as it is.
        if (deviceLocation.getAddressLine1()!=null) {
            txtalamat.setText(deviceLocation.getAddressLine1());
        }
        // Validates the number the same way as onViewClicked, but leaves step_action unchanged, so
        // a fresh screen verifies into the PIN login panel.
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String number = phoneNum.getText().toString();


                phonenumberText.setText(number);

                if (TextUtils.isEmpty(number)) {
                    phoneNum.setError("Masukkan Nomor Anda");
                    phoneNum.requestFocus();
                } else if (number.length() < 10) {
                    phoneNum.setError("Please enter a valid phone Number");
                    phoneNum.requestFocus();
                } else {

                    sendotp();

                }
            }
        });




        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Getting the code sent by SMS
         final String code = verifyCodeET.getText().toString();

         if(code.isEmpty()) {
             Toast.makeText(SerpulLogin.this, "Enter verification code", Toast.LENGTH_SHORT).show();
         }else{
             final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(SerpulLogin.this).setCancelable(false).build();
             alertDialog.setMessage("Mohon tunggu...");
             alertDialog.show();
             // The code is not sent as typed: it goes through Appfunction.md5 twice and is posted
             // together with the phone number.
             Call<CallbackVerifikasiOTP> call = RestAdapter.createAPI().getVerifikasiOTP(new PostOtpVer(phoneNum.getText().toString(), Appfunction.md5(Appfunction.md5(code))));
             call.enqueue(new Callback<CallbackVerifikasiOTP>() {
                 @Override
                 public void onResponse(Call<CallbackVerifikasiOTP> call, Response<CallbackVerifikasiOTP> response) {
                     alertDialog.dismiss();
                     CallbackVerifikasiOTP objJson = response.body();

                     if(objJson!=null){
                         if(objJson.success){
                             // After a successful check, the "register" flow shows layout3 and
                             // focuses the store name. Any other value of step_action shows the
                             // PIN panel and focuses the PIN field.
                             if(step_action.equals("register")){
                                 layout1.setVisibility(View.GONE);
                                 layout2.setVisibility(View.GONE);
                                 layout3.setVisibility(View.VISIBLE);
                                 findViewById(R.id.lay_input_password).setVisibility(View.GONE);

                                 txtnamatoko.requestFocus();
                             }else{
                                 layout1.setVisibility(View.GONE);
                                 layout2.setVisibility(View.GONE);
                                 layout3.setVisibility(View.GONE);
                                 findViewById(R.id.lay_input_password).setVisibility(View.VISIBLE);

                                 pinlogin.requestFocus();
                             }
                         }else{
                             infoGagal(objJson.msg);
                         }
                     }else{
                         // With no parseable body, the HTTP status message is shown instead.
                         infoGagal(response.message());
                     }
                 }

                 @Override
                 public void onFailure(Call<CallbackVerifikasiOTP> call, Throwable t) {
                     alertDialog.dismiss();
                     infoGagal(t.getMessage());
                 }
             });
         }
            }
        });

        btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the form fields in FormValidasi, then province, city and
                // district. The first one missing shows a snackbar and stops the submit.
                if (FormValidasi()) {

                    if (fprovince==null){
                        showFailedView("Provinsi blm diisi");
                        return;
                    }

                    if (fcity==null){
                        showFailedView("Kabupaten/Kota belum diisi");
                        return;
                    }

                    if (fdistrict==null){
                        showFailedView("Kecamatan belum diisi");
                        return;
                    }

                    // Asks for confirmation before sending. The custom title view is tinted with
                    // the stored primary color and carries its own close control.
                    LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SerpulLogin.this);

                    AlertDialog.Builder builder = new AlertDialog.Builder(SerpulLogin.this);
                    final View dialogView = layoutInflaterAndroid.inflate(R.layout.titledialog, null);
                    final LinearLayout header = (LinearLayout) dialogView.findViewById(R.id.header);
                    header.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

                    builder.setCustomTitle(dialogView);
                    builder.setTitle("Konfirmasi")
                            .setMessage("Apakah data semua sudah benar?")
                            .setIcon(R.drawable.ic_info_black_24dp).setPositiveButton("Ya Benar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The Firebase user is checked again at confirmation time, because its
                            // uid and email are read below and would fail on a null user.
                            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                                showFailedView("Loading user device... mohon tunggu");
                                return;
                            }

                            final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(SerpulLogin.this).setCancelable(false).build();
                            alertDialog.setMessage("Mohon tunggu...");
                            alertDialog.show();

                            API api = RestAdapter.createAPI();

                            PostRegOnline post = new PostRegOnline();
                            // The app code and upline come from SharePref. The remaining fields
                            // are read from the form and the Firebase user at the moment of
                            // confirmation.
                            post.app_code = SharePref.getInstance().getServer_id();
                            post.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();

                            post.nama = txtnama.getText().toString();
                            post.alamat = txtalamat.getText().toString();
                            post.namatoko = txtnamatoko.getText().toString();
                            post.nohp = txtnohp.getText().toString();
                            post.email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                            post.province_id = Integer.valueOf(fprovince.province_id);
                            post.city_id = Integer.valueOf(fcity.city_id);
                            post.district_id = Integer.valueOf(fdistrict.subdistrict_id);
                            // Tools.getFormatKoordinat turns the location captured in onCreate
                            // into the coordinate string sent to the server.
                            post.koordinat = Tools.getFormatKoordinat(deviceLocation);
                            post.pin = txtpin.getText().toString();
                            post.upline = SharePref.getInstance().getUplineRegister();

                            Call<CallBackGeneral> call = api.regOnline(post);
                            call.enqueue(new Callback<CallBackGeneral>() {
                                @Override
                                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {

                                    CallBackGeneral objJson = response.body();
                                    alertDialog.dismiss();

                                    if(objJson!=null){
                                        if(objJson.success){
                                            // The analytics event carries the chosen province
                                            // name. infosukses then waits for OK before finishing
                                            // with RESULT_OK.
                                            BaseApp.getInstance().saveCustomLogEvent("REG_ONLINE","PROVINSI",fprovince.province);
                                            infosukses(objJson.msg);

                                        }else{
                                            infoGagal(objJson.msg);

                                        }
                                    }else{
                                        infoGagal(response.message());

                                    }
                                }

                                @Override
                                public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                                    alertDialog.dismiss();
                                    infoGagal(t.getMessage());
                                }
                            });

                        }
                    }).setNegativeButton("Cek Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    // The window animation is set on the created dialog before show, so it applies
                    // to this dialog's entrance.
                    alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
                    alertDialog.show();

                    // The close control lives in the custom title view, so it is looked up on
                    // dialogView and dismisses the same dialog instance.
                    MaterialRippleLayout lyt_close = (MaterialRippleLayout) dialogView.findViewById(R.id.ripclose);


                    lyt_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        });

        // A stored reg-online value above zero shows both registration entry points; zero or less
        // hides them, which leaves only the OTP login path.
        if (SharePref.getInstance().getRegOnline()>0) {
            register.setVisibility(View.VISIBLE);
            btnDaftar.setVisibility(View.VISIBLE);
        }else{
            register.setVisibility(View.GONE);
            btnDaftar.setVisibility(View.GONE);
        }
    }

    /**
     * Requests an OTP for the typed number. On success it hides the phone panel, shows the code
     * panel and starts the countdown from the current menit and detik, which begin at 1 and 60.
     */
    private void sendotp() {
        final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        alertDialog.setMessage("Mohon tunggu...");
        alertDialog.show();
        Call<CallBackGeneral> call = RestAdapter.createAPI().getSendOtp(new PostOtp(phoneNum.getText().toString()));
        call.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                final CallBackGeneral objJson = response.body();
                alertDialog.dismiss();
                if (objJson!=null) {
                    if (objJson.success) {
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        verifyCodeET.requestFocus();

                        jalankannTimer();

                    } else {
                        infoGagal(objJson.msg);
                    }
                }else{
                    // A null body means no parseable response, so the HTTP status message is shown
                    // instead.
                    infoGagal(response.message());

                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                alertDialog.dismiss();
                infoGagal(t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes every pending timer tick, so the runnable does not update views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Whether a picker is open must be read before super, because super pops the picker's
        // back-stack entry; when nothing was open, the activity also calls finish.
        boolean pickerOpen = !getSupportFragmentManager().getFragments().isEmpty();
        super.onBackPressed();
        if (!pickerOpen) finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            // The toolbar up arrow calls the superclass back handling directly, skipping this
            // class's onBackPressed check.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Checks the fields in a fixed order and marks only the first failure. For example, an empty
     * store name together with mismatched PINs marks only the store name. The result is true only
     * when all four fields are filled and both PIN entries are equal.
     */
    private Boolean FormValidasi(){
        Boolean valid = false;
        Boolean filled = false;

        if(TextUtils.isEmpty(txtnamatoko.getText().toString())){
            tlnamatoko.setError("Masukkan nama toko anda");
        }else
        if(TextUtils.isEmpty(txtnohp.getText().toString())) {
            tlnohp.setError("masukkan nomor yg bisa dihubungi");
        }else
        if(TextUtils.isEmpty(txtalamat.getText().toString())) {
            tlalamat.setError("Masukkan alamat lengkap");
        }else if(TextUtils.isEmpty(txtpin.getText().toString())) {
            tlpin.setError("input PIN");
        }else if(!TextUtils.equals(txtpin.getText().toString(), txtpin2.getText().toString())) {
            tlpin.setError("PIN tidak sama");
            tlpin2.setError("PIN tidak sama");
        }else{
            filled = true;
        }

        if (filled) {
            valid = true;
        }

        return valid;
    }


    private void infoGagal(String msg){

        // Each call builds a new warning dialog and stores it in dialog_info, replacing the
        // earlier reference. Both buttons only dismiss it.
        dialog_info = new DialogUtils(this,this).buildDialogWarning("Informasi", msg, "OK", null,R.drawable.img_about,new CallbackDialog() {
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

        dialog_info.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog_info.show();



    }


    private void showFailedView(String message) {
        // LENGTH_INDEFINITE keeps the message until the user acts. The action has no handler of
        // its own, so tapping it only closes the bar.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        failed_snackbar.show();
    }

    private void infosukses(String msg){
        // Unlike infoGagal, the positive button here also sets RESULT_OK and finishes the
        // activity, which ends a successful registration.
        dialog_info = new DialogUtils(this,this).buildDialogInfo("Informasi", msg, "OK", R.drawable.img_about,new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);

        dialog_info.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog_info.show();


    }



    /**
     * Adds the province picker over the content view with a back-stack entry, so Back removes it.
     * Request code 1000 is checked again in the result callback.
     */
    @OnClick(R.id.txt_provinsi)
    void showDialogProvince(){
        fragmentManager = getSupportFragmentManager();

        Fragment_province dialogFragment = new Fragment_province();

        dialogFragment.setRequestCode(1000);

        transaction = fragmentManager.beginTransaction();    //create a separate transaction
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();   // add the DialogFragment to the transaction and commit it

        dialogFragment.setOnCallbackResult(new Fragment_province.CallbackResult() {
            @Override
            public void sendResult(int requestcode, Province obj) {
                if(requestcode==1000){
                    // A new province makes any earlier city and district invalid, so both are
                    // cleared in the fields and in the text boxes.
                    fprovince = obj;
                    txtProvinsi.setText(obj.province);
                    fcity = null;
                    fdistrict = null;
                    txtKota.setText("");
                    txtKecamatan.setText("");
                }
            }
        });

        dialogFragment.setOnCallbackDismiss(new Fragment_province.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });

    }

    /**
     * Detaches the first fragment the manager holds. It returns false when no picker has been
     * opened yet, because fragmentManager is still null, or when the manager holds no fragments.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) {
            return false;
        } else {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() != 0) {
                transaction = fragmentManager.beginTransaction();   //create a separate transaction
                transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
                transaction.detach(fragments.get(0)).commit();    // detach the first fragment in the manager

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Does nothing until a province is chosen; the picker receives that province's id to list its
     * cities.
     */
    @OnClick(R.id.txt_kota)
    void showDialogCity(){

        if (fprovince!=null) {

            fragmentManager = getSupportFragmentManager();

            Fragment_city dialogFragment = new Fragment_city();

            dialogFragment.setRequestCode(1000);
            dialogFragment.setProvinceid(fprovince.province_id);

            transaction = fragmentManager.beginTransaction();    //create a separate transaction
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();   // add the DialogFragment to the transaction and commit it

            dialogFragment.setOnCallbackResult(new Fragment_city.CallbackResult() {
                @Override
                public void sendResult(int requestcode, City obj) {
                    if(requestcode==1000){
                        fcity = obj;
                        txtKota.setText(obj.city_name);
                        // Only the district depends on the city, so only it is cleared here; the
                        // province stays.
                        fdistrict = null;
                        txtKecamatan.setText("");
                    }
                }
            });

            dialogFragment.setOnCallbackDismiss(new Fragment_city.CallbackDismiss() {
                @Override
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

    /**
     * Opens only after a city is chosen, and passes the city's id through setProvinceid to list
     * its districts.
     */
    @OnClick(R.id.txt_kecamatan)
    void showDialogKecamatan(){
        if (fcity!=null) {
            fragmentManager = getSupportFragmentManager();

            Fragment_kecamatan dialogFragment = new Fragment_kecamatan();

            dialogFragment.setRequestCode(1000);
            dialogFragment.setProvinceid(fcity.city_id);

            transaction = fragmentManager.beginTransaction();    //create a separate transaction
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();   // add the DialogFragment to the transaction and commit it

            dialogFragment.setOnCallbackResult(new Fragment_kecamatan.CallbackResult() {
                @Override
                public void sendResult(int requestcode, District obj) {
                    if(requestcode==1000){
                        // Choosing a district sets the last of the three values the registration
                        // submit requires.
                        fdistrict = obj;
                        txtKecamatan.setText(obj.subdistrict_name);
                    }
                }
            });

            dialogFragment.setOnCallbackDismiss(new Fragment_kecamatan.CallbackDismiss() {
                @Override
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }
}
