/*
 * Shows a two-column grid of physical voucher products from the server and lets the user buy one
 * for a phone number that is typed in or picked from contacts. initcomponent wires the views and
 * calls getdata, whose Retrofit callback passes the list to displayApiResult. Tapping a grid item
 * runs prosesbeli, which checks the number, asks for a PIN in a confirmation dialog and posts a
 * TransactionPulsaPPOB. The fields ftujuan and fidtrx are shared between the purchase request and
 * its result handlers: infoGagal replaces fidtrx after a rejection, while infosukses finishes the
 * host activity.
 */
package irs.mobile.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterVoucherFisik;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProdukMulti;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.CustomEditText;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentbelivoucherfisik extends Fragment implements View.OnClickListener {

    private View Fview;
    private View parent_view;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult; results
     * with any other code are ignored there.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    private RecyclerView recyclerView;
    /**
     * Holds the most recent purchase call, and is replaced each time the Yes button sends a new
     * request.
     */
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    AVLoadingIndicatorView avLoadingIndicatorView;
    Dialog dialog_info = null;
    private TextView tvEmptyView;
    /**
     * Set true when getdata starts, and set false when its response arrives or a contact number is
     * filled in.
     */
    boolean isLoading=false;
    LinearLayoutManager mLayoutManager;
    /**
     * ftujuan is the destination number and fidtrx the transaction id; both go into each purchase
     * and into its hash.
     */
    private String ftujuan,fidtrx;
    private CustomEditText txttujuan;
    Button btnkontak;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_belivoucherfisik, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);
        initcomponent();

        return Fview;
    }

    private void initcomponent() {
        // The id is made once per view creation and kept until infoGagal makes a new one, so
        // purchases with no rejection in between send the same id.
        fidtrx="irs9"+Appfunction.ambilidtrx();
        btnkontak=(Button)Fview.findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(this);
        txttujuan=(CustomEditText)Fview.findViewById(R.id.txttujuan);
        avLoadingIndicatorView=(AVLoadingIndicatorView)Fview.findViewById(R.id.loadingav);
        tvEmptyView = (TextView)Fview.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView)Fview.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // Net effect of these three calls: the list and empty view are hidden and the indicator
        // shows until the response handler calls stopAnim.
        stopAnim();
        getdata();
        startAnim();


    }
    /**
     * Runs only for a signed-in Firebase user; without one, no request is sent and the failure
     * snackbar appears. The third argument is ftujuan, which still holds its default null on the
     * first call from initcomponent because prosesbeli has not run yet.
     */
    private void getdata(){
        startAnim();
        isLoading=true;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user!=null) {
            API api = RestAdapter.createAPI();
            Call<CallbackProdukMulti> callbackCall = api.getprodukFisik(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),ftujuan);
            callbackCall.enqueue(new Callback<CallbackProdukMulti>() {
                @Override
                public void onResponse(Call<CallbackProdukMulti> call, Response<CallbackProdukMulti> response) {
                    CallbackProdukMulti resp = response.body();

                    // The indicator is hidden before the outcome is checked, so it goes away in
                    // both cases; displayApiResult then chooses between the grid and the empty
                    // view.
                    stopAnim();
                    isLoading=false;

                    // Both a null body (Retrofit returns null for non-2xx responses) and success
                    // false lead to onFailRequest.
                    if (resp != null && resp.success) {

                        displayApiResult(resp.data);

                    } else {
                        onFailRequest();

                    }
                }

                @Override
                public void onFailure(Call<CallbackProdukMulti> call, Throwable t) {
                    stopAnim();
                    onFailRequest();
                }
            });
        }else{
            onFailRequest();
        }
    }

    /**
     * Builds a new adapter for each result. An empty list hides the grid and shows tvEmptyView
     * instead.
     */
    private void displayApiResult(final List<Mod_Produk_Multi> items) {
        AdapterVoucherFisik mAdapter = new AdapterVoucherFisik(getActivity(), items);
        recyclerView.setAdapter(mAdapter);
        if (items.isEmpty()){

            recyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);

        }else{

            recyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);

        }
        mAdapter.setOnItemClickListener(new AdapterVoucherFisik.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Mod_Produk_Multi obj, int pos) {

                prosesbeli(obj);


            }
        });



    }

    /**
     * Copies the current field text into the shared ftujuan, so the Yes handler sends the number
     * as it was when the item was tapped.
     */
    private void prosesbeli(final Mod_Produk_Multi obj){
        if (txttujuan.getText()!=null){
            ftujuan=txttujuan.getText().toString();
        }else{
            ftujuan="";
        }


        // Any input under 10 characters is rejected, not only empty input. For example, "0812345"
        // (7) shows the snackbar and moves focus to the field, while "08123456789" (11) goes on to
        // the dialog.
        if (ftujuan.length()<10){
            showFailedView("Nomor tujuan kosong");
            txttujuan.requestFocus();
        }else{

            LayoutInflater li = LayoutInflater.from(getActivity());
            // The PIN entry layout becomes the dialog body; its EditText is read only when Yes is
            // clicked.
            View promptsView = li.inflate(R.layout.layoutpintrx, null);


            final EditText userInput = (EditText) promptsView.findViewById(R.id.txtpindialog);


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View myView = inflater.inflate(R.layout.titledialog, null);
            LinearLayout headerDialog = (LinearLayout) myView.findViewById(R.id.header);
            String ColorPrimary=SharePref.getInstance().getColorPrimary();
            // The header takes the primary color stored in SharePref; Color.parseColor throws
            // IllegalArgumentException if that string is not a valid color.
            headerDialog.setBackgroundColor(Color.parseColor(ColorPrimary));
            ((AlertDialog.Builder) builder).setCustomTitle(myView);


            // Price display trace, with a locale that groups with commas: hargajual "15000"
            // becomes float 15000, then "15,000", then "15.000" after the replace.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            float harga=Float.valueOf(obj.hargajual);
            String yourFormattedString = formatter.format(harga);
            yourFormattedString =yourFormattedString.replace(",",".");
            String infoproduk="\nPulsa  : " +obj.namaproduk +"\nNomor  : " + ftujuan + "\nHarga  : " + yourFormattedString +"\n\nYakin Pembelian anda sudah benar?";

            builder.setTitle("Konfirmasi")
                    .setMessage(infoproduk)
                    .setIcon(R.drawable.ic_info_black_24dp)
                    .setView(promptsView)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A non-cancelable progress dialog blocks the screen while the request
                            // runs; both callbacks dismiss it before doing anything else.
                            android.app.AlertDialog dialog_spot=new SpotsDialog.Builder()
                                    .setContext(getActivity())
                                    .setCancelable(false)
                                    .build();
                            dialog_spot.setMessage("Mohon tunggu...");
                            dialog_spot.show();


                            API api = RestAdapter.createAPI();

                            TransactionPulsaPPOB transactionPulsaPPOB=new TransactionPulsaPPOB();
                            transactionPulsaPPOB.app_code= SharePref.getInstance().getServer_id();
                            transactionPulsaPPOB.jenistrx="9";
                            transactionPulsaPPOB.uuid= FirebaseAuth.getInstance().getCurrentUser().getUid();
                            transactionPulsaPPOB.idtrx=fidtrx;
                            transactionPulsaPPOB.tujuan=ftujuan;
                            transactionPulsaPPOB.kodeproduk=obj.kodeproduk;
                            transactionPulsaPPOB.pin= userInput.getText().toString();
                            // The MD5 is taken over fidtrx, ftujuan, PIN and kodeproduk joined in
                            // that order; changing the order or any field changes the hash that is
                            // sent.
                            transactionPulsaPPOB.hash= Appfunction.md5(fidtrx+ftujuan+userInput.getText().toString()+obj.kodeproduk);



                            mCallbackTrxpulsaPPOB=api.trxPulsaPPOB(transactionPulsaPPOB);
                            mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                                @Override
                                public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                                    CallbackTrxpulsaPPOB resp=response.body();
                                    dialog_spot.dismiss();
                                    // There are three outcomes: success goes to infosukses,
                                    // success false shows the response message through infoGagal,
                                    // and a missing body shows a fixed message through infoGagal.
                                    if (resp!=null){
                                        if (resp.success){


                                            infosukses(resp.msg);


                                        }else{

                                            infoGagal(resp.msg);
                                        }
                                    }else{

                                        infoGagal("Error tidak dikenal, hubungi customer service");
                                    }


                                }

                                @Override
                                public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable th) {
                                    dialog_spot.dismiss();
                                    // A cancelled call shows nothing. Unlike infoGagal, this path
                                    // keeps fidtrx, so a retry sends the same id.
                                    if (!call.isCanceled()) {
                                        onFailRequest();
                                    }

                                }
                            });

                        }
                    })
                    .setNegativeButton("No", null);


            // create alert dialog
            final AlertDialog alertDialog = builder.create();
            // The window animation is set before show so that it also applies to the dialog's
            // entrance.
            alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);

            // show it
            alertDialog.show();
            TextView dialogTV = (TextView)alertDialog.findViewById(android.R.id.message);
            promptsView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear));
            // The close control inside the custom title dismisses the dialog without a purchase,
            // the same as No.
            MaterialRippleLayout ripclose = (MaterialRippleLayout)myView.findViewById(R.id.ripclose);
            ripclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only btnkontak is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.btnkontak:

                // Opens the system contact picker; the chosen contact comes back to
                // onActivityResult under RESULT_PICK_CONTACT.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case RESULT_PICK_CONTACT:
                // A cancelled pick leaves txttujuan unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactUri = data.getData();
                    Cursor cur = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                    // Both cursors are closed once the number has been read.
                    if (cur.moveToFirst()) {
                        // The contact _ID is the key used by the second query to find that
                        // contact's phone rows.
                        String id =                   cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

                        // HAS_PHONE_NUMBER is read as a string and parsed; only a value of 1 goes
                        // on to the phone lookup.
                        if (Integer.valueOf(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) == 1) {

                            Cursor pCur = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id},
                                    null);
                            // Only the first phone row is used, even if the contact has several
                            // numbers.
                            pCur.moveToNext();
                            String nomor = pCur.getString(pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                            pCur.close();

                        // Normalization trace: "+62 812-3456-7890" becomes "0 812-3456-7890", then
                        // "0 81234567890", then "081234567890". The "+62" replacement applies
                        // wherever it occurs in the string.
                        nomor = nomor.replace("+62", "0");
                         nomor = nomor.replace("-", "");
                          nomor = nomor.replace(" ", "");
                            nomor = nomor.trim();
                            isLoading=false;
                            txttujuan.setText(nomor);
                        }
                    }
                    cur.close();
                }
                break;
        }
    }
    /**
     * Hides both the grid and the empty view, so only the indicator is visible while loading.
     */
    private void startAnim(){
        tvEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }
    /**
     * Always makes the grid visible and leaves the empty view as it was; displayApiResult hides
     * the grid again if the list is empty.
     */
    private void stopAnim(){
        recyclerView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
    }
    /**
     * OK dismisses the dialog and finishes the host activity, which closes the purchase screen
     * after a successful purchase; the negative button only dismisses.
     */
    private void infosukses(String info){
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogInfo("Informasi", info, "OK", R.drawable.img_about, new CallbackDialog() {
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

        Window window = dialog_info.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
    private void infoGagal(String info){
        // A fresh transaction id is made before the warning is shown, so the next attempt after a
        // rejection sends a new id.
        fidtrx="irs9"+ Appfunction.ambilidtrx();
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Informasi", info, "OK", null, R.drawable.img_about, new CallbackDialog() {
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
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }



    /**
     * Callbacks can arrive after the fragment is detached, and getString would then throw
     * IllegalStateException. The message shown depends on whether the device has a connection.
     */
    private void onFailRequest() {
        if (!isAdded()) return;
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }



    /**
     * The snackbar stays until it is dismissed; its TRY AGAIN action has an empty listener, so
     * tapping it only closes the snackbar.
     */
    private void showFailedView(String message) {
        Snackbar snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.show();
    }
}
