/*
 * Runs a bill-payment screen in three steps: the user picks a product in a dialog fragment, enters
 * or picks a customer number, sends an inquiry, and then confirms payment with a PIN. Both
 * requests go through Retrofit with the same shape of body and hash, differing in transaction type
 * and PIN. The product chosen in the picker callback is kept in modProdukMulti, and the receipt
 * text from a successful payment is kept in struk, which the share and print buttons read.
 * Printing finds a bonded Bluetooth device, opens an RFCOMM socket on a background thread, writes
 * the receipt and closes the socket again.
 */
package irs.mobile.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.fragment.FragmentDialogProduct;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ppob_multi_product extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Holds the most recent warning dialog built by infoGagal; each call replaces it with a new
     * dialog.
     */
    Dialog dialog_info = null;
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    /**
     * Request code for the system contact picker; its result is read back in onActivityResult to
     * fill the destination field.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    private TextView tv_produk;
    /**
     * Null until the product picker returns a result with request code 1000; the inquiry button
     * does nothing while it is still null.
     */
    private Mod_Produk_Multi modProdukMulti;
    /**
     * Filled from intent extras in onCreate: mTitle feeds the toolbar title, id_operator is passed
     * to the product picker, and kodeproduk is compared against "PDAM" there.
     */
    private String mTitle, imageurl, id_operator, kodeproduk;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    Button btnprint, btninq, btnpay, btnkontak,btnshare;
    ImageView imageViewlogo;
    TextView txthasilcek, txthasilpay;
    /**
     * Reassigned on every inquiry and payment, so it always refers to the latest request sent from
     * this screen.
     */
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    TextInputEditText txttujuan;
    /**
     * Request code for ListPairedDevicesActivity; its INDEX extra is looked up in btDevices.
     */
    private static final int REQUEST_PAIRED_DEVICE = 2;
    Thread workerThread;
    /**
     * Line buffer for bytes read from the printer, with readBufferPosition as the write index;
     * both are reset by beginListenForData before the worker starts.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile because closeBT sets it from whichever thread fails or closes, while the listener
     * thread reads it on every loop pass.
     */
    volatile boolean stopWorker;
    InputStream mmInputStream;
    OutputStream mmOutputStream;
    byte FONT_TYPE;
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Static adapter rebuilt on each findBT call, holding the bonded devices in iteration order;
     * onActivityResult picks the printer from it by the index the device list returns.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices = null;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    /**
     * Receipt text from the last successful payment, with '@' replaced by line breaks; it stays
     * null until a payment succeeds and is what share and print send.
     */
    String struk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppob_multi_product);
        mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        imageurl = getIntent().getStringExtra("EXTRA_IMAGE");
        id_operator = getIntent().getStringExtra("EXTRA_IDOPERATOR");
        kodeproduk = getIntent().getStringExtra("EXTRA_KODEPRODUK");
        initToolbar();
        initcomponent();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press, which can also pop the product picker
        // if it is on the back stack.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows FragmentDialogProduct as an overlay on android.R.id.content and adds it to the back
     * stack, so dismissFragment or the back key can remove it. The picker is told to list PDAM
     * products only when the intent's product code is exactly "PDAM".
     */
    private void showDialogProduk(int requestcode) {
        fragmentManager = getSupportFragmentManager();
        FragmentDialogProduct inspirateddialog = new FragmentDialogProduct();
        inspirateddialog.setRequestCode(requestcode);
        inspirateddialog.setIdoperator(id_operator);
        // kodeproduk comes straight from the intent extra and is not null-checked, so the extra is
        // required before the field is tapped.
        if(kodeproduk.equals("PDAM")){
            inspirateddialog.setIsPDAM(true);
        }else{
            inspirateddialog.setIsPDAM(false);
        }

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, inspirateddialog).addToBackStack(null).commit();

        inspirateddialog.getdataproduk();
        inspirateddialog.setOnCallbackResult(new FragmentDialogProduct.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Mod_Produk_Multi obj) {
                // Only request code 1000, the one onFieldClicked passes, updates the chosen
                // product; other codes are ignored.
                if (requestCode == 1000) {
                    modProdukMulti = obj;
                    tv_produk.setText(obj.getNamaproduk());
                }
            }
        });
        inspirateddialog.setOnCallbackDismiss(new FragmentDialogProduct.CallbackDismiss() {
            @Override
            public void dismiss() {
                 // The picker's own dismiss is carried out by popping the back stack entry added
                 // above.
                 dismissFragment();
            }
        });
    }

    /**
     * Routes taps on the product field to the picker with request code 1000, which is the only
     * code the result callback accepts.
     */
    public void onFieldClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_produk:
                showDialogProduk(1000);
                break;
        }
    }


    /**
     * Pops the top back-stack entry whenever the manager holds any fragment. It returns false if
     * the picker was never opened (manager still null) or no fragments are attached.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null)
            return false;
        List<Fragment> frags = fragmentManager.getFragments();
        if (frags != null) {
            if (0 != frags.size()) {
                fragmentManager.popBackStack();
                return true;
            }
        } else
            return false;

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnkontak:
                // With permission already granted the picker opens at once; otherwise
                // READ_CONTACTS is requested and onRequestPermissionsResult opens the picker once
                // granted.
                if (PermissionUtil.isAllPermissionGranted(ppob_multi_product.this)) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, RESULT_PICK_CONTACT);
                } else {
                    ActivityCompat.requestPermissions(ppob_multi_product.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }

                break;
            case R.id.btncek:

                // Without a chosen product the inquiry tap is ignored silently, with no message to
                // the user.
                if (modProdukMulti != null) {

                    // Non-cancelable progress dialog; both onResponse and onFailure dismiss it, so
                    // the screen is locked until the request ends.
                    final AlertDialog dialog = new SpotsDialog.Builder()
                            .setContext(ppob_multi_product.this)
                            .setCancelable(false)
                            .build();
                    dialog.setMessage("Mohon tunggu...");
                    dialog.show();
                    String ambil = Appfunction.ambilidtrx();
                    // The transaction id is the "IRS-9" prefix plus Appfunction.ambilidtrx(), and
                    // it is used both as idtrx and inside the hash.
                    String Reference_ID = "IRS-9" + ambil;
                    API mApiService = RestAdapter.createAPI();
                    TransactionPulsaPPOB mPulsaPost = new TransactionPulsaPPOB();
                    mPulsaPost.app_code = SharePref.getInstance().getServer_id();
                    // Type "5" marks an inquiry; the payment request below sends "6" with the same
                    // fields.
                    mPulsaPost.jenistrx="5";
                    // Requires a signed-in Firebase user; getCurrentUser returns null when nobody
                    // is signed in, and getUid would then throw.
                    mPulsaPost.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    mPulsaPost.idtrx = Reference_ID;
                    mPulsaPost.tujuan = txttujuan.getText().toString();
                    mPulsaPost.kodeproduk = modProdukMulti.kodeproduk.toUpperCase();
                    // The inquiry carries no real PIN, only "*", which also takes the PIN's place
                    // in the hash.
                    mPulsaPost.pin = "*";
                    // The hash is md5 applied twice to idtrx + destination + pin + upper-case
                    // product code; for example id "IRS-9X", number "0812", pin "*", product
                    // "halo" hashes md5(md5("IRS-9X0812*HALO")). The payment branch keeps the same
                    // order.
                    mPulsaPost.hash = Appfunction.md5(Appfunction.md5(Reference_ID + txttujuan.getText().toString() + "*" + modProdukMulti.kodeproduk.toUpperCase()));

                    mCallbackTrxpulsaPPOB = mApiService.inqToken(mPulsaPost);
                    mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                         @Override
                         public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {

                             // Retrofit gives a null body for non-2xx responses or empty bodies,
                             // which falls through to the generic error message below.
                             CallbackTrxpulsaPPOB resp = response.body();
                             dialog.dismiss();
                             if (resp != null) {

                                 // On success the payment section replaces the inquiry section and
                                 // shows the server message, with each '@' turned into a line
                                 // break, so "A@B" is shown as two lines.
                                 if(resp.success == true){
                                     BaseApp.getInstance().saveCustomLogEvent("INQ_PPOB", "PRODUK", modProdukMulti.kodeproduk.toUpperCase());
                                     ShowViewPAY();
                                     String formatstruk = resp.msg;
                                     formatstruk = formatstruk.replace("@","\n");
                                     txthasilcek.setText(formatstruk);
                                 }

                                 else
                                 {
                                     infoGagal(resp.msg);
                                 }
                             } else {
                                 infoGagal("Error tidak dikenal, hubungi customer service");

                             }

                         }

                         @Override
                         public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                             dialog.dismiss();
                             // A cancelled call is not reported, so only real network or parse
                             // failures reach the warning dialog.
                             if (!call.isCanceled()) infoGagal(t.getMessage());
                         }
                     });


                }
                break;
            case R.id.btnpay:
                // Builds the confirmation dialog with a PIN input view and a custom title view
                // whose header takes the configured primary colour.
                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li.inflate(R.layout.layoutpintrx, null);
                final EditText userInputDialogEditText = (EditText) promptsView.findViewById(R.id.txtpindialog);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                View view_title = li.inflate(R.layout.titledialog, null);
                LinearLayout lintitle = (LinearLayout) view_title.findViewById(R.id.header);
                lintitle.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                alertDialogBuilder.setCustomTitle(view_title);

                // The confirmation text shows only the customer number typed in txttujuan, not the
                // inquiry result.
                String pesantagihan = "Id Pelanggan: " + txttujuan.getText().toString() + "\n";
                final String finalpesantagihan = pesantagihan;
                alertDialogBuilder.setTitle("Konfirmasi")
                        .setMessage("\n" + finalpesantagihan + "Yakin akan bayar tagihan ini?")
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setView(promptsView)
                        .setPositiveButton("Yakin", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The PIN is read at the moment "Yakin" is tapped, not when the
                                // dialog opens.
                                final String PIN = userInputDialogEditText.getText().toString();
                                final AlertDialog dialog = new SpotsDialog.Builder()
                                        .setContext(ppob_multi_product.this)
                                        .setCancelable(false)
                                        .build();
                                dialog.setMessage("Mohon tunggu...");
                                dialog.show();
                                String ambil = Appfunction.ambilidtrx();
                                String Reference_ID = "IRS-9" + ambil;
                                API mApiService = RestAdapter.createAPI();
                                TransactionPulsaPPOB mPulsaPost = new TransactionPulsaPPOB();
                                mPulsaPost.app_code = SharePref.getInstance().getServer_id();
                                // Type "6" marks the payment; the rest of the body mirrors the
                                // inquiry, with the typed PIN in place of "*".
                                mPulsaPost.jenistrx="6";
                                mPulsaPost.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                                mPulsaPost.idtrx = Reference_ID;
                                mPulsaPost.tujuan = txttujuan.getText().toString();
                                mPulsaPost.kodeproduk = modProdukMulti.kodeproduk.toUpperCase();
                                mPulsaPost.pin = PIN;
                                // Same double md5 as the inquiry, with the real PIN in the third
                                // position.
                                mPulsaPost.hash = Appfunction.md5(Appfunction.md5(Reference_ID + txttujuan.getText().toString() + PIN + modProdukMulti.kodeproduk.toUpperCase()));

                                mCallbackTrxpulsaPPOB  = mApiService.trxPulsaPPOB(mPulsaPost);
                                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                                    @Override
                                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {

                                        CallbackTrxpulsaPPOB resp = response.body();
                                        dialog.dismiss();
                                        if (resp != null) {
                                            if(resp.success == true){
                                                BaseApp.getInstance().saveCustomLogEvent("PAY_PPOB", "PRODUK", modProdukMulti.kodeproduk.toUpperCase());
                                                // A successful payment switches to the result
                                                // section and stores the receipt in struk, which the
                                                // share and print buttons use later.
                                                ShowhasilPAY();
                                                String formatstruk = resp.msg;
                                                struk = formatstruk.replace("@","\n");
                                                txthasilpay.setText(struk);
                                            }

                                            else {
                                                infoGagal(resp.msg);

                                            }
                                        } else {
                                            infoGagal("Error tidak dikenal, hubungi customer service");

                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                                        dialog.dismiss();
                                        if (!call.isCanceled()) {
                                            infoGagal(t.getMessage());

                                        }

                                    }
                                });

                            }
                        })
                        .setNegativeButton("Belum", null);
                AlertDialog alertDialog = alertDialogBuilder.create();
                // getWindow is read after create() so the window exists before the animation style
                // is set on it.
                alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
                alertDialog.show();
                // The message TextView is looked up after show(), because the dialog's content
                // views are created only then; a monospace face keeps the text columns aligned.
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTypeface(Typeface.MONOSPACE);
                promptsView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_linear));
                final AlertDialog finalAlertdialog = alertDialog;
                // The close control in the custom title dismisses the dialog the same way "Belum"
                // does, with no request sent.
                MaterialRippleLayout ripbtn = (MaterialRippleLayout) view_title.findViewById(R.id.ripclose);

                ripbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finalAlertdialog.dismiss();
                    }
                });

                break;
            case R.id.btnprint:
                // Printing starts with device discovery; findBT may first hand off to the
                // enable-Bluetooth or device-list screens and resume in onActivityResult.
                findBT();
                break;
            case R.id.btnshare:
                // Shares struk as plain text through the system chooser; before a payment succeeds
                // struk is null, so no receipt text is attached.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, struk);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
        }
    }

    private String parseinq(CallbackTrxpulsaPPOB obj) {
        String pesanatagihan = "";
        if(obj.source.equals("griya")){
            try {
                String dataproduk = "TAGIHAN "+modProdukMulti.getNamaproduk()+"\n\n";
                String datatrx = "IDPEL       : " + obj.data.idpel + "\n";
                String nama = "NAMA        : " + obj.data.nama + "\n";
                String ket = "KET         : \n" + obj.data.ket + "\n";

                pesanatagihan = dataproduk+datatrx + nama + ket;

            } catch (Exception ex) {
                ex.printStackTrace();
                pesanatagihan = obj.msg;
            }
        }else{

            switch (modProdukMulti.kodeproduk.toUpperCase()){
                case "HALO":
                    try {

                        String idcust = obj.data.idpel;
                        String nama = obj.data.nama;
                        String ket = obj.data.ket;
                        final DecimalFormat formatter = new DecimalFormat("#,###,###");
                        String totalBayarText = formatter.format(obj.totalbayar);
                        totalBayarText = totalBayarText.replace(",", ".");

                        String datatrx = "NO HP       : " + idcust + "\n";
                        String namat = "NAMA        : " + nama + "\n";
                        String ketr = "KET         : \n" + ket + "\n";

                        pesanatagihan = "TAGIHAN KARTU HALO\n\n" + datatrx + namat + ketr;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pesanatagihan = obj.msg;
                    }
                    break;

                case "XLPOST":
                    try {

                        String idcust = obj.data.idpel;
                        String nama = obj.data.nama;
                        String ket = obj.data.ket;
                        final DecimalFormat formatter = new DecimalFormat("#,###,###");
                        String totalBayarText = formatter.format(obj.totalbayar);
                        totalBayarText = totalBayarText.replace(",", ".");

                        String datatrx = "NO HP       : " + idcust + "\n";
                        String namat = "NAMA        : " + nama + "\n";
                        String ketr = "KET         : \n" + ket + "\n";

                        pesanatagihan = "TAGIHAN XL POSTPAID\n\n" + datatrx + namat + ketr;

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pesanatagihan = obj.msg;
                    }
                    break;

                default:
                    pesanatagihan = obj.msg;
                    break;
            }


        }


        return pesanatagihan;
    }

    /**
     * Colours the toolbar and system bar from the same stored primary colour string, which
     * Color.parseColor must be able to parse.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pembayaran " + mTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());

    }

    /**
     * All five buttons share this activity's onClick, which switches on the view id.
     */
    private void initcomponent() {
        tv_produk = (TextView) findViewById(R.id.tv_produk);
        btnprint = (Button) findViewById(R.id.btnprint);
        btnshare = (Button) findViewById(R.id.btnshare);
        btninq = (Button) findViewById(R.id.btncek);
        btnpay = (Button) findViewById(R.id.btnpay);
        btnkontak = (Button) findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(this);
        btninq.setOnClickListener(this);
        btnpay.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        btnprint.setOnClickListener(this);

        imageViewlogo = (ImageView) findViewById(R.id.imagelogo);
        txthasilcek = (TextView) findViewById(R.id.txthasilcek);
        txthasilpay = (TextView) findViewById(R.id.txthasilpay);
        txttujuan = (TextInputEditText) findViewById(R.id.txttujuan);
        // Losing focus on the destination field hides the soft keyboard.
        txttujuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    hideKeyboard(view);
                }
            }
        });
    }

    public void hideKeyboard(View v) {
        // Hides the keyboard using the window token of the view that just lost focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void ShowViewINQ() {
        LinearLayout viewinq = (LinearLayout) findViewById(R.id.viewinquiry);
        viewinq.setVisibility(View.VISIBLE);

        LinearLayout viewpay = (LinearLayout) findViewById(R.id.viewpayment);
        viewpay.setVisibility(View.INVISIBLE);

        LinearLayout viewhasilpay = (LinearLayout) findViewById(R.id.viewhasilpay);
        viewhasilpay.setVisibility(View.INVISIBLE);

    }

    /**
     * GONE rather than INVISIBLE, so the hidden inquiry and result sections take no space while
     * the payment section is shown.
     */
    private void ShowViewPAY() {
        LinearLayout viewinq = (LinearLayout) findViewById(R.id.viewinquiry);
        viewinq.setVisibility(View.GONE);

        LinearLayout viewpay = (LinearLayout) findViewById(R.id.viewpayment);
        viewpay.setVisibility(View.VISIBLE);

        LinearLayout viewhasilpay = (LinearLayout) findViewById(R.id.viewhasilpay);
        viewhasilpay.setVisibility(View.GONE);

    }

    /**
     * Final state after a successful payment: only the result section with the receipt is visible.
     */
    private void ShowhasilPAY() {
        LinearLayout viewinq = (LinearLayout) findViewById(R.id.viewinquiry);
        viewinq.setVisibility(View.GONE);

        LinearLayout viewpay = (LinearLayout) findViewById(R.id.viewpayment);
        viewpay.setVisibility(View.GONE);

        LinearLayout viewhasilpay = (LinearLayout) findViewById(R.id.viewhasilpay);
        viewhasilpay.setVisibility(View.VISIBLE);


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tap that asked for the permission opens the contact picker once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_PICK_CONTACT);
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Every result other than RESULT_OK, including a cancelled Bluetooth enable or device
        // pick, is only logged under the "MainActivity" tag.
        if (resultCode == Activity.RESULT_OK) {

            switch (reqCode) {
                case REQUEST_ENABLE_BT:
                    // After the user enables Bluetooth, discovery runs again from the start.
                    findBT();
                    break;
                case REQUEST_PAIRED_DEVICE:
                    try {
                        // The INDEX extra defaults to 0 and selects from btDevices, which findBT
                        // filled just before opening the device list.
                        mmDevice = btDevices.getItem(data.getIntExtra("INDEX", 0));

                        String devicename = data.getStringExtra("DEVICE_NAME");
                        Log.v("Printing Device", String.valueOf(mmDevice.getName()));
                        Log.v("Printing devicename", String.valueOf(devicename));
                        Toast.makeText(this, "Printing " + devicename, Toast.LENGTH_SHORT).show();
                        // openBT returns at once and connects on its own thread, so the toast
                        // above appears before the connection is made.
                        openBT();

                    } catch (IOException e1) {
                        e1.printStackTrace();

                    }

                    break;
                case RESULT_PICK_CONTACT:
                    // Looks up the picked contact and, if it has phone numbers, queries them by
                    // CONTACT_ID. Each number overwrites the field, so the last one returned wins.
                    Uri contactData = data.getData();
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (Integer.valueOf(hasPhone) == 1) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            while (phones.moveToNext()) {
                                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Normalises the number: "+62812-3456-789" becomes "0812-3456-789"
                                // and then "08123456789". Spaces inside the number are not
                                // removed, since trim only strips the ends.
                                number = number.replace("+62", "0");
                                number = number.replace("-", "");
                                number = number.trim();
                                txttujuan.setText(number);
                            }
                            phones.close();
                        }

                    }
                    c.close();

                    break;
                case MY_PERMISSIONS_REQUEST_CONTAK:

                    // This request code also opens the contact picker when it comes back with
                    // RESULT_OK.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, RESULT_PICK_CONTACT);

                    break;

            }

        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
    }

    /**
     * Rebuilds the device adapter, then returns early if there is no adapter or Bluetooth is off;
     * the off case asks the user to enable it and resumes under REQUEST_ENABLE_BT. Any exception
     * is only printed.
     */
    void findBT() {
        try {

            if (btDevices != null) {
                btDevices.clear();
                btDevices = null;
            }
            if (btDevices == null) {
                btDevices = new ArrayAdapter<BluetoothDevice>(getApplicationContext(), android.R.id.text1);
            }

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
                return;

            }

            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
                return;
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                // Devices are added while scanning, and the first one named exactly "BlueTooth
                // Printerx" is opened directly; the device list is shown only when no bonded
                // device has that name.
                for (BluetoothDevice device : pairedDevices) {
                    btDevices.add(device);
                    Log.v("Printer Device:", String.valueOf(device.getName()));
                    if ("BlueTooth Printerx".equals(device.getName())) {
                        mmDevice = device;
                        openBT();
                        return;
                    }
                }
            }

            Intent connectIntent = new Intent();
            connectIntent.setClass(this,
                    ListPairedDevicesActivity.class);
            startActivityForResult(connectIntent, REQUEST_PAIRED_DEVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects on a new thread because BluetoothSocket.connect() blocks. The order is socket,
     * streams, listener, then printing struk; any failure closes the socket and shows a toast
     * through the UI-thread helper.
     */
    void openBT() throws IOException {
        new Thread(new Runnable() {
            public void run() {
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); // Standard
                    // SerialPortService
                    // ID
                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    mmSocket.connect();
                    mmOutputStream = mmSocket.getOutputStream();
                    mmInputStream = mmSocket.getInputStream();

                    beginListenForData();
                    CetakPrint(struk);
                } catch (Exception e) {
                    e.printStackTrace();
                    closeBT();
                    Tools.toastOnUiThread(ppob_multi_product.this, "Gagal Konek ke printer, Restart Printer");
                }
            }
        }).start();
    }

    private void closeBT() {
        // Setting stopWorker first ends the listener loop on its next check; mmSocket is cleared
        // so the next print opens a fresh socket.
        stopWorker = true;
        try {
            if (mmSocket != null) mmSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mmSocket = null;
    }


    /**
     * Writes one receipt and then closes both the output stream and the socket, so every print
     * goes through openBT again. Any failure goes to closeBT and a toast.
     */
    void CetakPrint(String msg) throws IOException {
        try {
            // Three trailing line breaks feed the paper past the printed text.
            msg += "\n\n\n";

            // ESC ! n: select print mode
            byte[] format = new byte[]{27, 33, FONT_TYPE};
            mmOutputStream.write(format);

            // getBytes() with no argument encodes using the platform's default charset.
            mmOutputStream.write(msg.getBytes());

            mmOutputStream.flush();
            mmOutputStream.close();
            mmSocket.close();
            mmSocket = null;
            Tools.toastOnUiThread(ppob_multi_product.this, "Print sent");
        } catch (Exception ex) {
            ex.printStackTrace();
            closeBT();
            Tools.toastOnUiThread(ppob_multi_product.this, "Gagal mencetak struk");
        }
    }

    /**
     * Starts a thread that polls available() on the input stream and gathers bytes into readBuffer
     * until a line feed (byte 10) ends a line. The thread stops when stopWorker is set, when it is
     * interrupted, or on an IOException.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            final byte delimiter = 10;

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            workerThread = new Thread(new Runnable() {
                public void run() {
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, StandardCharsets.US_ASCII);
                                        // The line is copied out before the index is reset, so the
                                        // next line overwrites the buffer from position 0.
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {

                                            }
                                        });
                                    } else {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }

                        } catch (IOException ex) {
                            stopWorker = true;
                        }
                    }
                }
            });
            workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the message in a warning dialog titled "Informasi" whose positive and negative actions
     * both just dismiss it. It is called from the Retrofit callbacks, which Retrofit delivers on
     * Android's main thread.
     */
    private void infoGagal(String message) {
        dialog_info = new DialogUtils(ppob_multi_product.this, ppob_multi_product.this).buildDialogWarning("Informasi", message, "OK", null, R.drawable.img_about, new CallbackDialog() {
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
        // A transparent window background leaves only the dialog layout's own background visible.
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

}
