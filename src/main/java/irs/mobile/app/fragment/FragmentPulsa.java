/*
 * Lists the products of one operator and runs a purchase for the product the user taps.
 * onCreateView reads the operator id from the arguments, then initcomponent fetches the product
 * list and displayApiResult binds it with a click listener. A tap on an available product opens a
 * PIN confirmation in prosesbeli, which posts the transaction signed with an MD5 hash. The reply
 * leads to a success dialog that finishes the activity, a failure dialog that draws a new
 * transaction id, or, for code 0099, a prompt that resends with force set to 1. A contact button
 * fills the destination field from the phone's contacts.
 */
package irs.mobile.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.Appfunction;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.adapter.Adapterpulsa;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProdukMulti;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.pulsadata;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.CustomEditText;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPulsa extends Fragment implements View.OnClickListener {
    /**
     * Request code for the contact picker; onActivityResult only reads the picked contact when the
     * request code matches this one.
     */
    private static final int RESULT_PICK_CONTACT =1001;
    /**
     * Request code passed to requestPermissions when contact permissions are missing;
     * onActivityResult also treats it as a case that opens the picker.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK =120 ;
    LinearLayoutManager mLayoutManager;
    private View parent_view;
    private RecyclerView mRecyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private View Fview;
    private TextView tvEmptyView;
    Button btnkontak;
    private Adapterpulsa mAdapter;
    private Snackbar failed_snackbar = null;
    Dialog dialog_info = null;
    private List<Mod_Produk_Multi> mod_produk_multis = new ArrayList<>();
    /**
     * Set to true while the product request is in flight, and set to false on a reply, on a
     * failure and after a contact number is filled in.
     */
    boolean isLoading = false;
    String fIdOperator;
    String ftujuan;
    private Call<CallbackProdukMulti> mCallbackProductMulti = null;
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;
    /**
     * Transaction id made of "IRS9" plus Appfunction.ambilidtrx(). It is created in initcomponent
     * and replaced only in infoGagal, so a forced resend from Konfirmasi carries the same id as
     * the first attempt.
     */
    String fidtrx;
    /**
     * The product last tapped, kept so that Konfirmasi can resend the same product with force 1.
     */
    private Mod_Produk_Multi produktrx;

    /**
     * Hides the empty message and the list while the product request runs.
     */
    private void startAnim(){
        tvEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.GONE);
        avLoadingIndicatorView.show();
    }

    /**
     * Leaves the list INVISIBLE rather than GONE, so it still takes layout space. displayApiResult
     * then chooses between the list and the empty message.
     */
    private void stopAnim(){
        mRecyclerView.setVisibility(View.INVISIBLE);
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
    }

    /**
     * Stores the operator id and destination under the keys "idoperator" and "tujuan", which
     * onCreateView reads back.
     */
    public static FragmentPulsa getInstance(String idoperator,String tjn){
        FragmentPulsa  f = new FragmentPulsa();
        Bundle bundle = new Bundle();
        bundle.putString("idoperator",idoperator);
        bundle.putString("tujuan",tjn);
        f.setArguments(bundle);
        return f;
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Fview= inflater.inflate(R.layout.layout_fragment_pulsa, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);
        // With no arguments the operator id falls back to "0" and ftujuan stays null. prosesbeli
        // reloads ftujuan from pulsadata before using it.
        Bundle bundle=this.getArguments();
        if(bundle!=null) {
            fIdOperator = bundle.getString("idoperator", "0");
            ftujuan = bundle.getString("tujuan", "");
        }else fIdOperator ="0";

        initcomponent();

        return Fview;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initcomponent(){
        // The id is drawn once per created view, so every purchase from this view reuses it until
        // a failure replaces it.
        fidtrx = "IRS9"+ Appfunction.ambilidtrx();
        btnkontak=(Button) Fview.findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(this);
        avLoadingIndicatorView=(AVLoadingIndicatorView)Fview.findViewById(R.id.loadingav);
        tvEmptyView=(TextView)Fview.findViewById(R.id.empty_view);
        mRecyclerView=(RecyclerView)Fview.findViewById(R.id.recyclerView);
        mLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        stopAnim();
        // The product fetch starts as soon as the views are bound, so each new view of this
        // fragment reloads the list.
        getdata("x");
    }


    private void addRightCancelDrawable(CustomEditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_clear_pink_600_18dp), null);
    }


    /**
     * Builds a new adapter on every call, replacing any earlier one. An empty list shows the empty
     * message in place of the list.
     */
    private void displayApiResult(final List<Mod_Produk_Multi> items) {
        mAdapter = new Adapterpulsa(getActivity(),items);
        mRecyclerView.setAdapter(mAdapter);
        // check data is empty
        if (items.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
        // on item list clicked
        mAdapter.setOnItemClickListener(new Adapterpulsa.OnItemClickListener() {
            @Override
            public void onItemClick(View v,  Mod_Produk_Multi obj, int position) {
                // Only a product whose gangguan and stokkosong are both 0 starts a purchase; taps
                // on any other row do nothing. The product is stored in produktrx before the
                // dialog opens.
                if(obj.gangguan==0 && obj.stokkosong==0) {
                  produktrx=obj;
                  prosesbeli(obj,0);
                }
            }
        });

    }


    private void getdata(String message){
        startAnim();
        isLoading = true;
        mod_produk_multis.clear();
        // The request is keyed by the server id from SharePref, the Firebase user's uid and the
        // operator id from the arguments.
        mCallbackProductMulti=RestAdapter.createAPI().getprodukbyoperator(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),fIdOperator);
        mCallbackProductMulti.enqueue(new Callback<CallbackProdukMulti>() {
            @Override
            public void onResponse(Call<CallbackProdukMulti> call, Response<CallbackProdukMulti> response) {
                CallbackProdukMulti resp = response.body();
                stopAnim();
                isLoading = false;
                // A null body or success false just leaves the list hidden with no message; only
                // transport failures reach onFailRequest.
                if (resp != null && resp.success) {
                    displayApiResult(resp.data);
                }
            }

            @Override
            public void onFailure(Call<CallbackProdukMulti> call, Throwable t) {
                stopAnim();
                isLoading = false;
                // A cancelled call ends quietly, without the failure snackbar.
                if (!call.isCanceled()) onFailRequest(0);
            }
        });

    }

    private void prosesbeli(final Mod_Produk_Multi obj,final int force) {
        // The destination is read from the pulsadata singleton on each tap, not from the
        // arguments, so the current number is used. Fewer than 10 characters returns without any
        // dialog: "0812" (4) is ignored, while "08123456789" (11) goes on.
        ftujuan = pulsadata.getInstance().getTujuan();
        if(ftujuan.length()<10) return;
        String pesan="";
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View deleteDialogView = factory.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) deleteDialogView.findViewById(R.id.txtpindialog);
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.titledialog, null);
        LinearLayout header = (LinearLayout)view.findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        builder.setCustomTitle(view);

        // The labels are padded with spaces so that the colons line up once the message text is
        // set to a monospace font after show().
        pesan+="Pulsa    : "+obj.namaproduk+"\n";
        pesan+="Nomor    : "+ftujuan+"\n";
        builder.setTitle("Konfirmasi")
                .setMessage("\n"+pesan+"Yakin Pembelian anda sudah benar?")
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(deleteDialogView)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The waiting dialog cannot be cancelled, which blocks further taps until
                        // the reply or failure callback dismisses it.
                        final android.app.AlertDialog waitingDialog= new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                        waitingDialog.setMessage("Mohon tunggu...");
                        waitingDialog.show();

                        API api =RestAdapter.createAPI();
                        TransactionPulsaPPOB tagihan = new TransactionPulsaPPOB();
                        tagihan.app_code=SharePref.getInstance().getServer_id();
                        tagihan.jenistrx="1";
                        tagihan.uuid=FirebaseAuth.getInstance().getCurrentUser().getUid();
                        tagihan.idtrx=fidtrx;
                        tagihan.tujuan=ftujuan;
                        // forcetrx is 0 on a first attempt and 1 when Konfirmasi resends after an
                        // rc of 0099.
                        tagihan.forcetrx=force;
                        tagihan.kodeproduk=obj.kodeproduk;
                        tagihan.pin=userInputDialogEditText.getText().toString();
                        // The hash input joins transaction id, destination, PIN and product code
                        // in that order with no separators, then passes it to Appfunction.md5. For
                        // example, "IRS91" + "08123456789" + "1234" + "S10" gives
                        // "IRS91081234567891234S10"; changing any part or the order changes the
                        // hash.
                        String hashscret = fidtrx + ftujuan+userInputDialogEditText.getText().toString()+obj.kodeproduk;
                        String hash =Appfunction.md5(hashscret);
                        tagihan.hash=hash;
                        mCallbackTrxpulsaPPOB = api.trxPulsaPPOB(tagihan);
                        mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                            @Override
                            public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                                CallbackTrxpulsaPPOB resp = response.body();
                                // The dialog is dismissed only while the fragment is still
                                // attached to an activity.
                                if(getActivity()!=null) waitingDialog.dismiss();
                                if (resp != null) {
                                    if (resp.success) {
                                        BaseApp.getInstance().saveCustomLogEvent("BUY_PULSA","OPERATOR",obj.namaoperator);
                                        infosukses(resp.msg);
                                    } else {
                                        // rc "0099" offers a forced resend through Konfirmasi,
                                        // which keeps the same fidtrx. Any other failure goes to
                                        // infoGagal, which draws a new id.
                                        if(resp.rc.equals("0099"))  {
                                            Konfirmasi(resp.msg);
                                        } else{
                                            infoGagal(resp.msg);
                                        }
                                    }
                                } else infoGagal("Error tidak dikenal, hubungi customer service");
                            }

                            @Override
                            public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                                if(getActivity()!=null) waitingDialog.dismiss();
                                if (!call.isCanceled()) onFailRequest(1);
                            }
                        });
                    }
                })
                .setNegativeButton("No", null) ;
        // show() comes before the lookup of android.R.id.message, because the dialog's views exist
        // only after it is shown.
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if(textView != null){
            textView.setTypeface(Typeface.MONOSPACE);
        }

        // Show the animation on the layout.
        Animation animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear) ;
        deleteDialogView.startAnimation(animSlideUp);
        // The close control in the custom title dismisses the dialog without sending anything.
        MaterialRippleLayout ripclose = (MaterialRippleLayout)view.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }




    @Override
    public void onClick(View v) {
        // When Tools.needRequestPermission() is true, the picker opens only if PermissionUtil
        // reports every permission granted; otherwise it opens at once.
        if(v.getId()==btnkontak.getId()) {
            if (Tools.needRequestPermission()) {
                if (PermissionUtil.isAllPermissionGranted(getActivity())) {
                    Intent contactPickerIntent =
                            new Intent(Intent.ACTION_PICK,
                                    ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] denied_perm = PermissionUtil.getDeniedPermission(getActivity());
                        if (denied_perm.length > 0) {
                            // Asks only for the denied permissions, and only on API 23 or higher;
                            // the answer arrives in onRequestPermissionsResult.
                            requestPermissions(denied_perm, MY_PERMISSIONS_REQUEST_CONTAK);
                        }
                    }
                }
            }else{
                Intent contactPickerIntent =
                        new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tap that asked for the permission opens the contact picker once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RESULT_PICK_CONTACT);
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode,
                                 Intent data) {
        // Dispatches on the request code, so the picker result is read only under
        // RESULT_PICK_CONTACT.
        switch (reqCode) {
            case MY_PERMISSIONS_REQUEST_CONTAK:
                Intent contactPickerIntent =
                        new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
                break;
            case (RESULT_PICK_CONTACT):
                // A cancelled pick, or any result other than RESULT_OK, leaves the destination
                // field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c= getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is read as a string and parsed; only the value 1 leads
                        // on to the phone-number query.
                        int num = Integer.valueOf(hasNumber);
                        if (num == 1) {
                            String telno="";
                            // Phone rows are filtered by the contact's id, and only the first row
                            // is read, so a contact with several numbers yields just one.
                            Cursor numbers = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            numbers.moveToNext();
                            telno=numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Normalizes the number and writes it into the activity's txttujuan
                            // field. For example, "+62 812-3456-789" becomes "0 812-3456-789",
                            // then "0 8123456789", then "08123456789".
                            telno=telno.replace("+62","0");
                            telno=telno.replace("-","");
                            telno=telno.replace(" ","");
                            ((TextView) getActivity().findViewById(R.id.txttujuan)).setText(telno);
                            isLoading = false;
                            numbers.close();
                        }
                    }
                    c.close();
                }
                break;
        }
    }

    /**
     * Shows the server message. OK finishes the hosting activity, so no new transaction id is
     * needed on this path.
     */
    private void infosukses(String msg) {
        DialogUtils mDialogUtils = new DialogUtils(getActivity(),getActivity());
        dialog_info=mDialogUtils.buildDialogInfo("Informasi", msg , "OK", R.drawable.img_about, new CallbackDialog() {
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

        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    private void infoGagal(String msg) {
        // Draws a fresh transaction id before the failure dialog, so the next purchase is not sent
        // under the failed id.
        fidtrx = "IRS9"+ Appfunction.ambilidtrx();
        DialogUtils mDialogUtils = new DialogUtils(getActivity(),getActivity());
        dialog_info=mDialogUtils.buildDialogWarning("Informasi", msg , "OK", null,R.drawable.img_about, new CallbackDialog() {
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
     * Picks the snackbar text by connectivity: the generic failure text while a network is
     * available, and the no-internet text otherwise.
     */
    private void onFailRequest(int from) {
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }

    }
    private void showFailedView(String message) {

        // An indefinite snackbar stays on screen until it is dismissed; it is kept in
        // failed_snackbar.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        failed_snackbar.show();
    }

    /**
     * "Kirim Lagi" resends produktrx through prosesbeli with force 1, which opens the PIN dialog
     * again; "Batal" only closes the dialog.
     */
    private void Konfirmasi(String msg) {
        DialogUtils mDialogUtils = new DialogUtils(getActivity(),getActivity());
        dialog_info=mDialogUtils.buildDialogKonfirmasi("Informasi", msg , "Kirim Lagi", "Batal",R.drawable.img_about, new CallbackDialog() {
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
