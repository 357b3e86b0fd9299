/*
 * Drives a two-step bill payment screen for product code "PLN". The user enters a destination
 * number, typed or picked from contacts, and runs an inquiry. The user then confirms with a PIN to
 * pay, and can share or print the returned receipt text. Three layout states (inquiry, payment,
 * result) are swapped by the ShowView methods as each server call succeeds. Both server calls send
 * a TransactionPulsaPPOB through RestAdapter's API, and the success message, with '@' turned into
 * line breaks, becomes the on-screen text and, after payment, the receipt kept in struk. Printing
 * finds a paired Bluetooth device, opens an RFCOMM socket on a background thread, starts a reader
 * thread and writes struk, closing the socket after each print.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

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

public class fragment_pln_pasca extends Fragment implements View.OnClickListener {
    private TextInputEditText txttujuan;
    private View Fview;
    private Button btncek, btnpay,btnkembali, btnprint, btnshare, btnkontak;
    private TextView txthasilbayartoken, txthasilcektoken;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Holds the most recent inquiry or payment call; each new request overwrites it.
     */
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    /**
     * Last warning dialog built by infoGagal.
     */
    Dialog dialog_info = null;
    private static final int RESULT_PICK_CONTACT = 1001;
    private static final int REQUEST_ENABLE_BT = 1;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothSocket mmSocket;
    private BluetoothDevice mmDevice;
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;
    private Thread workerThread;
    /**
     * Receipt text from the latest successful payment; read by the share button and by the print
     * thread, and null until a payment succeeds.
     */
    private String struk;
    /**
     * Mode byte sent as the third byte of the format prefix in CetakPrint.
     */
    byte FONT_TYPE;
    /**
     * Static, so it outlives this fragment instance; findBT refills it with bonded devices and
     * onActivityResult maps the picked INDEX back to a device.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices;
    /**
     * volatile because it is set by the print thread on failure or by the reader thread on a read
     * error, and read by the reader thread's loop.
     */
    volatile boolean stopWorker;
    /**
     * Write position in readBuffer for the line being assembled; after start only the reader
     * thread changes it.
     */
    int readBufferPosition;
    byte[] readBuffer;
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    private static final int REQUEST_PAIRED_DEVICE = 2;

    private void startAnim() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored in Fview before initcomponent runs, because every findViewById lookup
        // in this class, including the later view-state switches, goes through that field.
        View rootView =inflater.inflate(R.layout.layout_pln_pasca, container, false);

        Fview=rootView;
        initcomponent();
        return rootView;
    }

    /**
     * Looks up the widgets and wires btncek, btnpay, btnprint and btnshare to this fragment's
     * onClick. btnkontak and btnkembali get their own listeners. It ends in the inquiry state, so
     * a fresh screen shows the destination input first.
     */
    private void initcomponent(){
        avLoadingIndicatorView = (AVLoadingIndicatorView) Fview.findViewById(R.id.loadingav);
        btncek = (Button) Fview.findViewById(R.id.btncek);
        btnpay = (Button) Fview.findViewById(R.id.btnpay);
        btnkembali = (Button) Fview.findViewById(R.id.btnkembali);
        btnkontak = (Button) Fview.findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked contact comes back through onActivityResult under
                // RESULT_PICK_CONTACT, where its phone number is copied into txttujuan.
                Intent phoneBookIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(phoneBookIntent, RESULT_PICK_CONTACT);
            }
        });

        btnprint = (Button) Fview.findViewById(R.id.btnprint);
        btnprint.setOnClickListener(this);
        btnshare = (Button) Fview.findViewById(R.id.btnshare);
        btnshare.setOnClickListener(this);

        txttujuan = (TextInputEditText) Fview.findViewById(R.id.txttujuan);
        txthasilcektoken = (TextView) Fview.findViewById(R.id.txthasilcek);
        txthasilbayartoken = (TextView) Fview.findViewById(R.id.txthasilbayar);
        btncek.setOnClickListener(this);
        btnpay.setOnClickListener(this);
        txttujuan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard whenever the destination field loses focus.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        btnkembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the inquiry state and clears the inquiry text and the destination;
                // the payment result text and struk are not cleared, so a share before the next
                // payment still sends the previous receipt.
                ShowViewINQ();
                txthasilcektoken.setText("");
                txttujuan.setText("");
                txttujuan.requestFocus();
            }
        });
        ShowViewINQ();
    }
    public void hideKeyboard(View view) {
        // Needs the fragment to be attached, since getActivity() supplies the input method
        // service.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Inquiry state: the payment panel is made INVISIBLE rather than GONE, so it keeps its layout
     * space while hidden, and the result and bottom panels are removed.
     */
    private void ShowViewINQ() {
       LinearLayout viewinq = (LinearLayout) Fview.findViewById(R.id.viewinquiry);
        viewinq.setVisibility(View.VISIBLE);

        LinearLayout viewpay = (LinearLayout) Fview.findViewById(R.id.viewpayment);
        viewpay.setVisibility(View.INVISIBLE);

        LinearLayout viewhasil = (LinearLayout) Fview.findViewById(R.id.viewhasilpay);
        viewhasil.setVisibility(View.GONE);

        LinearLayout viewbottom = (LinearLayout) Fview.findViewById(R.id.viewbottom);
        viewbottom.setVisibility(View.GONE);
    }
    /**
     * Entered after a successful inquiry: only the payment panel is visible.
     */
    private void ShowViewPAY() {
        LinearLayout viewinq = (LinearLayout) Fview.findViewById(R.id.viewinquiry);
        viewinq.setVisibility(View.GONE);

        LinearLayout viewpay = (LinearLayout) Fview.findViewById(R.id.viewpayment);
        viewpay.setVisibility(View.VISIBLE);

        LinearLayout viewhasil = (LinearLayout) Fview.findViewById(R.id.viewhasilpay);
        viewhasil.setVisibility(View.GONE);

        LinearLayout viewbottom = (LinearLayout) Fview.findViewById(R.id.viewbottom);
        viewbottom.setVisibility(View.GONE);
    }
    /**
     * Entered after a successful payment; this is the only state in which the bottom panel is
     * visible.
     */
    private void ShowhasilPAY() {
        LinearLayout viewinq = (LinearLayout) Fview.findViewById(R.id.viewinquiry);
        viewinq.setVisibility(View.GONE);

        LinearLayout viewpay = (LinearLayout) Fview.findViewById(R.id.viewpayment);
        viewpay.setVisibility(View.GONE);

        LinearLayout viewhasil = (LinearLayout) Fview.findViewById(R.id.viewhasilpay);
        viewhasil.setVisibility(View.VISIBLE);

        LinearLayout viewbottom = (LinearLayout) Fview.findViewById(R.id.viewbottom);
        viewbottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode)
        {
            case REQUEST_ENABLE_BT:
                // If the user agreed to turn Bluetooth on, findBT runs again so the print request
                // that triggered the prompt continues.
                if (resultCode == Activity.RESULT_OK) {
                    findBT();
                }
                break;
            case REQUEST_PAIRED_DEVICE:
                // The choice from ListPairedDevicesActivity is read from the INDEX extra (0 if
                // absent) and looked up in the static btDevices adapter, so the index only means
                // something against the order in which the latest findBT call added bonded
                // devices.
                if (intent != null) {
                    try {
                        mmDevice=btDevices.getItem(intent.getIntExtra("INDEX",0));
                        String name =intent.getStringExtra("DEVICE_NAME");
                        Log.v("Printing Device", String.valueOf(mmDevice.getName()));
                        Log.v("Printing devicename", String.valueOf(name));
                        Toast.makeText(getActivity(), "Printing " +name, Toast.LENGTH_SHORT).show();
                        // openBT connects on its own thread and reports connection failures there
                        // with a toast, so this catch does not see them.
                        openBT();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_CONTAK:
                // Opens the contacts picker for this request code without checking resultCode.
                Intent phoneBookIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(phoneBookIntent, RESULT_PICK_CONTACT);
                break;
            case RESULT_PICK_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                        Uri contactData = intent.getData();
                        Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
                        if (c.moveToFirst()) {
                            String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            // HAS_PHONE_NUMBER is read as a string; only the value 1 leads to a
                            // query of the contact's phone rows by CONTACT_ID.
                            if (Integer.valueOf(hasPhone).intValue() == 1) {
                                Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                while (phones.moveToNext()) {
                                    // Each number is normalised by replacing "+62" with a leading
                                    // 0 and dropping dashes, e.g. "+62812-3456-789" becomes
                                    // "08123456789". Every row is written in turn, so with several
                                    // numbers the last row returned stays in txttujuan.
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                            .replace("+62", "0").replace("-", "");
                                    txttujuan.setText(phoneNumber);
                                }
                                phones.close();
                            }
                        }
                        c.close();
                }
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncek:
            {
                // A non-cancellable progress dialog blocks the screen until the inquiry answers;
                // both callbacks dismiss it while the fragment is attached.
                final android.app.AlertDialog alertDialog=new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                alertDialog.setMessage("Mohon tunggu...");
                alertDialog.show();
                // Inquiry ids use the "IRS-" prefix and payment ids "IRS9-", each followed by the
                // value of Appfunction.ambilidtrx().
                String generatednetid  = "IRS-"+Appfunction.ambilidtrx();
                API mApi = RestAdapter.createAPI();
                TransactionPulsaPPOB inquiryRequest= new TransactionPulsaPPOB();
                inquiryRequest.app_code       = SharePref.getInstance().getServer_id();
                // jenistrx "5" marks this request as the inquiry; the payment request below sends
                // "6".
                inquiryRequest.jenistrx   = "5";
                inquiryRequest.uuid  = FirebaseAuth.getInstance().getCurrentUser().getUid();
                inquiryRequest.idtrx  = generatednetid ;
                inquiryRequest.tujuan=txttujuan.getText().toString();
                inquiryRequest.kodeproduk="PLN";
                // The inquiry sends "*" in place of a PIN, and the same "*" goes into the hash
                // input.
                inquiryRequest.pin="*";
                // hash is Appfunction.md5 applied twice to idtrx, tujuan, pin and product code
                // concatenated in that order; the payment path builds it the same way with the
                // typed PIN, so the order must match on both paths.
                inquiryRequest.hash=Appfunction.md5(Appfunction.md5(generatednetid
                        +txttujuan.getText().toString()
                        +"*"
                        +"PLN"));


                // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the
                // main thread, where the views below can be changed.
                mCallbackTrxpulsaPPOB =mApi.inqToken(inquiryRequest);
                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                    @Override
                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                        CallbackTrxpulsaPPOB resp = response.body();
                        // Returns early when the fragment is detached, because every following
                        // step needs the activity or its views.
                        if (getActivity() == null) {
                            return;
                        }
                        alertDialog.dismiss();
                        if (resp != null) {
                            if (resp.success) {
                                String teks = resp.msg;
                                // The server separates lines with '@'; e.g. "A@B" is shown as A
                                // and B on two lines before the screen moves to the payment state.
                                String teks1 = teks.replace("@", "\n");
                                txthasilcektoken.setText(teks1);
                                ShowViewPAY();
                            }else{
                                infoGagal(resp.msg);
                            }
                        } else {
                            // A null body, as Retrofit gives for a non-2xx response, falls back to
                            // a fixed message.
                            infoGagal("Error tidak dikenal, hubungi customer service");
                        }
                    }

                    @Override
                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                        if (getActivity() != null) {
                            alertDialog.dismiss();
                            // Cancelled calls end silently; other failures show the throwable's
                            // message.
                            if (!call.isCanceled()) {
                                infoGagal(t.getMessage());
                            }
                        }
                    }

                });
                break;
            }
            case R.id.btnpay:
            {
                // Builds a PIN confirmation dialog from layoutpintrx with a custom title whose
                // header takes the configured primary color; the payment request is only sent from
                // the YA button.
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getActivity());
                View userInputDialogEditText= layoutInflaterAndroid.inflate(R.layout.layoutpintrx, null);
                final EditText userInputDialogEditText1 = (EditText) userInputDialogEditText
                        .findViewById(R.id.txtpindialog);

                final android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(getActivity());
                View vtitle = layoutInflaterAndroid.inflate(R.layout.titledialog,null);
                LinearLayout header = (LinearLayout) vtitle.findViewById(R.id.header);
                header.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                alertDialogBuilderUserInput.setCustomTitle(vtitle);

                String pesan="\n"+"Yakin akan bayar?";
                alertDialogBuilderUserInput
                        .setTitle("Konfirmasi")
                        .setMessage(pesan)
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setView(userInputDialogEditText)
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                String inputTeks = userInputDialogEditText1.getText().toString();
                                final android.app.AlertDialog alertDialogbayar=new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                                alertDialogbayar.setMessage("Mohon tunggu...");
                                alertDialogbayar.show();
                                String generatedtrxid  = "IRS9-"+Appfunction.ambilidtrx();
                                API mApi = RestAdapter.createAPI();
                                TransactionPulsaPPOB paymentRequest= new TransactionPulsaPPOB();
                                paymentRequest.app_code       = SharePref.getInstance().getServer_id();
                                paymentRequest.jenistrx   = "6";
                                paymentRequest.uuid  = FirebaseAuth.getInstance().getCurrentUser().getUid();
                                paymentRequest.idtrx  = generatedtrxid ;
                                paymentRequest.tujuan=txttujuan.getText().toString();
                                paymentRequest.kodeproduk="PLN";
                                // The PIN typed in the dialog is sent as entered and also goes
                                // into the hash in the position where the inquiry used "*".
                                paymentRequest.pin=userInputDialogEditText1.getText().toString();
                                paymentRequest.hash=Appfunction.md5(Appfunction.md5(generatedtrxid+
                                        txttujuan.getText().toString()+
                                        userInputDialogEditText1.getText().toString()+
                                        "PLN"));

                                mCallbackTrxpulsaPPOB =mApi.trxPulsaPPOB(paymentRequest);
                                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                                    @Override
                                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                                        CallbackTrxpulsaPPOB resp = response.body();
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        alertDialogbayar.dismiss();
                                        if (resp != null) {
                                            if (resp.success) {
                                                // A PAY_PLN event is logged through BaseApp only
                                                // when the payment succeeds.
                                                BaseApp.getInstance().saveCustomLogEvent("PAY_PLN", "", "");

                                                ShowhasilPAY();
                                                String teks = resp.msg;
                                                // Share and print both read struk, so it is only set
                                                // once a payment succeeds.
                                                struk=teks.replace("@", "\n");
                                                txthasilbayartoken.setText(struk);
                                            }else{
                                                infoGagal(resp.msg);
                                            }
                                        } else {
                                            infoGagal("Maaf, Transaksi tidak dapat dilakukan, ulangi beberapa saat lagi.");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        alertDialogbayar.dismiss();
                                        if (!call.isCanceled()) {
                                            infoGagal(t.getMessage());
                                        }
                                    }
                                });
                            }
                        })

                        .setNegativeButton("No", null);
                android.app.AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                // The window animation is set on the created dialog before show() so it applies to
                // the opening transition.
                alertDialogAndroid.getWindow().setWindowAnimations(R.style.dialog_animation);
                alertDialogAndroid.show();
                // The message view is only found after show(), so the monospace typeface is
                // applied afterwards.
                TextView messageText = (TextView) alertDialogAndroid.findViewById(android.R.id.message);
                messageText.setTypeface(Typeface.MONOSPACE);
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear);
                userInputDialogEditText.startAnimation(animation1);
                // The close control in the custom title dismisses the dialog with the same outcome
                // as "No".
                MaterialRippleLayout rippleClose = (MaterialRippleLayout) vtitle.findViewById(R.id.ripclose);
                rippleClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogAndroid.dismiss();
                    }
                });
                break;
            }
            case (R.id.btnshare):
            {
                // Shares struk as plain text through the system chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, struk);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            }
            case (R.id.btnprint):
            {
                // Printing starts with device discovery; the receipt is written once a socket is
                // open.
                findBT();
                break;
            }
        }
    }
    /**
     * Resolves the printer and starts the connection. It rebuilds the static btDevices adapter,
     * then asks for Bluetooth to be enabled if it is off, resuming via REQUEST_ENABLE_BT. Next it
     * walks the bonded devices: a device named exactly "BlueTooth Printerx" is used directly.
     * Otherwise the user picks one in ListPairedDevicesActivity, and onActivityResult continues
     * with REQUEST_PAIRED_DEVICE.
     */
    void findBT() {
        try {
            // Clearing and replacing the adapter on every call keeps its indices tied to the
            // current bonded set.
            if (fragment_pln_pasca.btDevices != null) {
                fragment_pln_pasca.btDevices.clear();
                fragment_pln_pasca.btDevices = null;
            }
            if (fragment_pln_pasca.btDevices == null) {
                fragment_pln_pasca.btDevices = new ArrayAdapter<BluetoothDevice>(getActivity().getApplicationContext(), android.R.id.text1);
            }

            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!this.mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                this.startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
                return;
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            // Bonded devices are added to btDevices in iteration order; when the named printer is
            // found the method returns at once, so devices after it are not added.
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    btDevices.add(device);
                    Log.v("Printer Device:", String.valueOf(device.getName()));
                    if ("BlueTooth Printerx".equals(device.getName())) {
                        this.mmDevice = device;
                        openBT();
                        return;
                    }
                }
            }
            // Reached when no bonded device has that exact name, including when none are bonded.
            Intent connectIntent = new Intent();
            connectIntent.setClass(getActivity(), ListPairedDevicesActivity.class);
            startActivityForResult(connectIntent, REQUEST_PAIRED_DEVICE);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Connects on a new thread because BluetoothSocket.connect() blocks, and requires mmDevice to
     * be set. After connecting it starts the reader thread and prints struk on the same background
     * thread. Any failure closes and clears the socket and shows a toast on the UI thread.
     */
    void openBT() throws IOException {
        new Thread(new Runnable() {
            public void run() {
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
                    mmSocket  = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    mmSocket.connect();
                    mmOutputStream = mmSocket.getOutputStream();
                    mmInputStream  = mmSocket.getInputStream();
                    // The reader is started before printing, so it is already running while
                    // CetakPrint writes.
                    beginListenForData();
                    CetakPrint(struk);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mmSocket != null) {
                        try {
                            mmSocket.close();
                        } catch (IOException ignored) {
                        }
                        mmSocket = null;
                    }
                    Tools.toastOnUiThread(getActivity(), "Gagal Konek ke printer, Restart Printer");
                }
            }
        }).start();
    }

    /**
     * Sends one receipt over the open socket from the openBT thread, then closes the output stream
     * and socket, so each later print needs a new openBT.
     */
    void CetakPrint(String struk) throws IOException {
        try {
            // Three line feeds follow the receipt; e.g. "A\nB" goes out as "A\nB\n\n\n".
            String printText = struk + "\n" + "\n" + "\n";
            // Bytes 27 and 33 are ASCII ESC and '!', the ESC/POS select-print-mode command, with
            // FONT_TYPE as its mode byte; it is written before the text.
            byte[] format = { 27, 33, FONT_TYPE};
            mmOutputStream.write(format);
            // getBytes() encodes with the platform default charset.
            mmOutputStream.write(printText.getBytes());
            mmOutputStream.flush();
            mmOutputStream.close();
            mmSocket.close();
            mmSocket = null;
            Tools.toastOnUiThread(getActivity(), "Print sent");
        } catch (Exception e) {
            e.printStackTrace();
            // Setting stopWorker ends the reader thread's loop after a failed print.
            stopWorker = true;
            if (mmSocket != null) {
                mmSocket.close();
                mmSocket = null;
            }
            Tools.toastOnUiThread(getActivity(), "Gagal mencetak ke printer");
        }
    }

    /**
     * Starts a thread that polls mmInputStream and splits incoming bytes into newline-terminated
     * lines, so openBT must have set mmInputStream first. It shares readBuffer, readBufferPosition
     * and stopWorker with the rest of the class. The loop ends when the thread is interrupted,
     * when stopWorker is set, or on an IOException.
     */
    void beginListenForData() {
        try{
            final Handler handler = new Handler(Looper.getMainLooper());
            final byte delimiter = 10; //This is the ASCII code for a newline character

            // These are reset before each start so a previous run's stop flag and partial line do
            // not carry over.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(new Runnable() {
                public void run() {
                    while(!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            // available() lets the loop read only bytes that have already arrived,
                            // so read() does not wait; with nothing available the loop checks
                            // again at once.
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    // On a newline the bytes gathered so far, without the newline,
                                    // are copied out as one line and the buffer restarts at 0;
                                    // e.g. bytes 'O', 'K', 10 yield "OK".
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data;
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            data = new String(encodedBytes, StandardCharsets.US_ASCII);
                                        }
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {

                                            }
                                        });
                                    } else {
                                        // Other bytes are appended to the current line, which
                                        // readBuffer holds in its 1024 bytes.
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // A read error sets stopWorker, which ends the loop.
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
     * Shows a warning dialog with the given text, and either button just dismisses it. It needs an
     * attached fragment, which the network callbacks check before calling it.
     */
    private void infoGagal(String info){
        dialog_info = new DialogUtils(getActivity(),getActivity()).buildDialogWarning("Informasi",info, "OK", null, R.drawable.img_about, new CallbackDialog() {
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
        // The window background is made transparent so only the dialog's own layout is drawn.
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_info.show();
    }
}
