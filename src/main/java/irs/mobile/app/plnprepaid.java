/*
 * Runs a prepaid electricity token screen as a fragment. It loads a product list from the server,
 * lets the user enter and check a meter number, then buys a chosen product and shows, shares or
 * prints the receipt. Control moves through three panels switched by ShowViewINQ, ShowViewPAY and
 * ShowhasilPAY: the check button's inquiry leads to the payment panel, and a product tap opens a
 * PIN confirmation whose purchase call leads to the result panel. The purchase result is kept in
 * struk, which both the share intent and the Bluetooth printing path read. Printing finds or picks
 * a bonded device, opens an RFCOMM socket on a background thread, writes struk once and closes the
 * socket.
 */
package irs.mobile.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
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
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.adapter.AdapterProdukMulti;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProductToken;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each onCreateView call rebuilds every view reference and starts a new product fetch, so the
 * screen always opens on the inquiry panel with an empty list until the server replies.
 */
public class plnprepaid extends Fragment implements View.OnClickListener {
    /**
     * Fview is the inflated root that every view lookup in this class goes through; parent_view
     * anchors the failure snackbar.
     */
    private View Fview,parent_view;
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Request code for the contact picker, matched in onActivityResult to fill the meter field.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    Button btncek, btnkontak, btnkembali, btnprint, btnshare;
    /**
     * Request code passed to requestPermissions for whichever permissions PermissionUtil reports
     * as denied.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;

    private Snackbar failed_snackbar = null;


    TextInputEditText txttujuan;
    TextView txthasilcektoken, txthasilbayartoken;
    /**
     * Holds whichever of the inquiry or purchase calls was enqueued last, since both paths assign
     * it.
     */
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    private Call<CallbackProductToken> mCallbackProductToken = null;
    /**
     * Backing list for the product adapter; showproduktoken clears it before a fetch and
     * displayApiResult replaces the reference with the server's list.
     */
    private List<Mod_Produk_Multi> mod_produk_multis= new ArrayList<>();
    private AdapterProdukMulti mAdapter;
    RecyclerView recyclerViewtoken;
    LinearLayoutManager mLayoutManager;
    /**
     * Last product tapped, kept so Konfirmasi can resend that same purchase with jenistrx 1.
     */
    Mod_Produk_Multi mod_produk_multi;

    //----printer
    BluetoothAdapter mBluetoothAdapter;

    /**
     * Not assigned anywhere in the shown code, so CetakPrint sends it as the byte default 0.
     */
    byte FONT_TYPE;
    /**
     * Request codes for the paired-device picker and the enable-Bluetooth prompt, both handled in
     * onActivityResult.
     */
    private static final int REQUEST_PAIRED_DEVICE = 2;
    private static final int REQUEST_ENABLE_BT = 1;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
        Thread workerThread;
        byte[] readBuffer;
        int readBufferPosition;
        /**
         * Volatile because the worker thread reads it on every loop pass while beginListenForData
         * resets it from the calling thread; the loop stops once it is true.
         */
        volatile boolean stopWorker;
        /**
         * Static, so it is shared across fragment instances; findBT rebuilds it on every print and
         * onActivityResult picks a device from it by the index the picker returns.
         */
        private static ArrayAdapter<BluetoothDevice> btDevices;
  /**
   * Latest receipt text, set only by a successful purchase and read by the share and print
   * actions; it is null until a purchase succeeds.
   */
  String struk;
  BluetoothSocket mmSocket;
  /**
   * Last dialog built by infosukses, infoGagal or Konfirmasi; each call replaces it.
   */
  Dialog dialog_info = null;
    //----------------
    public plnprepaid() {
        // Required empty public constructor
    }

