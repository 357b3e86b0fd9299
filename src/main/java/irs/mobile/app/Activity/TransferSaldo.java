/*
 * Sends balance from the current account to another account given by its id, optionally prefilled
 * from a Downline passed in the launch intent. ButterKnife binds the form fields in onCreate, and
 * the transfer button opens a confirmation dialog that also asks for the PIN. Confirming encrypts
 * the PIN and builds a TransferRequest carrying an MD5-based hash over the form values and the raw
 * PIN. It then hands the request to IRS, whose callbacks show the outcome.
 */
package irs.mobile.app.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.Appconfig;
import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.model.Downline;
import irs.mobile.app.model.request.TransferRequest;
import irs.mobile.app.utils.AES256EncryptUtil;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class TransferSaldo extends AppCompatActivity {

    /**
     * Accepts any Context; the downline may be null, which leaves the form empty.
     */
    public static void navigate(Context appcompatActivity, Downline downline) {
        Intent i = new Intent(appcompatActivity, TransferSaldo.class);
        i.putExtra(EXTRA_OBJECT, downline);
        appcompatActivity.startActivity(i);
    }

    /**
     * Key that navigate and onCreate share for the Downline extra.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    @BindView(R.id.txt_norek)
    EditText txtNorek;
    @BindView(R.id.btn_kontak)
    ImageView btnKontak;
    @BindView(R.id.txt_nama_rekening)
    EditText txtNamaRekening;
    @BindView(R.id.txt_jumlah)
    EditText txtJumlah;
    @BindView(R.id.btn_trf)
    Button btnTrf;
    Downline downline;


    /**
     * Built in onCreate with this activity, and used both to send the transfer and to show its
     * result or failure.
     */
    IRS irs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_saldo);
        // Must run after setContentView and before any bound field is used, otherwise those fields
        // are still null.
        ButterKnife.bind(this);

        irs = new IRS(this,this);
        // Read back as a Serializable, so the Downline must have been put in as one; a missing
        // extra gives null and the empty-form branch below.
        downline = (Downline) getIntent().getSerializableExtra(EXTRA_OBJECT);

        initToolbar();

        // With a downline, the account id and name are filled in and focus goes to the amount;
        // without one, focus starts on the account id.
        if (downline != null){
            txtNorek.setText(downline.idreseller);
            txtNamaRekening.setText(downline.namareseller);
            txtJumlah.requestFocus();
        }else{
            txtNorek.requestFocus();
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Transfer Saldo");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }

    /**
     * TransferSaldo_ViewBinding calls this through a debouncing click listener on btn_trf.
     */
    @OnClick(R.id.btn_trf)
    void tranferreq(){

        final LayoutInflater layoutInflater = LayoutInflater.from(TransferSaldo.this);
        // Inflated with a null parent because it becomes the dialog's content view; the PIN field
        // is looked up inside it.
        View promptUserInputDialogView = layoutInflater.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = promptUserInputDialogView
                .findViewById(R.id.txtpindialog);
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TransferSaldo.this);
        View dialogview = layoutInflater.inflate(R.layout.titledialog, null);
        builder.setCancelable(true).setMessage("Yakin akan tranfer?")
                .setIcon(R.drawable.ic_info_black_24dp).setView(promptUserInputDialogView)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Runs when Yes is tapped, and reads the form fields and the PIN at that
                    // moment, not when the dialog opened.
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        try {

                            // The typed PIN is AES-encrypted with Appconfig.KEY_ENC before it goes
                            // into the request.
                            String encPin = AES256EncryptUtil.encryptAES256(userInputDialogEditText.getText().toString(), Appconfig.KEY_ENC);

                            TransferRequest transferRequest = new TransferRequest();
                            transferRequest.iddownline = txtNorek.getText().toString();
                            transferRequest.jumlah = txtJumlah.getText().toString();
                            transferRequest.pin = encPin;
                            // The hash is MD5 applied twice to the account id, the amount and the
                            // plain PIN joined in that order with a fixed suffix. For example, id
                            // A, amount 10000 and PIN P give md5(md5("A10000P" + suffix)).
                            transferRequest.hash = Appfunction.md5(Appfunction.md5(txtNorek.getText().toString()+txtJumlah.getText().toString()+userInputDialogEditText.getText().toString()+"mantap"));

                            irs.TransferBalance(transferRequest, new IRS.Trx_GenereteResponse() {
                                @Override
                                public void onTaskComplete(CallBackGeneral callBackGeneral) {
                                    // The server reply is handed to irs.responseGeneral to
                                    // display.
                                    irs.responseGeneral(callBackGeneral);
                                }
                            }, new IRS.Trx_onFailure() {
                                @Override
                                public void onTaskComplete(Throwable throwable) {
                                    // A failed call shows the throwable's message through
                                    // irs.infoGagal.
                                    irs.infoGagal(throwable.getMessage());
                                }
                            });

                        } catch (Exception e) {
                            // Any exception thrown while encrypting, building or sending the
                            // request is only printed, and the user sees no message.
                            e.printStackTrace();
                        }

                    }
                })
                .setNegativeButton("No", null);
        // The "No" button has a null listener, so it only closes the dialog. The window animation
        // is set before show so that it applies when the dialog opens.
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        alertDialog.show();
        // The PIN view slides up once the dialog is visible.
        promptUserInputDialogView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_up_linear));
        MaterialRippleLayout btnClose = (MaterialRippleLayout) dialogview.findViewById(R.id.ripclose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }



    /**
     * Home goes back and any other item shows its title as a toast; in both cases the item still
     * goes on to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
