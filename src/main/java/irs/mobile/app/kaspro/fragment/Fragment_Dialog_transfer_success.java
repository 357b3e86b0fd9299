/*
 * Shows a receipt for a completed transfer, with date, reference id, name, phone and amount taken
 * from a CallbackKasproTransferINQ. setData must run before the view is created, because
 * initcomponent reads the object back from the arguments Bundle rather than from the field.
 * Without arguments, getArguments() returns null and initcomponent throws. The button with id fab
 * only calls the registered CallbackDismiss and never closes the dialog itself.
 */
package irs.mobile.app.kaspro.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallbackKasproTransferINQ;

public class Fragment_Dialog_transfer_success extends DialogFragment {
    private View root_view;
    TextView txt_date;
    TextView txt_res_id;
    TextView txt_nama;
    TextView txt_phone;
    TextView txt_amount;
    CallbackKasproTransferINQ mdata;


    public void setData(CallbackKasproTransferINQ obj) {
        // The field is set here, but initcomponent overwrites it from the arguments.
        mdata=obj;
        // Kept in the arguments too, so a dialog the system recreates shows the same receipt.
        Bundle args = new Bundle();
        args.putSerializable("data", obj);
        // setArguments must be called before the fragment is added, so setData belongs before the
        // transaction.
        setArguments(args);
    }

    public void setOnCallbackDismiss(CallbackDismiss callback) {
        callbackDismiss = callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.dialog_transfer_success, container, false);
        View button = root_view.findViewById(R.id.fab);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is handed to the caller; with no callback set, the button does nothing.
                dismissDialog();
            }
        });

        initcomponent();
        return root_view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initcomponent() {
        txt_date = root_view.findViewById(R.id.txt_date);
        txt_res_id = root_view.findViewById(R.id.txt_res_id);
        txt_nama = root_view.findViewById(R.id.txt_nama);
        txt_phone = root_view.findViewById(R.id.txt_phone);
        txt_amount = root_view.findViewById(R.id.txt_amount);

        // Reading from the arguments means a recreated fragment rebuilds the same receipt from its
        // saved Bundle.
        mdata = (CallbackKasproTransferINQ) getArguments().getSerializable("data");
        // Null fields appear as empty text, because TextView.setText treats null as an empty
        // string.
        txt_date.setText(mdata.date);
        txt_res_id.setText(mdata.res_id);
        txt_nama.setText(mdata.name);
        txt_phone.setText(mdata.phone);
        txt_amount.setText(mdata.amount);
    }


    // Dismiss
    public CallbackDismiss callbackDismiss;

    private void dismissDialog() {
        if (callbackDismiss != null) {
            callbackDismiss.dismiss();
        }
    }

    public interface CallbackDismiss {
        public void dismiss();
    }


}