    /**
     * Inflation must come first, because initcomponent looks up every view through Fview and
     * starts the product fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Fview = inflater.inflate(R.layout.fragment_plnprepaid, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);
        initcomponent();
        return Fview;
    }

    /**
     * The spinner is shown only while the product list loads; stopAnim hides it in both the
     * success and the failure callback.
     */
    private void startAnim() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
    }


    /**
     * Binds views and listeners, starts the product fetch and ends by showing the inquiry panel;
     * txttujuan and txthasilcektoken are bound before the back button's listener that clears them
     * is set.
     */
    private void initcomponent() {
        avLoadingIndicatorView =(AVLoadingIndicatorView)Fview.findViewById(R.id.loadingav);
        btncek = (Button) Fview.findViewById(R.id.btncektagihantoken);
        btnkembali = (Button) Fview.findViewById(R.id.btnkembali);
        btnkontak = (Button) Fview.findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(view -> {
            // When Tools.needRequestPermission reports that runtime permissions apply, the picker
            // opens only once PermissionUtil reports all permissions granted; otherwise the tap
            // asks for the denied ones and onRequestPermissionsResult opens the picker.
            if (Tools.needRequestPermission()) {
                if (!PermissionUtil.isAllPermissionGranted(getActivity())) {
                    // requestPermissions exists only from API 23, and the request is skipped when
                    // no permission is reported as denied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permission = PermissionUtil.getDeniedPermission(getActivity());
                        if (permission.length > 0) {
                            requestPermissions(permission, MY_PERMISSIONS_REQUEST_CONTAK);
                        }
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, RESULT_PICK_CONTACT);
                }
            } else {
                // Without a runtime permission step the picker opens directly.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            }

        });

        btnprint = (Button) Fview.findViewById(R.id.btnprint);
        btnprint.setOnClickListener(this);

        txttujuan = (TextInputEditText) Fview.findViewById(R.id.txttujuan);
        txthasilcektoken = (TextView) Fview.findViewById(R.id.txthasilcektoken);
        txthasilbayartoken = (TextView) Fview.findViewById(R.id.txthasilpay);
        btncek.setOnClickListener(this);

        btnshare = (Button) Fview.findViewById(R.id.btnshare);
        btnshare.setOnClickListener(this);
        // Hides the soft keyboard when the meter field loses focus, that is when b is false.
        txttujuan.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                hideKeyboard(view);
            }
        });
        recyclerViewtoken = (RecyclerView) Fview.findViewById(R.id.rvtoken);
        // Started here so the product list loads while the user is still typing the meter number.
        showproduktoken();
        // Back returns to the inquiry panel and clears both the inquiry text and the meter number,
        // so the next check starts fresh.
        btnkembali.setOnClickListener(view -> {
            ShowViewINQ();
            txthasilcektoken.setText("");
            txttujuan.setText("");
            txttujuan.requestFocus();
        });
        ShowViewINQ();

    }
    /**
     * Replaces the list reference instead of copying into it, then builds a new adapter and layout
     * manager, so the earlier adapter no longer backs the view.
     */
    private void displayApiResult(final List<Mod_Produk_Multi> mods) {
        this.mod_produk_multis = mods;
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new AdapterProdukMulti(getActivity(), this.mod_produk_multis);
        recyclerViewtoken.setAdapter(mAdapter);
        recyclerViewtoken.setLayoutManager(mLayoutManager);
        try {
            // Wrapped in a try so a failure here does not stop the click listener below from being
            // set.
            recyclerViewtoken.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // on item list clicked
        mAdapter.setClickListener((view, position) -> {
            // The tapped product is stored before buying so a later rc 0099 resend in Konfirmasi
            // sends the same product; the 0 passed here goes to forcetrx, while Konfirmasi passes
            // 1.
            mod_produk_multi=mod_produk_multis.get(position);
            prosesbeli(mod_produk_multis.get(position),0);

        });

    }

    /**
     * Shows a confirmation dialog with PIN and phone fields; only its YA button sends the
     * purchase. The jenistrx parameter is copied into forcetrx, while the request's own jenistrx
     * field is always "1".
     */
    private void prosesbeli(Mod_Produk_Multi mod_produk_multi,int jenistrx) {
        try {
            LayoutInflater layoutInf = LayoutInflater.from(getActivity());
            View vDialog = layoutInf.inflate(R.layout.layoutpintoken, null);
            EditText txtpin = (EditText) vDialog.findViewById(R.id.txtpindialog);
            EditText txtnohp = (EditText) vDialog.findViewById(R.id.txtnohp);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LinearLayout linearLayout = null;

            View view = layoutInf.inflate(R.layout.titledialog, null);
            linearLayout = (LinearLayout) view.findViewById(R.id.header);
            // The header colour comes from the primary colour stored in SharePref;
            // Color.parseColor throws on a malformed value, which the outer catch absorbs, so then
            // no dialog appears.
            linearLayout.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            builder.setCustomTitle(view);

            // Labels are padded with spaces and the message is later set in a monospace font, so
            // the values line up in one column.
            String namanominal = "Nominal   : " + mod_produk_multi.namaproduk + "\n";
            String nometer = "NoMeter   : " + txttujuan.getText().toString() + "\n";
            String keterangan = namanominal + nometer;

            builder.setTitle("Konfirmasi")
                    .setMessage("\n" +keterangan +
                            "Yakin sudah benar?")
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setView(vDialog)
                    .setPositiveButton("YA", (dialog, which) -> {
                        final android.app.AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                        waitingDialog.setMessage("Mohon tunggu...");
                        waitingDialog.show();
                        // Purchase ids carry the prefix IRS9 with no hyphen, unlike the inquiry's
                        // IRS9-; the remainder comes from Appfunction.ambilidtrx.
                        String idtrx = "IRS9" + Appfunction.ambilidtrx();                    // preparing api
                        API mApiInterface = RestAdapter.createAPI();
                        TransactionPulsaPPOB transactionPulsaPPOB = new TransactionPulsaPPOB();
                        transactionPulsaPPOB.app_code = SharePref.getInstance().getServer_id();
                        transactionPulsaPPOB.jenistrx = "1";
                        // getCurrentUser() is dereferenced directly, so this path expects a
                        // signed-in Firebase user.
                        transactionPulsaPPOB.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                        transactionPulsaPPOB.idtrx = idtrx;
                        // Meter number, PIN and phone are read when YA is pressed, not when the
                        // dialog was built.
                        transactionPulsaPPOB.tujuan = txttujuan.getText().toString();
                        transactionPulsaPPOB.kodeproduk = mod_produk_multi.kodeproduk;
                        transactionPulsaPPOB.pin = txtpin.getText().toString();
                        transactionPulsaPPOB.tujuan2 = txtnohp.getText().toString();
                        transactionPulsaPPOB.wait = 1;
                        transactionPulsaPPOB.forcetrx = jenistrx;
                        // The hash input is idtrx, meter number, PIN and product code joined in
                        // that order with no separators; changing the order or any field changes
                        // the hash the server receives.
                        String hashInput = idtrx + txttujuan.getText().toString() + txtpin.getText().toString() + mod_produk_multi.kodeproduk;
                        transactionPulsaPPOB.hash = Appfunction.md5(hashInput);
                        mCallbackTrxpulsaPPOB = mApiInterface.trxPulsaPPOB(transactionPulsaPPOB);
                        mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                            @Override
                            public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                                CallbackTrxpulsaPPOB resp = response.body();
                                // The waiting dialog is dismissed only while the fragment is
                                // attached to an activity.
                                if (getActivity() != null)
                                    waitingDialog.dismiss();
                                if (resp != null) {
                                    if (resp.success) {
                                        BaseApp.getInstance().saveCustomLogEvent("BUY_TOKENPLN", "DENOM", mod_produk_multi.kodeproduk);
                                        ShowhasilPAY();
                                        String stringMessage = resp.msg;
                                        // Server messages use @ as a line break, so "A@B" becomes
                                        // two lines; this version of struk is kept if the sn block
                                        // below is skipped or throws.
                                        struk = stringMessage.replace("@", "\n");
                                        try {
                                            // sn is read as slash-separated fields: token, name,
                                            // tariff, power, kWh. For sn "1111/NAME/R1/900/12.5"
                                            // and nominal "20" the receipt shows TOKEN 1111, NAMA
                                            // NAME, TARIF/DAYA R1/900, KWH 12.5 and NOMINAL 20000.
                                            if (!resp.sn.isEmpty()) {
                                                String nometer = "NO METER     : " + txttujuan.getText().toString() + "\n";
                                                String nama = "NAMA         : " + resp.sn.split("/")[1] + "\n";
                                                String tarifdaya = "TARIF/DAYA   : " + resp.sn.split("/")[2] + "/" + resp.sn.split("/")[3] + "\n";
                                                String kwh = "KWH          : " + resp.sn.split("/")[4] + "\n";
                                                String nominal = "NOMINAL      : " + (Integer.parseInt(mod_produk_multi.nominal) * 1000) + "\n\n";
                                                String token = "TOKEN        : " + resp.sn.split("/")[0] + "\n\n";
                                                String pesan = nometer + nama + tarifdaya + kwh + nominal + token;
                                                struk = "STRUK TOKEN LISTRIK\n\n" + pesan + "Simpan struk ini sbg bukti pembayaran yg sah\n";
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        txthasilbayartoken.setText(struk);
                                    } else {
                                        // rc 0099 opens Konfirmasi, which can resend the purchase
                                        // with forcetrx set to 1; any other failure only shows the
                                        // message.
                                        if (resp.rc != null && resp.rc.equals("0099")) {
                                            Konfirmasi(resp.msg);
                                        } else {
                                            infoGagal(resp.msg);
                                        }
                                    }
                                } else {
                                    infoGagal("Error tidak dikenal, hubungi customer service");
                                }

                            }

                            @Override
                            public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                                if (getActivity() != null)
                                    waitingDialog.dismiss();
                                // A cancelled call shows nothing; other failures pick the snackbar
                                // text by network state in onFailRequest.
                                if (!call.isCanceled())
                                    onFailRequest(1);
                            }
                        });
                    }).setNegativeButton("No", null);
            AlertDialog alertDialog = builder.create();
            // getWindow is available here because the dialog has been created, and the animation
            // must be set before it shows.
            alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);

            alertDialog.show();
            TextView txt_message = (TextView) alertDialog.findViewById(android.R.id.message);
            // The message view exists only after show(), so the monospace font is applied
            // afterwards to keep the padded labels aligned.
            txt_message.setTypeface(Typeface.MONOSPACE);
            vDialog.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear));
            // The custom title carries its own close control, which dismisses the dialog the same
            // way as the No button.
            MaterialRippleLayout ripclose = (MaterialRippleLayout) view.findViewById(R.id.ripclose);
            ripclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the list and notifies any existing adapter first, so old products vanish while the
     * request runs. A failed request or a reply with success false only stops the spinner and
     * leaves the list empty.
     */
    private void showproduktoken() {
        mod_produk_multis.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        startAnim();
        String server_id = SharePref.getInstance().getServer_id();
        String uiduser = FirebaseAuth.getInstance().getCurrentUser().getUid();
        API mApiInterface = RestAdapter.createAPI();
        mCallbackProductToken = mApiInterface.getProductToken(server_id, uiduser);
        mCallbackProductToken.enqueue(new Callback<CallbackProductToken>() {
            @Override
            public void onResponse(Call<CallbackProductToken> call, Response<CallbackProductToken> response) {
                // Retrofit gives a null body for a non-2xx reply, which is handled here the same
                // as success false.
                CallbackProductToken resp = response.body();
                stopAnim();
                if (resp != null) {
                        if (resp.success) {
                            displayApiResult(resp.data);
                        }
                    }

            }

            @Override
            public void onFailure(Call<CallbackProductToken> call, Throwable t) {
                stopAnim();
            }
        });
    }
    /**
     * Both lifecycle overrides only call the superclass.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three buttons that register this fragment as their listener; the contact
        // and back buttons use their own lambdas.
        switch (Integer.valueOf(view.getId())) {
            case R.id.btnshare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                // Shares struk as plain text, so it carries a receipt only after a purchase has
                // succeeded.
                sendIntent.putExtra(Intent.EXTRA_TEXT, struk);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            case R.id.btnprint:
                // Printing starts by finding a device; the actual write happens later on a
                // background thread.
                findBT();
                break;
            case R.id.btncektagihantoken:
                final android.app.AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                waitingDialog.setMessage("Mohon tunggu...");
                waitingDialog.show();
                API mApiInterface = RestAdapter.createAPI();
                // Fixed product code sent with every inquiry, alongside jenistrx "5" and the
                // PLNPREPAID label passed to the constructor.
                String kode = "112x";
                String idtrx = "IRS9-" + Appfunction.ambilidtrx();
                TransactionPulsaPPOB tdata = new TransactionPulsaPPOB(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), "5", txttujuan.getText().toString(), "PLNPREPAID", kode, idtrx, 1, "");
                mCallbackTrxpulsaPPOB = mApiInterface.inqToken(tdata);
                mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                    @Override
                    public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                        CallbackTrxpulsaPPOB resp = response.body();
                        waitingDialog.dismiss();
                        if (resp != null) {
                            if (resp.success) {
                                // Strips the success prefix, then turns @ into line breaks:
                                // "RC:00@PLNPREPAIDINQ@A@B" becomes "A" and "B" on two lines; the
                                // pattern has no regex metacharacters, so replaceAll matches it
                                // literally.
                                String inquiry = resp.msg.replaceAll("RC:00@PLNPREPAIDINQ@", "");
                                String resultinq = inquiry.replace("@", "\n");
                                txthasilcektoken.setText(resultinq);
                                // Only a successful inquiry reveals the payment panel holding the
                                // product list.
                                ShowViewPAY();
                            } else {
                                // A missing rc falls through to the plain failure dialog, as does
                                // any rc other than 0099.
                                if (resp.rc != null) {
                                    if (resp.rc.equals("0099")) {
                                        Konfirmasi(resp.msg);
                                    } else {
                                        infoGagal(resp.msg);
                                    }
                                } else {
                                    infoGagal(resp.msg);
                                }
                            }
                        } else {
                            infoGagal("Error tidak dikenal, hubungi customer service");
                        }

                    }

                    @Override
                    public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                        // Unlike the purchase path, this dismisses without checking getActivity().
                        waitingDialog.dismiss();
                        if (!call.isCanceled())
                            onFailRequest(1);
                    }
                });
                break;
            default:

                break;
        }
    }
    /**
     * Uses the window token of whichever view lost focus; getActivity() must be non-null when it
     * runs.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Inquiry state: the payment panel is INVISIBLE rather than GONE, so it keeps its layout
     * space, while the result and bottom panels are removed.
     */
    private void ShowViewINQ() {
        ((LinearLayout) Fview.findViewById(R.id.viewinquiry_token)).setVisibility(View.VISIBLE);
        ((LinearLayout) Fview.findViewById(R.id.viewpaymenttoken)).setVisibility(View.INVISIBLE);
        ((LinearLayout) Fview.findViewById(R.id.viewhasilpay)).setVisibility(View.GONE);
        ((LinearLayout) Fview.findViewById(R.id.viewbottom)).setVisibility(View.GONE);

    }

    /**
     * Payment state after a successful inquiry: only the product panel shows.
     */
    private void ShowViewPAY() {
        ((LinearLayout) Fview.findViewById(R.id.viewinquiry_token)).setVisibility(View.GONE);
        ((LinearLayout) Fview.findViewById(R.id.viewpaymenttoken)).setVisibility(View.VISIBLE);
        ((LinearLayout) Fview.findViewById(R.id.viewhasilpay)).setVisibility(View.GONE);
        ((LinearLayout) Fview.findViewById(R.id.viewbottom)).setVisibility(View.GONE);

    }
    /**
     * Result state after a successful purchase: the receipt panel and the bottom button panel
     * become visible.
     */
    final void ShowhasilPAY() {
        ((LinearLayout) Fview.findViewById(R.id.viewinquiry_token)).setVisibility(View.GONE);
        ((LinearLayout) Fview.findViewById(R.id.viewpaymenttoken)).setVisibility(View.GONE);
        ((LinearLayout) Fview.findViewById(R.id.viewhasilpay)).setVisibility(View.VISIBLE);
        ((LinearLayout) Fview.findViewById(R.id.viewbottom)).setVisibility(View.VISIBLE);
    }
    /**
     * Opens the picker whenever READ_CONTACTS is granted at the time any permission result
     * arrives; requestCode and grantResults are not inspected.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tap that asked for the permission opens the contact picker once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_PICK_CONTACT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Handles four request codes; any other code is ignored.
       switch (requestCode) {
           case REQUEST_ENABLE_BT:
               // After the user turns Bluetooth on, findBT runs again and now reaches the
               // bonded-device step.
               if (resultCode == Activity.RESULT_OK) {
                   findBT();
               }
               break;

           case REQUEST_PAIRED_DEVICE:
               if (resultCode == Activity.RESULT_OK) {
                   try {

                       // INDEX is read as a position in btDevices, so it relies on btDevices still
                       // holding the list findBT built; a missing INDEX gives position 0.
                       mmDevice = (BluetoothDevice) btDevices.getItem(data.getIntExtra("INDEX", 0));
                       String name = data.getStringExtra("DEVICE_NAME");
                       Toast.makeText(getActivity(), "Printing " + name, Toast.LENGTH_SHORT).show();
                       // openBT only starts a thread, so connection and print errors are handled
                       // inside that thread rather than by this catch.
                       openBT();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }

               }
               break;
           // A result under the permission request code reopens the contact picker without
           // checking resultCode.
           case (MY_PERMISSIONS_REQUEST_CONTAK):
               startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_PICK_CONTACT);
               break;
           case (RESULT_PICK_CONTACT):
               if (resultCode == Activity.RESULT_OK) {
                   Uri contactData = data.getData();
                   // The picked contact's row gives its _ID and HAS_PHONE_NUMBER, and its phone
                   // rows are then queried by that CONTACT_ID.
                   Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
                   if (c.moveToFirst()) {

                       String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                       String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                       // HAS_PHONE_NUMBER is read as text and parsed; a contact without a number
                       // leaves the meter field unchanged.
                       if (Integer.valueOf(hasPhone) == 1) {
                           Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                   ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                           // Each phone row overwrites the field, so the contact's last number
                           // wins.
                           while (phones.moveToNext()) {
                               String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                               // "+62812-3456" becomes "0812-3456" and then "08123456"; spaces are
                               // not removed.
                               number = number.replace("+62", "0");
                               number = number.replace("-", "");
                               txttujuan.setText(number);
                           }
                           phones.close();
                       }
                   }
                   c.close();
               }
               break;
       }
    }
    //-----PRINTER
    void findBT() {
        // Resets btDevices, then checks in order: no adapter gives a toast, a disabled adapter
        // asks to be enabled and returns, otherwise bonded devices are listed. A device with the
        // matching name is used at once; if none matches, ListPairedDevicesActivity opens and its
        // result returns as REQUEST_PAIRED_DEVICE.
        try {
            if (btDevices != null) {
                btDevices.clear();
                btDevices = null;
            }
            // This is always true after the block above, so the adapter is rebuilt on every call.
            if (btDevices == null) {
                btDevices = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.id.text1);
            }
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
                return;
            }

            // Returns here; onActivityResult calls findBT again once the user enables Bluetooth.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
                return;
            }
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {

                    // Each device is added before the name check, so a match returns early with
                    // btDevices holding only the devices seen so far.
                    btDevices.add(device);
                    Log.v("Printer Device:", String.valueOf(device.getName()));
                    if ("BlueTooth Printerx".equals(device.getName())) //Note, you will need to change this to match the name of your device
                    {
                        mmDevice = device;
                        openBT();
                        return;
                    }
                }
            }

                // Reached when there are no bonded devices or none has the matching name.
                Intent intentOpenBluetoothSettings = new Intent();
                intentOpenBluetoothSettings.setClass(getContext(), ListPairedDevicesActivity.class);
                startActivityForResult(intentOpenBluetoothSettings, REQUEST_PAIRED_DEVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Open Bluetooth Printer
    void openBT() throws IOException {
        // Connecting blocks, so the connect, the listener start and the single print all run on
        // this new thread, in that order; the streams must exist before beginListenForData and
        // CetakPrint use them.
        new Thread(() -> {
            try {

                // Standard SerialPortService ID
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                // mmDevice must already be set, by findBT's name match or by the picker result.
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket.connect();
                mmOutputStream = mmSocket.getOutputStream();
                mmInputStream = mmSocket.getInputStream();

                beginListenForData();
                CetakPrint(struk);


            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, including a null mmDevice, closes the socket and shows a toast
                // on the UI thread.
                closeSocket();
                Tools.toastOnUiThread(getActivity(), "Gagal Konek ke printer, Restart Printer");
            }
        }).start();
    }
    /**
     * Closes and clears mmSocket, ignoring close errors, so it can run after a partial connect or
     * twice in a row.
     */
    private void closeSocket() {
        try {
            if (mmSocket != null) {
                mmSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mmSocket = null;
    }
    /**
     * Writes one job and then closes the output stream and the socket, so every print needs a
     * fresh openBT. Three newlines follow the text.
     */
    void CetakPrint(String stringMessage) throws IOException {
        try {
            String msg = stringMessage+"\n\n\n";
            // A three-byte header ending in FONT_TYPE is written before the text.
            byte[] format = {27, 33, FONT_TYPE};
            mmOutputStream.write(format);
            // getBytes with no argument uses the platform default charset.
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.flush();
            mmOutputStream.close();
            mmSocket.close();
            mmSocket=null;
            // tell the user data were sent
            Tools.toastOnUiThread(getActivity(), "Print sent");

        } catch (Exception e) {
            e.printStackTrace();
            // closeSocket runs here because a failure can leave the socket open.
            closeSocket();
            Tools.toastOnUiThread(getActivity(), "Gagal mencetak ke printer");
        }
    }
    /**
     * Starts a worker thread that polls the input stream, collects bytes into readBuffer and, at
     * each newline byte, copies the collected line out, decodes it and posts a task to the main
     * thread.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler(Looper.getMainLooper());

            // this is the ASCII code for a newline character
            final byte delimiter = 10;

            // Reset before each start so a new connection begins with an empty line buffer and a
            // running loop.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(() -> {
                while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                    try {

                        // available() keeps the loop from blocking in read; when it returns zero
                        // the loop spins again at once.
                        int bytesAvailable = mmInputStream.available();
                        if (bytesAvailable > 0) {
                            byte[] packetBytes = new byte[bytesAvailable];
                            mmInputStream.read(packetBytes);

                            // For bytes "OK\nX", O and K go to positions 0 and 1, the newline
                            // copies those two bytes out and resets the position, and X waits at
                            // position 0 for the next newline.
                            for (int i = 0; i < bytesAvailable; i++) {

                                byte b = packetBytes[i];
                                if (b == delimiter) {
                                    byte[] encodedBytes = new byte[readBufferPosition];
                                    System.arraycopy(
                                            readBuffer, 0,
                                            encodedBytes, 0,
                                            encodedBytes.length
                                    );

                                    // specify US-ASCII encoding
                                    final String data;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        data = new String(encodedBytes, StandardCharsets.US_ASCII);
                                    }

                                    readBufferPosition = 0;

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });

                                } else {
                                    readBuffer[readBufferPosition++] = b;
                                }
                            }
                        }

                    } catch (IOException ex) {
                        // A read error ends the loop on its next check.
                        stopWorker = true;
                    }
                }
            });

            workerThread.start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    //end printer
    //---------info
    private void infosukses(String msg) {
        // OK closes the dialog and finishes the host activity; the negative callback only
        // dismisses.
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogInfo("Informasi", msg, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                getActivity().finish();

            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Window animation and a transparent background are set before show(), so only the
        // dialog's own layout is drawn.
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
    final void infoGagal(String msg) {
        // Warning dialog with only an OK label; both callbacks just dismiss, leaving the current
        // panel as it was.
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Informasi", msg, "OK", null, R.drawable.img_about, new CallbackDialog() {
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
    //----chekikoneksi
    final void onFailRequest(final int id) {
        // The message depends on connectivity at the time of failure; the id argument does not
        // change it.
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {

            showFailedView(getString(R.string.no_internet_text));
        }

    }
    private void showFailedView(final String msg) {
        try{
            // Indefinite snackbar on parent_view; its action listener has an empty body, so
            // tapping TRY AGAIN only closes it, and exceptions here are swallowed.
            failed_snackbar = Snackbar.make(parent_view, msg, Snackbar.LENGTH_INDEFINITE);
            failed_snackbar.setAction(R.string.TRY_AGAIN, view -> {
            });

            failed_snackbar.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    final void Konfirmasi(String msg) {
        // Shown after rc 0099: Kirim Lagi reopens the purchase dialog for the last tapped product
        // with jenistrx 1, so the new request carries forcetrx 1; Batal only closes.
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogKonfirmasi("Informasi", msg, "Kirim Lagi", "Batal", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();

                prosesbeli(mod_produk_multi,1);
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
