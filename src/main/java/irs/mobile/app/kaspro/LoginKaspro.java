/*
 * Walks the user through phone entry, OTP and name entry to log in to the e-wallet, switching
 * CardView sections within one layout. klikinputhp stores phoneNumber and calls sendotp; on
 * success the OTP card appears, and klikinputPass validates the code for that same number. The
 * name card then lets login() call LoginWithName with the device coordinate. A login that returns
 * code 0 is passed back with RESULT_OK under the result extra before the screen finishes. All
 * network work and spinners go through the KasproClass created in onCreate.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackKasproLogin;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.Tools;

public class LoginKaspro extends AppCompatActivity {
    @BindView(R.id.btn_regkaspro)
    Button btnRegkaspro;
    private Boolean is_register = false;

    public static void navigate(Activity activity, String string) {
        Intent i = new Intent(activity, LoginKaspro.class);
        activity.startActivity(i);

    }

    /**
     * Registration is handed to Activity_otp rather than to this screen's own OTP step.
     */
    @OnClick(R.id.btn_regkaspro)
    void klikreg(){
        Activity_otp.navigate(this,"");
    }

    @BindView(R.id.layinputhp)
    CardView layinputhp;
    @BindView(R.id.txtnohp)
    EditText txtnohp;
    @BindView(R.id.btn_inputhp)
    Button btnInputhp;
    @BindView(R.id.lay_input_password)
    CardView layInputPassword;
    @BindView(R.id.passwordkaspro)
    EditText passwordkaspro;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Set only when the phone button is pressed, then reused by the OTP check, the name login and
     * the PIN reset; it stays null until that first step.
     */
    String phoneNumber;
    @BindView(R.id.lay_otp)
    CardView layOtp;
    @BindView(R.id.btn_lanjutotp)
    Button btnLanjutotp;
    @BindView(R.id.lay_input_name)
    CardView layInputName;
    @BindView(R.id.first_name)
    TextInputEditText firstName;
    @BindView(R.id.last_name)
    TextInputEditText lastName;
    @BindView(R.id.btn_loginName)
    Button btnLoginName;
    @BindView(R.id.pinView)
    PinView pinView;
    /**
     * Created in onCreate after binding; every click handler relies on it.
     */
    KasproClass mKasproClass;
    @BindView(R.id.btn_resetpassword)
    Button btnResetpassword;


    /**
     * An empty phone field is ignored with no message. Otherwise the number is stored before the
     * request, so later steps reuse exactly what was sent.
     */
    @OnClick(R.id.btn_inputhp)
    void klikinputhp(){
         phoneNumber = txtnohp.getText().toString();
        if(!phoneNumber.isEmpty()){
            mKasproClass.sendotp(phoneNumber, new KasproClass.kaspro_onResponse() {
                @Override
                public void onTaskComplete(CallBackGeneral result) {
                    // An HTTP error gives no result.
                    if(result != null && result.success){
                        ViewinputOTP();
                        // Focus moves to the PIN field so the code can be typed straight away.
                        pinView.requestFocus();
                    }
                    else Toast.makeText(LoginKaspro.this, result != null ? result.msg : "Koneksi gagal, silakan coba lagi", Toast.LENGTH_SHORT).show();

                }
            }, new KasproClass.kaspro_onFailure() {
                @Override
                public void onTaskComplete(Throwable result) {
                    // Network and conversion errors arrive here and are shown with the exception's
                    // own message.
                    Toast.makeText(LoginKaspro.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Validates the typed code against the stored phoneNumber; the code's length is not checked
     * here, so any format problem is left for the server to report.
     */
    @OnClick(R.id.btn_lanjutotp)
    void klikinputPass(){
        String otp = pinView.getText().toString();
        mKasproClass.validasi_otpLogin(phoneNumber, otp, new KasproClass.kaspro_onResponse() {
            @Override
            public void onTaskComplete(CallBackGeneral result) {
                if(result != null && result.success){
                    // Only a successful reply opens the name card; any other reply keeps the OTP
                    // card for another try.
                    ViewinputName();
                }
                else Toast.makeText(LoginKaspro.this, result != null ? result.msg : "Koneksi gagal, silakan coba lagi", Toast.LENGTH_SHORT).show();
            }
        }, new KasproClass.kaspro_onFailure() {
            @Override
            public void onTaskComplete(Throwable result) {
                Toast.makeText(LoginKaspro.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Location read for the name login; it is read again on every attempt.
     */
    DeviceLocation deviceLocation ;
    /**
     * Both name fields must be non-empty, or the tap does nothing. The current location is
     * formatted by Tools.getFormatKoordinat into the coordinate string sent along with the names.
     */
    @OnClick(R.id.btn_loginName)
    void login(){
        if(firstName.getText().toString().isEmpty())return;;
        if(lastName.getText().toString().isEmpty())return;
        deviceLocation = new GPSLocation(this).getLocation();
        mKasproClass.LoginWithName(phoneNumber, firstName.getText().toString(), lastName.getText().toString(),
                Tools.getFormatKoordinat(deviceLocation),
                new KasproClass.kaspro_onLogin() {
                    @Override
                    public void onTaskComplete(CallBackKasproLogin result) {
                        // code 0 is the only value treated as success. A non-null reply with any
                        // other code shows the wrong-data message, and a null body shows the
                        // connection message.
                        if (result != null && result.code == 0) {
                            Intent returnIntent = new Intent();
                            // The whole reply object travels under the key result, and it reaches
                            // the opener only if that activity started this screen for a result.
                            returnIntent.putExtra("result", result);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        } else {
                            Toast.makeText(LoginKaspro.this, result != null ? "Data yang anda masukkan salah" : "Koneksi gagal, silakan coba lagi", Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new KasproClass.kaspro_onFailure() {
                    @Override
                    public void onTaskComplete(Throwable result) {
                       // A failure here is logged and its message is shown to the user.
                       Log.e("IRSKASLOG", String.valueOf(result.getMessage()), result);
                       Toast.makeText(LoginKaspro.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Uses the stored phoneNumber, so a number is sent only after the phone step. The reply's msg
     * is shown whatever its success flag says.
     */
    @OnClick(R.id.btn_resetpassword)
    void resetpass(){

        mKasproClass.resetPIN(phoneNumber, new KasproClass.kaspro_onResponse() {
            @Override
            public void onTaskComplete(CallBackGeneral result) {
                Toast.makeText(LoginKaspro.this, result != null ? result.msg : "Koneksi gagal, silakan coba lagi", Toast.LENGTH_SHORT).show();
            }
        }, new KasproClass.kaspro_onFailure() {
            @Override
            public void onTaskComplete(Throwable result) {
                Toast.makeText(LoginKaspro.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each View* helper shows one card and sets the cards it lists to GONE; the layout decides
     * which card is visible at first.
     */
    private void ViewinputOTP(){
        layinputhp.setVisibility(View.GONE);
        layOtp.setVisibility(View.VISIBLE);
        layInputPassword.setVisibility(View.GONE);
    }

    private void ViewinputName(){
        layinputhp.setVisibility(View.GONE);
        layOtp.setVisibility(View.GONE);
        layInputName.setVisibility(View.VISIBLE);
        firstName.requestFocus();
    }
    private void ViewinputPassword(){
        layinputhp.setVisibility(View.GONE);
        layOtp.setVisibility(View.GONE);
        layInputPassword.setVisibility(View.VISIBLE);
    }
    private void ViewinputHP(){
        layinputhp.setVisibility(View.VISIBLE);
        layOtp.setVisibility(View.GONE);
        layInputPassword.setVisibility(View.GONE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_kaspro);
        ButterKnife.bind(this);

        initToolbar();
        mKasproClass = new KasproClass(this,this);
        txtnohp.requestFocus();

    }

    /**
     * The up arrow enabled here is routed to onBackPressed by onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Login E-Wallet");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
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
        super.onBackPressed();
        finish();
    }
}
