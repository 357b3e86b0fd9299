/*
 * Collects a destination id and an amount, runs a transfer inquiry, then asks for a PIN in a
 * confirmation dialog and sends the balance transfer. The transfer button builds a TransferRequest
 * with an md5 hash and passes it to IRS.TransferBalanceInquiry. A successful inquiry goes to
 * transferSsaldo, whose Yes button sends a second request with the encrypted PIN and the reseller
 * id that the inquiry returned. The contact button either opens the system contact picker or first
 * asks for READ_CONTACTS, and the picked contact's phone number is written into the id field.
 */
package irs.mobile.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.Appconfig;
import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackTransferInquiry;
import irs.mobile.app.model.request.TransferRequest;
import irs.mobile.app.utils.AES256EncryptUtil;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.PermissionUtil;

public class fragment_transfersaldoserpul extends Fragment {

    /**
     * Destination id, typed by hand or filled from a picked contact's phone number.
     */
    @BindView(R.id.txt_norek)
    EditText txtNorek;
    @BindView(R.id.btn_kontak)
    ImageView btnKontak;
    @BindView(R.id.txt_nama_rekening)
    EditText txtNamaRekening;
    @BindView(R.id.view_nama_rekening)
    LinearLayout viewNamaRekening;
    /**
     * Amount as raw text; it goes unparsed into both the inquiry and the transfer request.
     */
    @BindView(R.id.txt_jumlah)
    EditText txtJumlah;
    @BindView(R.id.txt_catatan)
    EditText txtCatatan;
    @BindView(R.id.btn_trf)
    Button btnTrf;
    @BindView(R.id.lay_inq)
    LinearLayout layInq;


