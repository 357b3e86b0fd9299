/*
 * Runs a two-step peer-to-peer transfer screen driven by mState. At state 0 the button calls
 * Inquiry, which validates the inputs and posts a KasproTransfer without a PIN to inq_p2p_Kaspro.
 * On success, Inquiry shows the account name, locks the inputs, relabels the button and moves to
 * state 1. The next tap calls Transfer, which asks for a PIN in a dialog, encrypts it, and posts
 * the same fields to p2p_transfer. Every response or failure from that call returns the screen to
 * state 0. A successful transfer opens the receipt fragment, and closing the receipt finishes the
 * activity. The contact button requests READ_CONTACTS if needed, lets the user pick a contact, and
 * copies that contact's phone number into the destination field.
 */
package irs.mobile.app.kaspro.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialripple.MaterialRippleLayout;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackKasproTransferINQ;
import irs.mobile.app.kaspro.KasproClass;
import irs.mobile.app.model.KasproTransfer;
import irs.mobile.app.utils.AES256EncryptUtil;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_kaspro_kaspro extends Fragment implements View.OnClickListener {

    Button btn_trf;
    ImageView btn_kontak;
    private View parent_view;
    private View Fview;

    /**
     * Holds the most recent dialog built by infoGagal.
     */
    Dialog dialog_info=null;
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    private static final int RESULT_PICK_CONTACT = 1001;

    EditText txt_catatan;
    EditText txt_norek;
    EditText txt_nama_rekening;
    EditText txt_jumlah;
    KasproClass kasproClass;

    LinearLayout view_nama_rekening;

    /**
     * The last transfer response, filled with form values and passed to the receipt.
     */
    CallbackKasproTransferINQ mkasproTransfer;

    /**
     * Set to 0 when an inquiry is needed and to 1 once an inquiry succeeded, meaning the next tap
     * sends the transfer.
     */
    Integer mState;

    public fragment_kaspro_kaspro() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_kaspro_kaspro, container, false);
        parent_view = getActivity().findViewById(android.R.id.content);
        // Reset on every view creation, so a recreated screen always starts at the inquiry step.
        mState=0;
        initcomponent();
        // The name row stays hidden and the inputs editable until an inquiry succeeds.
        showViewName(false);
        EnableInput(true);
        // Used by the transfer callbacks to show failure and insufficient-funds messages.
        kasproClass =new KasproClass(getContext(),getActivity());

        return Fview;
    }

    private void initcomponent() {
        txt_catatan = (EditText)  Fview.findViewById(R.id.txt_catatan);
        txt_norek = (EditText)  Fview.findViewById(R.id.txt_norek);
        txt_nama_rekening = (EditText)  Fview.findViewById(R.id.txt_nama_rekening);
        txt_jumlah = (EditText)  Fview.findViewById(R.id.txt_jumlah);
        btn_kontak = (ImageView) Fview.findViewById(R.id.btn_kontak);
        view_nama_rekening = (LinearLayout) Fview.findViewById(R.id.view_nama_rekening);

        btn_trf = (Button) Fview.findViewById(R.id.btn_trf);
        btn_trf.setOnClickListener(this);
        btn_kontak.setOnClickListener(this);

    }

    private void showViewName(Boolean val) {
        if (val) {
            view_nama_rekening.setVisibility(View.VISIBLE);
        } else {
            view_nama_rekening.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        getClickId(Integer.valueOf(v.getId()));
    }

    private void getClickId(Integer view) {
        switch (view) {
            case R.id.btn_trf:
                // Compares the boxed Integer with an autoboxed 0 by value.
                if (mState.equals(0)){
                    Inquiry();
                }else {
                    Transfer();
                }
                break;
            case R.id.btn_kontak:
                // Reading the picked contact's numbers needs the contacts permission.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // Stops here without opening the picker; onRequestPermissionsResult opens it
                    // once the permission is granted.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_CONTAK);
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // The picked contact arrives in onActivityResult under RESULT_PICK_CONTACT.
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                break;
        }
    }

    /**
     * Only lengths are checked. The number must be longer than 8 characters and the amount longer
     * than 4, so "10000" passes and "9999" fails. Non-digit amounts are caught later by
     * Integer.valueOf.
     */
    private Boolean validasi(){
        Boolean result= false;
        if (txt_norek.getText().toString().length()>8 && txt_jumlah.getText().toString().length()>4) result=true;


        return result;
    }
    /**
     * Toggles focusability rather than the enabled state, so locked fields stay visible but cannot
     * take focus.
     */
    private void EnableInput(Boolean visible) {
        txt_norek.setFocusableInTouchMode(visible);
        txt_norek.setFocusable(visible);

        txt_jumlah.setFocusable(visible);
        txt_jumlah.setFocusableInTouchMode(visible);

        txt_catatan.setFocusable(visible);
        txt_catatan.setFocusableInTouchMode(visible);

        // A contact picked after the inquiry would change the number the transfer goes to.
        btn_kontak.setEnabled(visible);
    }
    private void Inquiry(){
        if (!validasi()){
            Toast.makeText(getActivity(),"Inputan Belum lengkap",Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-cancelable progress dialog blocks the screen until the request returns.
        final AlertDialog dialog_progress = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
        dialog_progress.setMessage("Sedang cek data...");
        dialog_progress.show();
        API api = RestAdapter.createAPI();
        KasproTransfer transfer=new KasproTransfer();
        transfer.destination=txt_norek.getText().toString();
        try {
            // Non-numeric text, or a value above 2147483647, throws NumberFormatException; the
            // progress dialog is dismissed and nothing is sent.
            transfer.amount=Integer.valueOf(txt_jumlah.getText().toString());
        } catch (NumberFormatException e) {
            dialog_progress.dismiss();
            Toast.makeText(getActivity(),"Jumlah tidak valid",Toast.LENGTH_SHORT).show();
            return;
        }
        transfer.catatan=txt_catatan.getText().toString();

        // The inquiry body carries no PIN; only Transfer sets one.
        Call<CallbackKasproTransferINQ> callbackCall = api.inq_p2p_Kaspro(transfer);
        callbackCall.enqueue(new Callback<CallbackKasproTransferINQ>() {
            @Override
            public void onResponse(Call<CallbackKasproTransferINQ> call, Response<CallbackKasproTransferINQ> response) {
                CallbackKasproTransferINQ resp = response.body();
                dialog_progress.dismiss();
                // A null body, for example on an HTTP error code, only dismisses the progress
                // dialog. The server message is shown only when a body exists but success is
                // false.
                if (resp!=null && resp.success){
                    showViewName(true);
                    EnableInput(false);
                    // name must be non-null here; an empty name shows placeholder text instead.
                    if (resp.name.isEmpty()){
                        txt_nama_rekening.setText("-- Tanpa Nama -- ");
                    }else {
                        txt_nama_rekening.setText(resp.name);
                    }
                    btn_trf.setText("Kirim");

                    // From now on, the button tap goes to Transfer instead of Inquiry.
                    mState=1;
                    return;
                }
                if (resp != null) {
                    Toast.makeText(getActivity(),resp.msg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CallbackKasproTransferINQ> call, Throwable t) {
                dialog_progress.dismiss();
                Toast.makeText(getActivity(),"Koneksi gagal, silakan coba lagi",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearText(){

    }

    /**
     * Builds the PIN confirmation dialog; nothing is sent until the positive button is pressed.
     */
    private void Transfer(){


        LayoutInflater li = LayoutInflater.from(getActivity());
        final View dialogView = li.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText =
                (EditText) dialogView.findViewById(R.id.txtpindialog);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View title = LayoutInflater.from(getActivity()).inflate(R.layout.titledialog, null);
        builder.setCustomTitle(title);

        StringBuilder msg=new StringBuilder();

        builder.setTitle("Konfirmasi")
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(dialogView)
                .setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final AlertDialog dialog_progress = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                        dialog_progress.setMessage("Transfer sedang diproses...");
                        dialog_progress.show();
                        try {
                            // The PIN typed in the dialog is encrypted with AES256EncryptUtil
                            // before it goes on the request. Any exception in this block,
                            // including a failing Integer.valueOf, lands in the catch below.
                            String encryptPin = AES256EncryptUtil.encryptAES256(userInputDialogEditText.getText().toString(), "YOUR_AES256_KEY");

                            API api = RestAdapter.createAPI();
                            KasproTransfer transfer=new KasproTransfer();
                            // The fields are read again here; they could not change since the
                            // inquiry because EnableInput(false) locked them.
                            transfer.destination=txt_norek.getText().toString();
                            transfer.pin=encryptPin;
                            transfer.amount=Integer.valueOf(txt_jumlah.getText().toString());
                            transfer.catatan=txt_catatan.getText().toString();

                            Call<CallbackKasproTransferINQ> callbackCall = api.p2p_transfer(transfer);
                            callbackCall.enqueue(new Callback<CallbackKasproTransferINQ>() {
                                @Override
                                public void onResponse(Call<CallbackKasproTransferINQ> call, Response<CallbackKasproTransferINQ> response) {
                                    // Every response returns the screen to the inquiry step,
                                    // whatever its outcome.
                                    mState=0;
                                    btn_trf.setText("Lanjut");
                                    mkasproTransfer = response.body();
                                    dialog_progress.dismiss();
                                    if (mkasproTransfer!=null && mkasproTransfer.success){
                                        // The receipt shows what the user entered: name from the
                                        // inquiry, destination number and amount text.
                                        mkasproTransfer.name=txt_nama_rekening.getText().toString();
                                        mkasproTransfer.phone=txt_norek.getText().toString();
                                        mkasproTransfer.amount=txt_jumlah.getText().toString();
                                        // Logs a custom analytics event carrying the amount text.
                                        BaseApp.getInstance().saveCustomLogEvent("P2P_TRANSFER", "AMOUNT", txt_jumlah.getText().toString());
                                        showDialogPaymentSuccess();
                                    }else if (mkasproTransfer!=null){
                                        // A message containing "mencukupi" gets a fixed
                                        // insufficient-funds notice; any other failure shows the
                                        // server's message. In both cases the form unlocks for a
                                        // new inquiry.
                                        if (mkasproTransfer.msg.contains("mencukupi")){
                                            kasproClass.infotidakcukup("Dana tidak mencukupi.");
                                        }else{
                                            kasproClass.infoGagal(mkasproTransfer.msg);
                                        }
                                        showViewName(false);
                                        EnableInput(true);
                                    }else{
                                        // A null body gives no message, only a reset form.
                                        showViewName(false);
                                        EnableInput(true);
                                    }
                                }

                                @Override
                                public void onFailure(Call<CallbackKasproTransferINQ> call, Throwable t) {
                                    mState=0;
                                    btn_trf.setText("Lanjut");
                                    dialog_progress.dismiss();
                                    showViewName(false);
                                    EnableInput(true);
                                    // After a connection failure the transfer may or may not have
                                    // gone through, so the message says to check the transaction
                                    // history before trying again.
                                    kasproClass.infoGagal("Koneksi gagal. Periksa riwayat transaksi sebelum mencoba lagi.");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Batal", null);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The window animation is set before show() so it applies when the dialog opens.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        // The monospace face applies only if the dialog has a message view, so the lookup is
        // null-checked.
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(Typeface.MONOSPACE);
        }

        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear);
        dialogView.startAnimation(slideUp);
        // The close control in the custom title dismisses the dialog without sending anything.
        MaterialRippleLayout ripclose=(MaterialRippleLayout) title.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void showDialogPaymentSuccess() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment_Dialog_transfer_success newFragment = new Fragment_Dialog_transfer_success();
        // Must come before the transaction so the receipt finds its data in its arguments.
        newFragment.setData(mkasproTransfer);
        newFragment.setOnCallbackDismiss(new Fragment_Dialog_transfer_success.CallbackDismiss() {
            @Override
            public void dismiss() {
                // Closing the receipt ends the whole transfer activity.
                getActivity().finish();
            }
        });
        FragmentTransaction transaction = fm.beginTransaction();

        // For a little polish, specify a transition animation
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // To make it fullscreen, use the 'content' root view as the container
        // for the fragment, which is always the root view for the activity
        transaction.add(android.R.id.content, newFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Builds a warning dialog whose buttons both just dismiss it, and stores it in dialog_info.
     */
    private void infoGagal(String txt_button){

        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Informasi",
                txt_button,
                "OK", null,R.drawable.img_about, new CallbackDialog() {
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
        // A transparent window background means only the dialog layout's own background is drawn.
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CONTAK:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                break;
            case (RESULT_PICK_CONTACT):
                // A cancelled picker leaves the destination field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasPhone =
                                c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER reads "1" when the contact has at least one phone
                        // number; otherwise the field is left alone.
                        if (Integer.valueOf(hasPhone) == 1) {
                            Cursor phones = getActivity().getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                                    null);
                            // Each number overwrites the field in turn, so the last row returned
                            // is the one kept.
                            while (phones.moveToNext()) {
                                String nomorTelepon =
                                        phones.getString(phones.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Example: "+62812-3456-789" becomes "0812-3456-789" and then
                                // "08123456789". Spaces are not removed.
                                nomorTelepon=nomorTelepon.replace("+62","0");
                                nomorTelepon=nomorTelepon.replace("-","");
                                txt_norek.setText(nomorTelepon);


                            }
                            phones.close();
                        }
                    }
                    // The outer cursor is closed whether or not a phone row was found.
                    c.close();
                }
                break;
        }
    }

}
