/*
 * Shows the deposit payment options for a top-up amount passed in through navigate and starts the
 * request behind whichever option is tapped. onCreate reads and formats the amount and hides
 * options based on the merchant setting and the app type. It then reads the device location once,
 * uses it for a nearest-store lookup and a location report, and loads the virtual account list
 * into the recycler view. The bank transfer, lyt_ovo and lyt_alfa handlers post nominaltopup to
 * the API and then either open a follow-up screen or call showErrorDialog. openkaspro instead
 * passes the amount to another screen. Every network reply arrives through a Retrofit callback
 * that updates views of this activity.
 */
package irs.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.Activity.AlfamartInfo;
import irs.mobile.app.Activity.NearestAlfamart;
import irs.mobile.app.Activity.infotiketdeposit;
import irs.mobile.app.adapter.VAadapter;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackCreateTiketdeposit;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.connection.callbacks.CallbackAlfaLocationn;
import irs.mobile.app.connection.callbacks.CallbackINQXendit;
import irs.mobile.app.connection.callbacks.CallbackVA;
import irs.mobile.app.kaspro.ActivityTopupSerpul;
import irs.mobile.app.kaspro.LoginKaspro;
import irs.mobile.app.kaspro.model.MerchantPaymentRequest;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.model.LokasiAgen;
import irs.mobile.app.model.PostTiketDeposit;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPaymentMethod extends AppCompatActivity {

    /**
     * Key under which navigate stores the amount string and onCreate reads it back, so both sides
     * must use this same constant.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    private String TAG=ActivityPaymentMethod.class.getName();
    @BindView(R.id.rvva)
    RecyclerView recyclerView;
    VAadapter vAadapter;
    @BindView(R.id.imgx)
    ImageView imgx;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.label_wallet)
    TextView labelWallet;
    @BindView(R.id.label_alfa)
    TextView labelAlfa;
    @BindView(R.id.imgid)
    ImageView imgid;
    @BindView(R.id.label_va)
    TextView labelVa;
    @BindView(R.id.lyt_locationalfa)
    RelativeLayout lytLocationalfa;
    @BindView(R.id.txtjumlah)
    TextView txtjumlah;
    @BindView(R.id.lyt_trfbank)
    MaterialRippleLayout lytTrfbank;
    @BindView(R.id.lyt_ovo)
    MaterialRippleLayout lytOvo;
    @BindView(R.id.lyt_kaspro)
    MaterialRippleLayout lytKaspro;
    @BindView(R.id.lyt_cc)
    MaterialRippleLayout lytCc;
    @BindView(R.id.lyt_alfa)
    MaterialRippleLayout lytAlfa;
    @BindView(R.id.txtalamatalfamart)
    TextView txtalamatalfamart;
    @BindView(R.id.txtview_all_alfa)
    TextView txtviewAllAlfa;
    private TextView txtsaldo;

    private Call<CallBackProfile> callbackCall = null;

    /**
     * Amount string from navigate. It is parsed as a Double for display and as an int in klikovo,
     * and it is copied unchanged into every request model.
     */
    private String nominaltopup;
    /**
     * Holds the last dialog built by showErrorDialog or showInfo, and each of those calls
     * overwrites it.
     */
    Dialog dialog_info = null;

    /**
     * Read once in onCreate and then used both for the nearest-store query and for the location
     * report.
     */
    DeviceLocation deviceLocation;
    /**
     * Finishes the calling activity right after starting this one, so going back from here skips
     * that caller.
     */
    public static void navigate(Activity activity, String nominal) {
        Intent i = new Intent(activity, ActivityPaymentMethod.class);
        i.putExtra(EXTRA_OBJECT, nominal);
        activity.startActivity(i);
        activity.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        ButterKnife.bind(this);
        Intent data = getIntent();
        nominaltopup = data.getStringExtra(EXTRA_OBJECT);
        initToolbar();
        initComponent();
        // openkaspro uses kaspro_merchant as the payment destination, so the option is hidden when
        // it is empty. cekAppType runs afterwards and can hide it again.
        if (BaseApp.getInstance().kaspro_merchant.isEmpty()) {
            lytKaspro.setVisibility(View.GONE);
        }else {
            lytKaspro.setVisibility(View.VISIBLE);
        }
        cekAppType();
        // Groups digits by three and turns the commas into dots. For example, "1500000" becomes
        // 1500000.0, then "1,500,000", then "1.500.000".
        String replace = new DecimalFormat("#,###,###").format(Double.valueOf(nominaltopup)).replace(",", ".");

        txtjumlah.setText(replace);

        GPSLocation gpsLocation = new GPSLocation(this);
        deviceLocation = gpsLocation.getLocation();

        // The coordinate string is built by Tools from the location fetched just above, and
        // getNearestAlfamart fills the address text from it asynchronously.
        String koordinat=  Tools.getFormatKoordinat(deviceLocation);
        getNearestAlfamart(koordinat);
        // Sends the signed-in user's uid, the server id and the device coordinates, passing null
        // for the two trailing arguments of sendLoc.
        IRS irs = new IRS(this, this);
        LokasiAgen model = new LokasiAgen();
        // Assumes a signed-in user, because FirebaseAuth.getCurrentUser returns null when nobody
        // is signed in.
        model.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        model.app_code = SharePref.getInstance().getServer_id();
        model.koordinat = deviceLocation.getLongLat();
        model.deviceLocation = deviceLocation;
        irs.sendLoc(model, null, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        API api = RestAdapter.createAPI();
        // The adapter is attached only when the body is non-null and success is true. Any other
        // reply, or a failure, leaves the list without an adapter.
        api.getVA(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackVA>() {
            @Override
            public void onResponse(Call<CallbackVA> call, Response<CallbackVA> response) {
                CallbackVA body = response.body();
                if (body!=null && body.success){
                    vAadapter= new VAadapter(ActivityPaymentMethod.this, body.data);
                    recyclerView.setAdapter(vAadapter);
                }
            }

            @Override
            public void onFailure(Call<CallbackVA> call, Throwable t) {

            }
        });
    }

    /**
     * When app type is 1, this hides every label, the store location block, the recycler view and
     * the lyt_ovo, lyt_kaspro and lyt_alfa rows, leaving lytTrfbank and lytCc untouched. Any other
     * app type keeps the visibility already set.
     */
    private void cekAppType() {
        if (SharePref.getInstance().getAppType()==1){
            labelWallet.setVisibility(View.GONE);
            labelAlfa.setVisibility(View.GONE);
            labelVa.setVisibility(View.GONE);
            lytLocationalfa.setVisibility(View.GONE);
            lytOvo.setVisibility(View.GONE);
            lytKaspro.setVisibility(View.GONE);
            lytAlfa.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.txtview_all_alfa)
    void click(){
        NearestAlfamart.navigate(this);
    }

    /**
     * If is_Kaspro is set, sends the amount and the merchant destination to ActivityTopupSerpul
     * and logs the event. Otherwise it opens LoginKaspro with an empty string.
     */
    @OnClick(R.id.lyt_kaspro)
    void openkaspro(){
        if (BaseApp.getInstance().is_Kaspro) {
            MerchantPaymentRequest payment = new MerchantPaymentRequest();
            payment.amount = nominaltopup;
            payment.destination = BaseApp.getInstance().kaspro_merchant;
            ActivityTopupSerpul.navigate(this,payment);
            BaseApp.getInstance().saveCustomLogEvent("DEPOSIT_KASPRO","","");
        }else {
            LoginKaspro.navigate(this,"");
        }
    }

    /**
     * Queries with a fixed type string, the coordinate and a fixed "500" argument, then shows only
     * the first result's address. Addresses longer than 40 characters are cut to their first 25,
     * so a 52-character address shows 25 characters while a 40-character one shows whole. A null
     * body, no results or a failure leave the text unchanged.
     */
    private void getNearestAlfamart(String koordinat) {
        Log.v(TAG,koordinat);
        API api = RestAdapter.createAPI();
        api.getAlfaLocatoin("alfamart",koordinat, "500").enqueue(new Callback<CallbackAlfaLocationn>() {
            @Override
            public void onResponse(Call<CallbackAlfaLocationn> call, Response<CallbackAlfaLocationn> response) {
                CallbackAlfaLocationn body = response.body();
                if (body != null && body.results.size() > 0) {
                    String formatted_address=body.results.get(0).formatted_address;
                    if (formatted_address.length()>40){
                        txtalamatalfamart.setText(formatted_address.substring(0,25));
                    }else{
                        txtalamatalfamart.setText(formatted_address);
                    }
                }

            }

            @Override
            public void onFailure(Call<CallbackAlfaLocationn> call, Throwable t) {

            }
        });
    }

    /**
     * The home/up arrow enabled in initToolbar arrives here and is routed to the normal back
     * behaviour.
     */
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

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * The non-cancelable progress dialog blocks further taps until the reply, and both callbacks
     * dismiss it before navigating or showing an error. On success it logs and passes the whole
     * response to infotiketdeposit. A non-null body without success shows its msg. A null body,
     * which Retrofit returns for non-2xx responses, shows the fixed text.
     */
    @OnClick(R.id.lyt_trfbank)
    void kliktrfbank() {
        AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        dialog.setMessage("Mohon tunggu...");
        dialog.show();
        API api = RestAdapter.createAPI();
        PostTiketDeposit model = new PostTiketDeposit();
        model.jumlah = nominaltopup;

        api.CreateTiketDeposit(model).enqueue(new Callback<CallBackCreateTiketdeposit>() {
            @Override
            public void onResponse(Call<CallBackCreateTiketdeposit> call, Response<CallBackCreateTiketdeposit> response) {
                dialog.dismiss();
                CallBackCreateTiketdeposit callBackCreateTiketdeposit = response.body();

                if (callBackCreateTiketdeposit!=null && callBackCreateTiketdeposit.success){
                    BaseApp.getInstance().saveCustomLogEvent("DEPOSIT_TRFBANK","","");
                    infotiketdeposit.navigate(ActivityPaymentMethod.this,callBackCreateTiketdeposit);
                }else if (callBackCreateTiketdeposit!=null){
                    showErrorDialog(callBackCreateTiketdeposit.msg);
                }else{
                    showErrorDialog("Terjadi kesalahan, hubungi customer service");
                }

            }

            @Override
            public void onFailure(Call<CallBackCreateTiketdeposit> call, Throwable t) {
                dialog.dismiss();
                showErrorDialog("Terjadi kesalahan, hubungi customer service");
            }
        });
    }

    /**
     * Amounts above 200000 are rejected before the phone dialog opens. For example, "250000" stops
     * here while "200000" continues.
     */
    @OnClick(R.id.lyt_ovo)
    void klikovo() {

        if (Integer.parseInt(nominaltopup)>200000) {
            showErrorDialog("Topup Via OVO Maximal 200rb, Gunakan Ewallet Kaspro untuk topup lebih besar");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ovo, null);
        final EditText userInputDialogEditText = (EditText) view.findViewById(R.id.txtnohpovo);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle("Payment by OVO");
        builder.setMessage("Masukkan Nomor OVO anda");
        builder.setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // The phone number is read only when this runnable runs, 500 ms after the positive
                // button is tapped and the dialog has closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseApp.getInstance().saveCustomLogEvent("DEPOSIT_OVO","","");
                        requestOVO(nominaltopup, userInputDialogEditText.getText().toString());
                    }
                }, 500);

            }
        });
        AlertDialog alert = builder.create();
        alert.getWindow().setWindowAnimations(R.style.dialog_animation);
        alert.show();

    }

    /**
     * Schedules opening the wallet app one second later regardless of how the request ends, while
     * posting the amount and phone number at once. There is no progress dialog on this path.
     * Success finishes this screen, and other outcomes show an error over it.
     */
    private void requestOVO(String nominaltopup, String nohpovo) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.openOvoApp(ActivityPaymentMethod.this);
            }
        }, 1000);

        API api = RestAdapter.createAPI();
        PostTiketDeposit model = new PostTiketDeposit();
        model.jumlah = nominaltopup;
        model.nohpovo=nohpovo;
        api.createovodeposit(model).enqueue(new Callback<CallbackINQXendit>() {
            @Override
            public void onResponse(Call<CallbackINQXendit> call, Response<CallbackINQXendit> response) {
                CallbackINQXendit callbackINQXendit = response.body();
                if (callbackINQXendit!=null){
                    if (callbackINQXendit.success){
                        finish();
                    }else{
                        showErrorDialog(callbackINQXendit.msg);
                    }
                }else{
                    showErrorDialog("Terjadi kesalahan, hubungi customer service");
                }
            }

            @Override
            public void onFailure(Call<CallbackINQXendit> call, Throwable t) {
                showErrorDialog("Terjadi kesalahan, hubungi customer service");
            }
        });
    }

    /**
     * Follows the same dialog and response pattern as kliktrfbank. On success it hands the
     * response's data field to AlfamartInfo.
     */
    @OnClick(R.id.lyt_alfa)
    void klikalfa() {

        AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        dialog.setMessage("Mohon tunggu...");
        dialog.show();
        API api = RestAdapter.createAPI();
        PostTiketDeposit model = new PostTiketDeposit();
        model.jumlah = nominaltopup;

        api.createAlfaCode(model).enqueue(new Callback<CallbackINQXendit>() {
            @Override
            public void onResponse(Call<CallbackINQXendit> call, Response<CallbackINQXendit> response) {
                dialog.dismiss();
                CallbackINQXendit callbackINQXendit = response.body();
                if (callbackINQXendit!=null) {
                    if (callbackINQXendit.success) {
                        BaseApp.getInstance().saveCustomLogEvent("DEPOSIT_ALFA","","");
                        AlfamartInfo.navigate(ActivityPaymentMethod.this,callbackINQXendit.data);
                    } else {
                        showErrorDialog(callbackINQXendit.msg);
                    }
                }else{
                    showErrorDialog("Terjadi kesalahan, hubungi customer service");
                }
            }

            @Override
            public void onFailure(Call<CallbackINQXendit> call, Throwable t) {
                dialog.dismiss();
                showErrorDialog("Terjadi kesalahan, hubungi customer service");
            }
        });
    }

    /**
     * The toolbar and system bar colours come from the stored primary colour string, and
     * Color.parseColor throws IllegalArgumentException if that string is not a valid colour. The
     * up arrow enabled here is handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void initComponent() {
    }

    /**
     * Stores the profile call in callbackCall and shows the formatted saldo only when the body is
     * non-null and successful. Failures leave the text as it was.
     */
    private void getMe(){
        callbackCall= RestAdapter.createAPI().getMe(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackCall.enqueue(new Callback<CallBackProfile>() {
            @Override
            public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                CallBackProfile callbackKaspro = response.body();
                if(callbackKaspro!=null) {
                    if (callbackKaspro.success) {
                        txtsaldo.setText(Tools.getFormattedPrice(callbackKaspro.data.saldo, ActivityPaymentMethod.this));
                    }
                }

            }

            @Override
            public void onFailure(Call<CallBackProfile> call, Throwable t) {

            }
        });
    }

    /**
     * Each call replaces dialog_info. Both buttons dismiss the dialog they belong to.
     */
    private void showErrorDialog(String message){
        dialog_info = new DialogUtils(this, this).buildDialogWarning("Informasi", message, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // A ColorDrawable of 0 is fully transparent, so only the dialog's own layout is visible.
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_info.show();
    }
    /**
     * Works like showErrorDialog but builds an info dialog that takes no negative label, and it
     * also replaces dialog_info.
     */
    private void showInfo(String message){
        dialog_info = new DialogUtils(this, this).buildDialogInfo("Informasi", message, "OK", R.drawable.img_about, new CallbackDialog() {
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
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_info.show();
    }

}
