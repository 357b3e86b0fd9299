/*
 * Lets the user buy a digital product for a destination number. It loads the products of the
 * operator named in the launching intent and lists them. Tapping an available product opens a
 * confirmation dialog with a PIN field, and confirming posts the transaction. The destination can
 * come from the intent, be typed, be cleared with the field's right-hand icon, or be picked from
 * contacts. The transaction id in fidtrx is shared by every attempt: it is set once at startup,
 * sent with each purchase and inside its hash, and replaced only when a purchase is reported
 * failed. The last tapped product stays in produktrx so a server-requested confirmation can resend
 * it with forcetrx set to 1.
 */
package irs.mobile.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.adapter.Adapterpulsa;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProdukMulti;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.CustomEditText;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.DrawableClickListener;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PembelianDigitalProduk extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the contact picker; onActivityResult reads the chosen contact only for this
     * code.
     */
    private static final int RESULT_PICK_CONTACT =1001;
    /**
     * Request code that onActivityResult answers by opening the contact picker again; the runtime
     * permission request in onClick uses code 1 instead.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK=120;
    LinearLayoutManager mLayoutManager;
    Button btnbeli,btnkontak;
    /**
     * Transaction id sent with every purchase and folded into its hash; retries reuse it until
     * infoGagal assigns a new one.
     */
    String fidtrx;
    private String id_operator,mCari;
    private View parent_view;
    private Adapterpulsa mAdapter;
    private String label;
    private Mod_Produk_Multi produktrx;
    private TextView tvEmptyView;
    private RecyclerView recyclerView;
    private String tujuan;
    Dialog dialog_info = null;
    private Snackbar failed_snackbar = null;
    private ArrayList<Mod_Produk_Multi> mod_produk_multis = new ArrayList<>();
    /**
     * Set to true while the product list request is pending and back to false when it answers or
     * fails.
     */
    boolean isLoading = false;
    CustomEditText txttujuan;
    ConstraintLayout constraintLayout;
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Pending Retrofit calls; their callbacks check isCanceled so a cancelled call shows no error
     * snackbar.
     */
    private Call<CallbackProdukMulti> mCallbackProductMulti = null;
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembelian_digital_produk);
        parent_view = findViewById(R.id.fconstraintLayout);
        // id_operator selects which products are loaded, label goes into the toolbar title, and
        // tujuan, when present, prefills the destination field.
        id_operator = getIntent().getStringExtra("EXTRA_IDOPERATOR");
        label = getIntent().getStringExtra("EXTRA_TITLE");
        tujuan = getIntent().getStringExtra("EXTRA_TUJUAN");
        initToolbar();
        initcomponent();
        stopAnim();
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Pembelian "+label);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The primary colour comes from SharePref as a colour string; Color.parseColor throws
        // IllegalArgumentException if it cannot be parsed.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow behaves like the back button and closes this screen.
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
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Puts a clear icon on the right of the field; taps on it are handled by the
     * DrawableClickListener set in initcomponent, which empties the field.
     */
    private void addRightCancelDrawable(CustomEditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_clear_pink_600_18dp), null);
    }
    private void initcomponent(){
        constraintLayout=findViewById(R.id.fconstraintLayout);
        avLoadingIndicatorView=findViewById(R.id.loadingav);
        // Built once per activity instance from the prefix "IRS9" and Appfunction.ambilidtrx(), so
        // every purchase from this screen starts with the same id.
        fidtrx="IRS9"+ Appfunction.ambilidtrx();
        btnkontak=findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(this);
        tvEmptyView=findViewById(R.id.empty_view);
        txttujuan=findViewById(R.id.txttujuan);
        // Prefills the destination only when the launching intent carried one.
        if(tujuan!=null){txttujuan.setText(tujuan);}
        recyclerView=findViewById(R.id.recyclerView);
        mLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        addRightCancelDrawable(txttujuan);
        // Hides the soft keyboard as soon as the destination field loses focus.
        txttujuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard(v);
                }
            }
        });
        txttujuan.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                txttujuan.setText("");
            }
        });
        // Starts loading products right after the views are set up, so the list fills in without
        // any user action.
        getdata();

    }
    private void displayApiResult(final List<Mod_Produk_Multi> produks) {
        // Creates a new adapter for each response instead of updating the old one; an empty list
        // shows the empty view in place of the list.
        mAdapter = new Adapterpulsa(PembelianDigitalProduk.this, produks);
        recyclerView.setAdapter(mAdapter);
        if (produks.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);

        }
        mAdapter.setOnItemClickListener(new Adapterpulsa.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Mod_Produk_Multi obj, int position) {
                // Only products with gangguan and stokkosong both 0 start a purchase; taps on any
                // other product are silently ignored.
                if(obj.gangguan==0&&obj.stokkosong==0){
                    produktrx=obj;
                    prosesbeli(obj,0);
                }
            }
        });
    }
    private void getdata() {
        startAnim();
        isLoading = true;
        mod_produk_multis.clear();
        // Queries by server id, the signed-in Firebase user's uid and id_operator;
        // getCurrentUser() returns null when nobody is signed in, so this needs a logged-in user.
        mCallbackProductMulti = RestAdapter.createAPI().getprodukbyoperator(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(),id_operator);
        mCallbackProductMulti.enqueue(new Callback<CallbackProdukMulti>() {
            @Override
            public void onResponse(Call<CallbackProdukMulti> call, Response<CallbackProdukMulti> response) {
                // Retrofit leaves body() null for non-2xx responses; a null body or success false
                // only stops the indicator and leaves the list as it was.
                CallbackProdukMulti resp = response.body();
                stopAnim();
                isLoading = false;
                if (resp != null && resp.success) {
                    displayApiResult(resp.data);
                }
            }

            @Override
            public void onFailure(Call<CallbackProdukMulti> call, Throwable t) {
                stopAnim();
                isLoading = false;
                // Shows the error snackbar only for failures that were not caused by cancelling
                // the call.
                if (!call.isCanceled()) onFailRequest(0);
            }
        });
    }
    private void prosesbeli(final Mod_Produk_Multi produk, final int forcetrx){
        // An empty destination stops here with a toast, before any dialog is built. forcetrx is 0
        // for a normal tap and 1 when Konfirmasi resends.
        if(txttujuan.getText().toString().isEmpty()){
            Toast.makeText(this,"Masukkan nomor pembeli",Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The PIN entry layout becomes the dialog body; its EditText is read only when Yes is
        // pressed.
        View promptView = layoutInflater.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) promptView.findViewById(R.id.txtpindialog);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater dialogInflater = LayoutInflater.from(this);
        final View titleview = dialogInflater.inflate(R.layout.titledialog, null);
        LinearLayout header=titleview.findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        alert.setCustomTitle(titleview);
    // Labels are padded with spaces so the colons line up once the message is drawn in the
    // monospace font set after show().
    String msg="Pulsa    : "+produk.namaproduk+"\n";
    msg=msg+"Nomor    : "+txttujuan.getText().toString()+"\n";
    alert.setTitle("Konfirmasi")
        .setMessage("\n"+msg+"Yakin Pembelian anda sudah benar?")
        .setIcon(R.drawable.ic_info_black_24dp)
        .setView(promptView)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // The waiting dialog cannot be cancelled, so the user stays on it until the
                // transaction call answers or fails.
                final android.app.AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(PembelianDigitalProduk.this).setCancelable(false).build();
                waitingDialog.setMessage("Mohon tunggu...");
                waitingDialog.show();
                API api = RestAdapter.createAPI();
                TransactionPulsaPPOB trxRequest=new TransactionPulsaPPOB();
                trxRequest.app_code= SharePref.getInstance().getServer_id();
                trxRequest.jenistrx="1";
                trxRequest.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                trxRequest.idtrx=fidtrx;
                trxRequest.forcetrx=forcetrx;
                trxRequest.tujuan= txttujuan.getText().toString();
                trxRequest.kodeproduk=produk.kodeproduk;
                trxRequest.pin=userInputDialogEditText.getText().toString();
                // MD5 of fidtrx, destination, PIN and product code joined in that order; for
                // example, "IRS9X", "0812", "1234" and "S10" are hashed as "IRS9X08121234S10".
                // Changing the order or any part changes the digest.
                trxRequest.hash=Appfunction.md5(fidtrx+txttujuan.getText().toString()+userInputDialogEditText.getText().toString()+produk.kodeproduk);
                mCallbackTrxpulsaPPOB = api.trxPulsaPPOB(trxRequest);
                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                    @Override
                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                        CallbackTrxpulsaPPOB resp = response.body();
                        waitingDialog.dismiss();
                        // A missing body gets a generic message through infoGagal, which also
                        // renews fidtrx.
                        if (resp == null) {
                            infoGagal("Error tidak dikenal, hubungi customer service");
                        } else {
                            if (resp.success) {
                                // On success an analytics event is logged with the operator name,
                                // and the success dialog closes this screen when OK is pressed.
                                BaseApp.getInstance().saveCustomLogEvent("BUY_PULSA","OPERATOR",produk.namaoperator);
                                infosukses(resp.msg);
                            } else {
                                if(resp.rc!=null){
                                    // Response code "0099" opens Konfirmasi, which can resend the
                                    // same product with forcetrx 1. Any other code, or no code at
                                    // all, is shown as a failure.
                                    if(resp.rc.equals("0099")){
                                        Konfirmasi(resp.msg);
                                    }else{
                                        infoGagal(resp.msg);
                                    }
                                }else{
                                    infoGagal(resp.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                        waitingDialog.dismiss();
                        // A network failure keeps the same fidtrx, so the next attempt sends the
                        // same transaction id.
                        if (!call.isCanceled()) onFailRequest(1);
                    }
                });
            }
        })
        .setNegativeButton("No", null);
        // The dialog is created and shown before android.R.id.message is looked up, because that
        // view can only be found after show().
        final AlertDialog alert1 = alert.create();
        alert1.getWindow().setWindowAnimations(R.style.dialog_animation);
        alert1.show();
        TextView txt=(TextView)alert1.findViewById(android.R.id.message);
        txt.setTypeface(Typeface.MONOSPACE);
        Animation slide_up_linear = AnimationUtils.loadAnimation(this, R.anim.slide_up_linear);
        promptView.startAnimation(slide_up_linear);
        // The close ripple in the custom title dismisses the dialog, just as the No button does,
        // whose listener is null.
        MaterialRippleLayout b=titleview.findViewById(R.id.ripclose);
        b.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alert1.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        Integer bid = v.getId();
        if (bid.intValue() == R.id.btnkontak) {
            // With permission the contact picker opens at once. Without it, READ_CONTACTS is
            // requested with code 1, and onRequestPermissionsResult opens the picker once access
            // is granted.
            if(PermissionUtil.isAllPermissionGranted(PembelianDigitalProduk.this)) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            }else{
                ActivityCompat.requestPermissions(PembelianDigitalProduk.this,
                        new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked because exactly one permission is requested; a
                // denial shows a toast and opens nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, RESULT_PICK_CONTACT);
                } else {
                    Toast.makeText(PembelianDigitalProduk.this,"Akses baca kontak tidak diijinkan",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
} @Override
public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // For a picked contact, reads its _ID and HAS_PHONE_NUMBER columns, then queries the phone
    // table for rows with that contact id.
    switch (requestCode) {
        case (RESULT_PICK_CONTACT):
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = intent.getData();
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                // A cursor with no rows skips the phone lookup, and the field keeps its current
                // text.
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER is read as a string and compared to 1; contacts without a
                    // phone leave the field unchanged.
                    if (Integer.valueOf(hasPhone) == 1) {
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        // Each number overwrites the field, so the contact's last phone row is the
                        // one that stays.
                        while (phones.moveToNext()) {
                            String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Swaps the country prefix for 0 and strips dashes, so "+62 812-3456"
                            // becomes "0 8123456"; spaces are kept.
                            number=number.replace("+62", "0");
                            number=number.replace("-", "");
                            isLoading = false;
                            txttujuan.setText(number);
                        }
                        phones.close();
                    }
                }
                cursor.close();
            }
            break;
        // Opens the picker again for this request code without checking resultCode.
        case(MY_PERMISSIONS_REQUEST_CONTAK):

            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, RESULT_PICK_CONTACT);

            break;
    }

}
    /**
     * Hides both the empty view and the list and shows the loading indicator while the request is
     * running.
     */
    private void startAnim() {
        tvEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.GONE);
        avLoadingIndicatorView.show();
    }
    /**
     * Shows the list and hides the indicator; it does not change the empty view, which
     * displayApiResult controls.
     */
    private void stopAnim() {
        recyclerView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
    }
    /**
     * Pressing OK dismisses the dialog and finishes the activity, which ends the purchase flow
     * after a success.
     */
    private void infosukses(String msg) {
        dialog_info = new DialogUtils(this,this).buildDialogInfo("Informasi", msg, "OK", R.drawable.img_about, new CallbackDialog() {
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
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
    private void infoGagal(String msg) {
        // A new id with the "bs" prefix is assigned before the warning, so the next purchase goes
        // out with a fresh transaction id and hash.
        fidtrx="bs"+ Appfunction.ambilidtrx();
        dialog_info = new DialogUtils(this,this).buildDialogWarning("Informasi", msg, "OK",null,R.drawable.img_about, new CallbackDialog() {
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
     * The message depends on whether NetworkCheck reports a connection: a generic failure text if
     * it does, a no-internet text if not.
     */
    private void onFailRequest(int jenistrx) {
        if (NetworkCheck.isConnect(this)) showFailedView(getString(R.string.failed_text));
        else showFailedView(getString(R.string.no_internet_text));
    }
    private void showFailedView(String msg) {

        // The indefinite snackbar stays until it is dismissed or replaced; pressing its action
        // dismisses it.
        failed_snackbar = Snackbar.make(parent_view, msg, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        failed_snackbar.show();
    }
    private void Konfirmasi(String msg) {
        // "Kirim Lagi" dismisses the dialog and calls prosesbeli again with produktrx and forcetrx
        // 1, which asks for the PIN again and reuses the current fidtrx.
        dialog_info = new DialogUtils(this,this).buildDialogKonfirmasi("Informasi", msg, "Kirim Lagi","Batal", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                prosesbeli(produktrx,1);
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
}
