/*
 * Runs a two-step bill payment for the single product code passed in the launching Intent. An
 * inquiry is sent first; after it succeeds, a PIN-confirmed payment goes through the same API call
 * with a different transaction type and hash. Three layout sections (inquiry, payment, result) are
 * switched by the Show methods as each step succeeds, and server messages use '@' as a line break.
 * The text of a successful payment is kept in struk, which the share button sends as plain text
 * and the print button writes to a Bluetooth printer via findBT, openBT on a worker thread, and
 * CetakPrint. onActivityResult re-enters that chain after Bluetooth is enabled or a device is
 * picked, and also fills the customer number from a picked contact.
 */
package irs.mobile.app;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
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

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every button set up in initcomponent routes to onClick, which tells them apart by view id, so a
 * new button needs both its listener and a case there.
 */
public class ppob_single_product extends AppCompatActivity implements View.OnClickListener {
    TextView txthasilcek, txthasilpay;
    TextInputEditText txttujuan;
    Button btninq, btnkontak, btnpay, btnshare, btnprint;
    /**
     * Receipt text from the last successful payment, with '@' already turned into newlines; it
     * stays null until then, and both share and print read it.
     */
    String struk;
    /**
     * Used as the mode byte n in the ESC ! command; nothing in this class assigns it, so it keeps
     * Java's default of 0.
     */
    byte FONT_TYPE;
    Dialog dialog_info = null;
    /**
     * Reader thread started by beginListenForData; its loop runs until the thread is interrupted
     * or stopWorker is set.
     */
    Thread workerThread;
    ImageView imageViewlogo;
    InputStream mmInputStream;
    OutputStream mmOutputStream;
    BluetoothDevice mmDevice;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    private String mTitle, imageurl, kodeproduk;
    /**
     * Holds the most recent Retrofit call; the inquiry and the payment both overwrite it.
     */
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    /**
     * Request codes that the single switch in onActivityResult dispatches on, so the four values
     * must stay distinct.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    private static final int RESULT_PICK_CONTACT = 1001;
    /**
     * Written by the reader thread on an IOException and read in that thread's loop condition;
     * volatile makes a write from any thread visible to the loop.
     */
    volatile boolean stopWorker;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_PAIRED_DEVICE = 2;
    /**
     * Static, so shared by every instance of this activity; findBT rebuilds it on each print
     * attempt and the paired-device result indexes into it.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices;
    /**
     * Count of bytes gathered in readBuffer since the last newline; reset to 0 each time a line is
     * cut.
     */
    int readBufferPosition;
    /**
     * Bytes of the line being received; beginListenForData allocates 1024 of them per connection.
     */
    byte[] readBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppob_single_product);
        // The extras are read before initcomponent, which calls equals on kodeproduk and so needs
        // EXTRA_KODEPRODUK to be present.
        mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        imageurl = getIntent().getStringExtra("EXTRA_IMAGE");
        kodeproduk = getIntent().getStringExtra("EXTRA_KODEPRODUK");
        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is "Pembayaran " plus EXTRA_TITLE; a missing extra shows as "Pembayaran null"
        // through string concatenation.
        getSupportActionBar().setTitle("Pembayaran " + mTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar and system bar both take the color string stored in SharePref, which
        // Color.parseColor must accept (for example "#RRGGBB") or it throws.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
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

    private void initcomponent() {
        btninq = (Button) findViewById(R.id.btncek);
        btninq.setOnClickListener(this);
        btnkontak = (Button) findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(this);
        btnpay = (Button) findViewById(R.id.btnpay);
        btnpay.setOnClickListener(this);
        btnshare = (Button) findViewById(R.id.btnshare);
        btnshare.setOnClickListener(this);
        btnprint = (Button) findViewById(R.id.btnprint);
        btnprint.setOnClickListener(this);
        imageViewlogo = (ImageView) findViewById(R.id.imagelogo);
        txthasilcek = (TextView) findViewById(R.id.txthasilcek);
        txthasilpay = (TextView) findViewById(R.id.txthasilpay);
        txttujuan = (TextInputEditText) findViewById(R.id.txttujuan);
        TextInputLayout tlidpel = (TextInputLayout) findViewById(R.id.tlidpel);
        // Product code "ASA" relabels the input as a payment code and logs an open event; every
        // other code keeps the layout's hint.
        if (kodeproduk.equals("ASA")) {
            tlidpel.setHint("kode pembayaran");
            //Log Analytics
            BaseApp.getInstance().saveCustomLogEvent("OPEN_ASA", "", "");
        }
        // Losing focus on the number field hides the soft keyboard, for example when the user
        // moves to a button.
        txttujuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        // The screen starts in the inquiry step; the logo is then loaded from EXTRA_IMAGE.
        ShowViewINQ();
        Tools.displayImageOriginal(this, imageViewlogo, imageurl);
    }

    //hide keyboard
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * In the inquiry step the payment and result sections are INVISIBLE, so they still take layout
     * space, unlike the GONE used by the other two steps.
     */
    private void ShowViewINQ() {
        LinearLayout viewinquiry = (LinearLayout) findViewById(R.id.viewinquiry);
        viewinquiry.setVisibility(View.VISIBLE);
        LinearLayout viewpayment = (LinearLayout) findViewById(R.id.viewpayment);
        viewpayment.setVisibility(View.INVISIBLE);
        LinearLayout viewhasilpay = (LinearLayout) findViewById(R.id.viewhasilpay);
        viewhasilpay.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown after a successful inquiry; the inquiry section is GONE, so its button is no longer on
     * screen.
     */
    private void ShowViewPAY() {
        LinearLayout viewinquiry = (LinearLayout) findViewById(R.id.viewinquiry);
        viewinquiry.setVisibility(View.GONE);
        LinearLayout viewpayment = (LinearLayout) findViewById(R.id.viewpayment);
        viewpayment.setVisibility(View.VISIBLE);
        LinearLayout viewhasilpay = (LinearLayout) findViewById(R.id.viewhasilpay);
        viewhasilpay.setVisibility(View.GONE);
    }

    /**
     * Final step after a successful payment; only the result section remains visible.
     */
    private void ShowhasilPAY() {
        LinearLayout viewinquiry = (LinearLayout) findViewById(R.id.viewinquiry);
        viewinquiry.setVisibility(View.GONE);
        LinearLayout viewpayment = (LinearLayout) findViewById(R.id.viewpayment);
        viewpayment.setVisibility(View.GONE);
        LinearLayout viewhasilpay = (LinearLayout) findViewById(R.id.viewhasilpay);
        viewhasilpay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btncek:
                // Spinner the user cannot cancel; both Retrofit callbacks dismiss it, so every
                // outcome closes it.
                final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
                dialog.setMessage("Mohon tunggu...");
                dialog.show();
                // A new transaction id is built for each request and also feeds the hash, so the
                // hash differs per request.
                final String strid = "IRS9" + Appfunction.ambilidtrx();
                final API api = RestAdapter.createAPI();
                final TransactionPulsaPPOB transactionPulsaPPOB = new TransactionPulsaPPOB();
                transactionPulsaPPOB.app_code = SharePref.getInstance().getServer_id();
                transactionPulsaPPOB.jenistrx = "5";
                // Needs a signed-in Firebase user; getCurrentUser returns null otherwise and this
                // line throws.
                transactionPulsaPPOB.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                transactionPulsaPPOB.idtrx = strid;
                transactionPulsaPPOB.tujuan = txttujuan.getText().toString();
                transactionPulsaPPOB.kodeproduk = kodeproduk;
                // The inquiry carries no real PIN: "*" is sent and also used in the hash, which is
                // md5(id + target + "*" + product).
                transactionPulsaPPOB.pin = "*";
                transactionPulsaPPOB.hash = Appfunction.md5(strid + txttujuan.getText().toString() + "*" + kodeproduk);
                // Inquiry and payment both go through inqToken; the jenistrx value ("5" here, "6"
                // for payment) and the hash form are what tell them apart.
                mCallbackTrxpulsaPPOB = api.inqToken(transactionPulsaPPOB);
                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                    @Override
                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, retrofit2.Response<CallbackTrxpulsaPPOB> response) {
                        // Retrofit leaves the body null for a non-2xx HTTP response, which lands
                        // in the generic error branch below.
                        CallbackTrxpulsaPPOB resp = response.body();
                        dialog.dismiss();
                        if (resp != null) {
                            if (resp.success) {
                                //Log Analytics
                                BaseApp.getInstance().saveCustomLogEvent("INQ_PPOB", "PRODUK", kodeproduk);

                                ShowViewPAY();
                                String STATUS = resp.msg;
                                // Server text uses '@' as a line break; for example "Nama
                                // A@Tagihan 10000" shows as two lines.
                                String formatwa = STATUS.replace("@", "\n");
                                txthasilcek.setText(formatwa);
                            } else {
                                infoGagal(resp.msg);
                            }
                        } else {
                            infoGagal("Error tidak dikenal, hubungi customer service");
                        }
                    }

                    @Override
                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                        dialog.dismiss();
                        // Canceled calls end silently; any other network error shows the exception
                        // message.
                        if (!call.isCanceled()) infoGagal(t.getMessage());
                    }
                });
                break;
            case R.id.btnkontak:
                // The picked contact comes back in onActivityResult under RESULT_PICK_CONTACT,
                // where its phone number fills txttujuan.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                break;
            case R.id.btnpay:
                LayoutInflater li = LayoutInflater.from(this);
                // PIN input layout placed inside the confirmation dialog; its EditText is read
                // only when "Yakin" is pressed.
                final View promptsView = li.inflate(R.layout.layoutpintrx, null);
                final EditText userInputDialogEditText = (EditText) promptsView.findViewById(R.id.txtpindialog);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflatetitle = this.getLayoutInflater();
                View titleView = inflatetitle.inflate(R.layout.titledialog, null);
                LinearLayout headerdialog = (LinearLayout) titleView.findViewById(R.id.header);
                headerdialog.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                alertDialogBuilder.setCustomTitle(titleView);
                // The confirmation echoes the customer id as typed in the inquiry field.
                String msgfinal = "Id Pelanggan: " + txttujuan.getText().toString() + "\n";
                alertDialogBuilder.setTitle("Konfirmasi")
                        .setMessage("\n" + msgfinal + "Yakin akan bayar tagihan ini?")
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setView(promptsView)
                        .setPositiveButton("Yakin", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int id) {
                                // The PIN is read at the moment the button is pressed; an empty
                                // field is sent as an empty string.
                                final String pin = userInputDialogEditText.getText().toString();
                                final AlertDialog dialog = new SpotsDialog.Builder().setContext(ppob_single_product.this).setCancelable(false).build();
                                dialog.setMessage("Mohon tunggu...");
                                dialog.show();
                                //Log Analytics
                                BaseApp.getInstance().saveCustomLogEvent("PAY_PPOB", "PRODUK", kodeproduk);
                                // The payment event has already been logged above, before this
                                // request is built, so it is recorded whether or not the payment
                                // succeeds.
                                final String strid = "IRS9" + Appfunction.ambilidtrx();
                                final API api = RestAdapter.createAPI();
                                final TransactionPulsaPPOB transactionPulsaPPOB = new TransactionPulsaPPOB();
                                transactionPulsaPPOB.app_code = SharePref.getInstance().getServer_id();
                                transactionPulsaPPOB.jenistrx = "6";
                                transactionPulsaPPOB.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                                transactionPulsaPPOB.idtrx = strid;
                                transactionPulsaPPOB.tujuan = txttujuan.getText().toString();
                                transactionPulsaPPOB.kodeproduk = kodeproduk;
                                transactionPulsaPPOB.pin = pin;
                                // The payment hash applies md5 twice to id + target + PIN +
                                // product, unlike the single md5 of the inquiry.
                                transactionPulsaPPOB.hash = Appfunction.md5(Appfunction.md5(strid + txttujuan.getText().toString() + pin + kodeproduk));
                                mCallbackTrxpulsaPPOB = api.inqToken(transactionPulsaPPOB);
                                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                                    @Override
                                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                                        CallbackTrxpulsaPPOB resp = response.body();
                                        dialog.dismiss();
                                        if (resp != null) {
                                            if (resp.success) {
                                                ShowhasilPAY();
                                                String STATUS = resp.msg;
                                                String formatwa = STATUS.replace("@", "\n");
                                                // The formatted text is stored as struk before
                                                // display, making it the input for share and print.
                                                struk = formatwa;
                                                txthasilpay.setText(formatwa);
                                            } else {
                                                infoGagal(resp.msg);
                                            }
                                        } else {
                                            infoGagal("Error tidak dikenal, hubungi customer service");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                                        dialog.dismiss();
                                        if (!call.isCanceled()) infoGagal(t.getMessage());
                                    }
                                });
                            }
                        })
                        .setNegativeButton("Belum", null);
                // The dialog is created and its window animation set before show(), so the
                // animation is in place when it opens.
                final AlertDialog dialogpin = alertDialogBuilder.create();
                Window window = dialogpin.getWindow();
                window.setWindowAnimations(R.style.dialog_animation);
                dialogpin.show();
                // The message view is looked up after show(), once the dialog's content views
                // exist, and is then switched to a monospace font.
                TextView message = (TextView) dialogpin.findViewById(android.R.id.message);
                message.setTypeface(Typeface.MONOSPACE);
                Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_linear);
                promptsView.startAnimation(slideUpAnimation);
                // The close control in the custom title dismisses the dialog just as "Belum" does,
                // without sending anything.
                MaterialRippleLayout ripclose = (MaterialRippleLayout) titleView.findViewById(R.id.ripclose);
                ripclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogpin.dismiss();
                    }
                });
                break;
            case R.id.btnprint:
                // Printing sends struk; before any successful payment it is null, and string
                // concatenation in CetakPrint turns it into the text "null" followed by the feed
                // lines.
                findBT();
                break;
            case R.id.btnshare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                // struk is null until a payment succeeds, so a share made earlier carries a null
                // text extra.
                sendIntent.putExtra(Intent.EXTRA_TEXT, struk);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Only RESULT_OK from the enable-Bluetooth prompt retries findBT; a refusal ends
                // the print attempt.
                if (resultCode == Activity.RESULT_OK) {
                    findBT();
                }
                break;
            case REQUEST_PAIRED_DEVICE:
                try {
                    int pos = 0;
                    // The picker's "INDEX" extra, defaulting to 0, selects from btDevices as
                    // findBT filled it before launching the picker; a null data Intent throws and
                    // is caught below, so nothing prints.
                    mmDevice = btDevices.getItem(data.getIntExtra("INDEX", pos));
                    String devicename = data.getStringExtra("DEVICE_NAME");
                    Log.v("Printing Device", String.valueOf(mmDevice.getName()));
                    Log.v("Printing devicename", String.valueOf(devicename));
                    Toast.makeText(this, "Printing " + devicename, Toast.LENGTH_SHORT).show();
                    // openBT returns at once; connecting and printing continue on its own thread.
                    openBT();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // This request code also reopens the contact picker, whose result arrives under
            // RESULT_PICK_CONTACT.
            case MY_PERMISSIONS_REQUEST_CONTAK:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                break;
            case RESULT_PICK_CONTACT:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // Only the first contact row is used; its _ID and HAS_PHONE_NUMBER decide
                    // which rows are read from the phone table.
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c
                                .getColumnIndex(ContactsContract.Contacts._ID));
                        String hasPhone = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is returned as text, so it is parsed; the value 1 means
                        // the contact has at least one number.
                        if (Integer.valueOf(hasPhone) == 1) {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                            + id, null, null);
                            // Each phone row of the contact is written to txttujuan in turn, so
                            // the last number read is the one that stays.
                            while (phones.moveToNext()) {
                                // "+62" becomes "0" and dashes are dropped; for example
                                // "+62812-3456-789" becomes "08123456789".
                                String number = phones
                                        .getString(phones
                                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1))
                                        .replace("+62", "0").replace("-", "");
                                txttujuan.setText(number);
                            }
                            phones.close();
                        }
                    }
                    c.close();
                }
                break;
        } // switch
    }

    void findBT() {
        try {
            // The adapter is replaced with a new empty one on every print attempt, so devices from
            // an earlier scan do not shift the indexes used by the picker result.
            if (btDevices != null) {
                btDevices.clear();
                btDevices = null;
            }

            if (btDevices == null) {
                // The adapter serves only as a list of devices here; this class never binds it to
                // a view.
                btDevices = new ArrayAdapter<BluetoothDevice>(
                        getApplicationContext(),
                        android.R.id.text1);
            }
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without an adapter the device has no Bluetooth; the user gets a toast and nothing
            // else happens.
            if (mBluetoothAdapter == null) {
                Toast.makeText(ppob_single_product.this, "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
                return;
            }

            // When Bluetooth is off, the system enable prompt is shown and this method returns;
            // onActivityResult calls findBT again on RESULT_OK.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
                return;
            }

            final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
                    .getBondedDevices();

            if (pairedDevices.size() > 0) {
                // Bonded devices are added in set order; the first whose name exactly equals
                // "BlueTooth Printerx" is used at once, and devices after it are not added.
                for (BluetoothDevice btDevice : pairedDevices) {
                    btDevices.add(btDevice);
                    Log.v("Printer Device:", String.valueOf(btDevice.getName()));
                    if ("BlueTooth Printerx".equals(btDevice.getName())) {
                        mmDevice = btDevice;
                        openBT();
                        return;
                    }
                }
            }

            // Start the Printer device list activity to manually pick a device.
            Intent i = new Intent();
            // Reached when no bonded device has that name, including when none are bonded; the
            // user's choice returns under REQUEST_PAIRED_DEVICE.
            i.setClass(this, ListPairedDevicesActivity.class);
            startActivityForResult(i, REQUEST_PAIRED_DEVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void openBT() throws IOException {
        // The connection runs on a new thread because connect() blocks until it succeeds or fails,
        // which must not happen on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Standard Printer SerialPortService ID
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    // mmDevice must already be set, either by findBT's name match or by the picker
                    // result.
                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);

                    mmSocket.connect();

                    mmOutputStream = mmSocket.getOutputStream();
                    mmInputStream = mmSocket.getInputStream();

                    // Start listening for Data
                    beginListenForData();

                    // The streams are taken and the reader started before the receipt is written;
                    // CetakPrint closes the socket when it is done.
                    CetakPrint(struk);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in socket creation, connect or stream setup closes the socket,
                    // and the toast is sent through the UI thread because this code runs on a
                    // worker thread.
                    closeSocket();
                    Tools.toastOnUiThread(ppob_single_product.this, "Gagal Konek ke printer, Restart Printer");
                }
            }
        }).start();
    }

    void CetakPrint(String pesanstruk) throws IOException {
        try {
            String msg = pesanstruk;
            // Three trailing newlines advance the paper after the last line of the receipt.
            msg += "\n\n\n";
            // ESC ! n: select print mode
            byte[] PrintFont = {27, 33, FONT_TYPE};

            // The mode bytes are written first so the mode applies to the text that follows.
            mmOutputStream.write(PrintFont);
            // getBytes() without an argument encodes with the platform default charset.
            mmOutputStream.write(msg.getBytes());

            mmOutputStream.flush();

            // After a print the output stream and socket are closed and the field cleared, so each
            // print opens a new connection through openBT.
            mmOutputStream.close();
            mmSocket.close();
            mmSocket = null;
            Tools.toastOnUiThread(ppob_single_product.this, "Print sent");
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure closeSocket clears the socket and the user is told printing
            // failed.
            closeSocket();
            Tools.toastOnUiThread(ppob_single_product.this, "Gagal mencetak struk");
        }
    }


    /**
     * Close errors are ignored and the field is set to null either way, so later code sees no open
     * socket.
     */
    private void closeSocket() {
        try {
            if (mmSocket != null) mmSocket.close();
        } catch (IOException ignored) {
        }
        mmSocket = null;
    }

    void beginListenForData() {
        try {
            // The handler is bound to the main looper so work posted from the reader thread runs
            // on the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());

            // this is the ASCII code for a newline character
            final byte delimiter = 10;

            // Reset before the thread starts, so a new connection begins with an empty line buffer
            // and a running loop.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(new Runnable() {
                public void run() {

                    // The loop polls available() instead of blocking in read(), and stops once the
                    // thread is interrupted or stopWorker becomes true.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {

                        try {

                            int bytesAvailable = mmInputStream.available();

                            if (bytesAvailable > 0) {

                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);

                                for (int i = 0; i < bytesAvailable; i++) {

                                    byte b = packetBytes[i];
                                    // Bytes are gathered until byte 10, the newline, which is
                                    // itself not stored; for example 'O','K',10 puts two bytes in
                                    // readBuffer, then cuts them as the line "OK" and sets the
                                    // position back to 0.
                                    if (b == delimiter) {

                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(
                                                readBuffer, 0,
                                                encodedBytes, 0,
                                                encodedBytes.length
                                        );

                                        // specify US-ASCII encoding
                                        final String data = new String(encodedBytes, StandardCharsets.US_ASCII);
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
                            // Any IOException from the stream ends the loop by setting stopWorker.
                            stopWorker = true;
                        }
                    }
                }
            });

            workerThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void infoGagal(String pesan) {
        // Builds a one-button warning titled "Informasi"; both callbacks only dismiss it, and
        // dialog_info is replaced on each call.
        DialogUtils dialogUtils = new DialogUtils(ppob_single_product.this, this);
        dialog_info = dialogUtils.buildDialogWarning("Informasi", pesan, "OK", null, R.drawable.img_about,
                new CallbackDialog() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        Window window = dialog_info.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        // The window's default background is swapped for a transparent one, so only the dialog's
        // own layout is drawn.
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
}