    private View rootView;
    Unbinder unbinder;
    /**
     * Request code for the contact picker activity, matched in onActivityResult.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    /**
     * Request code for the READ_CONTACTS prompt, matched in onRequestPermissionsResult and also
     * handled in onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    /**
     * Created in initcomponent with the host activity passed for both arguments; every network
     * call and error popup in this fragment goes through it.
     */
    IRS irs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trfsaldo, container, false);
        // Binding must come before initcomponent and before any click, because the handlers read
        // the bound EditTexts; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initcomponent();

        return rootView;
    }

    private void initcomponent() {
        irs = new IRS(getActivity(), getActivity());
    }

    @OnClick(R.id.btn_trf)
    void inq_trf() {

        // With either the id or the amount blank, the method ends without sending a request or
        // showing a message; the name and note fields are never read here.
        if (txtNorek.getText().toString().isEmpty() || txtJumlah.getText().toString().isEmpty()) {

        } else {
            TransferRequest transferRequest = new TransferRequest();
            transferRequest.iddownline = txtNorek.getText().toString();
            transferRequest.jumlah = txtJumlah.getText().toString();
            // The hash is md5 of id, amount and API key joined with no separator; for example, id
            // 0812 and amount 50000 hash the text 081250000 followed by the key.
            transferRequest.hash = Appfunction.md5(txtNorek.getText().toString() + txtJumlah.getText().toString() + Appconfig.API_KEY);
            irs.TransferBalanceInquiry(transferRequest, new IRS.TransferInquiryResponse() {
                @Override
                public void onTaskComplete(CallbackTransferInquiry transferInquiryResponsne) {
                    // Only a successful inquiry leads to the PIN dialog; otherwise the server's
                    // msg is shown.
                    if (transferInquiryResponsne.success) {
                        transferSsaldo(transferInquiryResponsne);
                    } else {
                        irs.infoGagal(transferInquiryResponsne.msg);
                    }
                }
            }, new IRS.Trx_onFailure() {
                @Override
                public void onTaskComplete(Throwable t) {
                    // Network or parsing failures reach the user only as the throwable's message.
                    irs.infoGagal(t.getMessage());
                }
            });


        }

    }

    @OnClick(R.id.btn_kontak)
    void kontak() {


        // When PermissionUtil reports the permissions as granted, the picker opens at once;
        // otherwise only READ_CONTACTS is requested, and the picker opens later from
        // onRequestPermissionsResult.
        if (PermissionUtil.isAllPermissionGranted(getActivity())) {

            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, RESULT_PICK_CONTACT);

        } else {
            // Below KitKat no request is made, so when the check fails the tap has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_CONTAK);

            }

        }

    }

    /**
     * Shows the PIN confirmation after a successful inquiry. The inquiry result supplies the
     * displayed name and the id the transfer is sent to, while the amount is read again from the
     * text field when Yes is tapped.
     */
    private void transferSsaldo(CallbackTransferInquiry transferInquiryResponsne) {
        // get the PIN input view
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        final View promptView = layoutInflater.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) promptView.findViewById(R.id.txtpindialog);
        // setup a dialog window
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = layoutInflater.inflate(R.layout.titledialog, null);

        builder
                .setTitle("Konfirmasi")
                .setCancelable(true)
                .setMessage("Transfer Saldo ke " + transferInquiryResponsne.data.namareseller)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(promptView)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Only the encrypted PIN is placed in the request; the plain
                                    // PIN enters solely through the hash below.
                                    String pincrypt = AES256EncryptUtil.encryptAES256(userInputDialogEditText.getText().toString(), Appconfig.KEY_ENC);
                                    TransferRequest request = new TransferRequest();
                                    // The target is the inquiry's idreseller rather than the typed
                                    // text, so the transfer goes to the id that the server
                                    // resolved.
                                    request.iddownline = transferInquiryResponsne.data.idreseller;
                                    request.jumlah = txtJumlah.getText().toString();
                                    request.pin = pincrypt;
                                    // md5 is applied twice over reseller id, amount, plain PIN and
                                    // a fixed suffix, all joined without separators.
                                    request.hash = Appfunction.md5(Appfunction.md5(transferInquiryResponsne.data.idreseller + txtJumlah.getText().toString() + userInputDialogEditText.getText().toString() + "mantap"));
                                    irs.TransferBalance(request, new IRS.Trx_GenereteResponse() {
                                        @Override
                                        public void onTaskComplete(CallBackGeneral callBackGeneral) {
                                            irs.responseGeneral(callBackGeneral);
                                        }
                                    }, new IRS.Trx_onFailure() {
                                        @Override
                                        public void onTaskComplete(Throwable t) {
                                            irs.infoGagal(t.getMessage());
                                        }
                                    });
                                } catch (Exception e) {
                                    // Exceptions from encryption or from building the request are
                                    // only printed, and the user sees no message.
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                .setNegativeButton("No", null);
        // create an alert dialog
        final AlertDialog alert = builder.create();
        // The animation style is applied to the window before show so that the opening uses it.
        alert.getWindow().setWindowAnimations(R.style.dialog_animation);
        alert.show();
        promptView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear));
        MaterialRippleLayout ripclose = (MaterialRippleLayout) view.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the binding class throws if unbind runs a
        // second time.
        unbinder.unbind();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only for this request code when the first result is granted; a denial
        // leaves the field unchanged.
        if (requestCode == MY_PERMISSIONS_REQUEST_CONTAK && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, RESULT_PICK_CONTACT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A result arriving with the permission code also starts the contact picker.
            case MY_PERMISSIONS_REQUEST_CONTAK:

                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);

                break;


            case RESULT_PICK_CONTACT:
                // A cancelled pick leaves the id field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactUri = data.getData();
                    Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                    String mobileNumber;
                    if (cursor.moveToFirst()) {

                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER is read as text and parsed, and only the value 1
                        // triggers the phone lookup.
                        String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        int num = Integer.valueOf(hasNumber);
                        if (num == 1) {
                            // Selects every phone row whose contact id equals the picked contact's
                            // _ID.
                            Cursor cursorNum = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            // Each number overwrites the field, so the last row returned wins.
                            while (cursorNum.moveToNext()) {
                                mobileNumber = cursorNum.getString(cursorNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Each +62 is replaced by 0 and hyphens are dropped, while spaces
                                // stay; for example, +62 812-3456 becomes 0 8123456.
                                mobileNumber = mobileNumber.replace("+62", "0");
                                mobileNumber = mobileNumber.replace("-", "");

                                txtNorek.setText(mobileNumber);
                            }
                            cursorNum.close();
                        }

                    }
                    cursor.close();
                }
                break;
        }
    }
}
