/*
 * Runs a money transfer to a bank account in three network steps, driven by the transfer button.
 * proses checks the account number, fills the shared BankTransferRequest and asks KasproClass for
 * an inquiry; on success it keeps the order id and fee and calls inqToSerpul, which sends an
 * inquiry transaction to the app's API. When that succeeds, payment shows a confirmation dialog
 * with a PIN field, and its send button posts the payment and opens the success screen. The bank
 * comes from a Fragment_Dialog_Banks picker, order_id and the spinner are shared across steps, and
 * the pending Retrofit call is cancelled when the view is destroyed.
 */
package irs.mobile.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.Appfunction;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.kaspro.KasproClass;
import irs.mobile.app.kaspro.TransferBankSuccess;
import irs.mobile.app.kaspro.fragment.Fragment_Dialog_Banks;
import irs.mobile.app.kaspro.model.BankTransferRequest;
import irs.mobile.app.kaspro.model.Banks;
import irs.mobile.app.kaspro.model.TransferBankResult;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_kirimuang_kebank extends Fragment {
    private View Fview;
    /**
     * Gate checked by proses; it starts at 0 in onCreateView and is set back to 0 after a
     * successful payment.
     */
    private Integer mState;
    /**
     * Selected bank; until the picker returns one, it is the empty Banks made in onCreateView, and
     * its code and name go into the request as they stand.
     */
    private Banks mbanks;

    KasPro kasProAccount;
    /**
     * One request object reused across attempts; proses overwrites amount, sku, bank name and
     * account, and a successful inquiry adds account_name.
     */
    BankTransferRequest trfreq;
    KasproClass kasproClass;

    @BindView(R.id.txt_bank)
    EditText txtBank;
    @BindView(R.id.txt_norek)
    EditText txtNorek;
    @BindView(R.id.txt_nama_rekening)
    EditText txtNamaRekening;
    @BindView(R.id.view_nama_rekening)
    LinearLayout viewNamaRekening;
    @BindView(R.id.txt_jumlah)
    EditText txtJumlah;
    @BindView(R.id.txt_catatan)
    EditText txtCatatan;

    @BindView(R.id.btn_trf)
    Button btnTrf;

    @BindView(R.id.lay_inq)
    LinearLayout layInq;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Spinner shown by proses and dismissed by inqToSerpul's callbacks, so it stays open across
     * both inquiry calls.
     */
    AlertDialog alertDialog;
    Dialog dialog_info = null;
    /**
     * Holds only the most recently enqueued call, which is the one onDestroyView cancels.
     */
    private Call<CallbackTrxpulsaPPOB> mCallbackTrxpulsaPPOB = null;


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragmentkirimuangbank, container, false);
        mState = 0;
        kasProAccount = SharePref.getInstance().getKasproAccount();
        mbanks = new Banks();
        // KasproClass gets both context and activity; here it runs the bank inquiry and shows its
        // failure dialogs.
        kasproClass = new KasproClass(getContext(), getActivity());
        trfreq = new BankTransferRequest();
        initcomponent();
        // Views are bound only here, after initcomponent, so initcomponent must not touch any
        // @BindView field; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, Fview);
        return Fview;
    }

    /**
     * Order id from the successful Kaspro inquiry; inqToSerpul sends it as the target and the PIN
     * step pays against it.
     */
    String order_id = "";

    /**
     * Starts the transfer when the button is tapped and mState is 0; the inquiry result is handled
     * asynchronously in the two lambdas.
     */
    @OnClick(R.id.btn_trf)
    void proses(){
        // An empty account number ends the tap silently, with no message.
        if(txtNorek.getText().toString().isEmpty()) return;
        if(mState == 0){
            alertDialog = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
            alertDialog.setMessage("Mohon tunggu...");
            alertDialog.show();
            // Amount is copied as typed; it is not checked here, though payment later parses it
            // with Double.valueOf.
            trfreq.amount = txtJumlah.getText().toString();
            trfreq.sku = mbanks.bank_code;
            trfreq.bank_name = mbanks.bank_name;
            trfreq.bank_account = txtNorek.getText().toString();
            kasproClass.KirimUanng_Bank_INQ(trfreq, inq -> {
                // An HTTP error gives no inq, and is told as the failure below.
                if(inq != null && inq.success){
                    trfreq.account_name = inq.data.bank_accountname;
                    // fee and admin must be integer strings; for example, fee "6500" and admin
                    // "1000" give byTrf 7500, passed on as the text "7500".
                    int byTrf = Integer.parseInt(inq.resp.fee) + Integer.parseInt(inq.resp.admin);
                    order_id = inq.resp.order_id;
                    // The spinner stays open here, because inqToSerpul's callbacks dismiss it.
                    inqToSerpul(inq.resp.order_id, inq.data.bank_accountname, String.valueOf(byTrf));
                }else{
                    alertDialog.dismiss();
                    if(inq != null && inq.msg != null){
                        // This one server message is replaced by a local wrong-account text, and
                        // any other message is shown as sent.
                        if(inq.msg.equals("INVALID CREDIT ACCOUNT")){
                            kasproClass.infoGagal("Nomor rekening yg anda masukkan salah");
                        }else {
                            kasproClass.infoGagal(inq.msg);
                        }
                    }else{
                        kasproClass.infoGagal("Terjadi kesalahan");
                    }
                }
            }, e -> {
                // Path for a failed request: the spinner is closed, the cause is only logged, and
                // a general message is shown.
                alertDialog.dismiss();
                Log.v("TRF", String.valueOf(e.getMessage()));
                kasproClass.infoGagal("Terjadi kesalahan");
            });
        }
    }

    private void showViewName(Boolean show){
        if(show){
            viewNamaRekening.setVisibility(View.VISIBLE);
        }else {
            viewNamaRekening.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the inquiry transaction (jenistrx "5") to the app API with the Kaspro order id as
     * target, and on success opens the PIN confirmation with the account name and fee. Its first
     * parameter receives the order id from proses, and a missing or failed response ends the flow
     * with a warning.
     */
    private void inqToSerpul(String norek, final String nama, String edminFee){
        // Each call builds a fresh transaction id from "IRS9" plus Appfunction.ambilidtrx().
        String idTrx = "IRS9" + Appfunction.ambilidtrx();
        API api =	RestAdapter.createAPI();
        TransactionPulsaPPOB ppob = new TransactionPulsaPPOB();
        ppob.app_code = SharePref.getInstance().getServer_id();
        ppob.jenistrx = "5";
        // Needs a signed-in Firebase user; getCurrentUser() returning null would throw here.
        ppob.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ppob.idtrx = idTrx;
        ppob.tujuan = norek;
        ppob.kodeproduk = "TRFBANK";
        ppob.pin = "*";
        // The hash covers the id, target, the "*" pin and the product code in that order; the char
        // '*' joins the string as "*".
        ppob.hash = Appfunction.md5(idTrx + norek + '*' + "TRFBANK");

        mCallbackTrxpulsaPPOB = api.inqToken(ppob);
        mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
            @Override
            public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                CallbackTrxpulsaPPOB resp = response.body();
                // Dismissing before the body check closes the proses spinner on every outcome.
                alertDialog.dismiss();
                if (resp != null) {
                    if (resp.success) {
                        payment(nama, edminFee);
                    } else {
                        infoGagal(resp.msg);
                    }
                }else {
                    infoGagal("Error tidak dikenal, hubungi customer service");
                }
            }

            @Override
            public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                alertDialog.dismiss();
                // A call cancelled by onDestroyView also reaches onFailure, and isCanceled keeps
                // it from opening a dialog for a view that is gone.
                if(!call.isCanceled()) infoGagal(t.getMessage());
            }
        });
    }

    /**
     * Shows the confirmation with PIN entry and, on Kirim, sends the payment transaction (jenistrx
     * "6") and opens TransferBankSuccess with a receipt. The local builder and the later spinner
     * shadow the alertDialog field.
     */
    private void payment(final String nama, final String byTrf){
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View viewpin = inflater.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) viewpin.findViewById(R.id.txtpindialog);
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View title  = inflater.inflate(R.layout.titledialog, null);
        LinearLayout header_title = title.findViewById(R.id.header);
        header_title.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        alertDialog.setCustomTitle(title);
        // Commas are removed so Double.valueOf can read the fee; for example, "7,500" becomes
        // "7500".
        String val = byTrf.replace(",", "");
        // txtJumlah must parse as a Double; for amount 100000 and fee 7500 the total shown is
        // 107500, and each value goes through Tools.getFormattedPrice.
        String format = "Bank:\n" +mbanks.bank_name + "\nNo Rekening:\n" + txtNorek.getText().toString()+ "\nNama:\n"+
                nama + "\nJumlah:\nRp. "+ Tools.getFormattedPrice(Double.valueOf(txtJumlah.getText().toString()),getActivity()) +
                "\nBiaya:\nRp. "+Tools.getFormattedPrice(Double.valueOf(val), getActivity()) +
                "\nTotal:\nRp. " + Tools.getFormattedPrice( Double.valueOf(txtJumlah.getText().toString()) + Double.valueOf(val),getActivity());
        alertDialog.setTitle("Konfirmasi")
                .setMessage(format)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(viewpin)
                .setPositiveButton("Kirim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final String pin = userInputDialogEditText.getText().toString();
                        // A new spinner local to this click; the payment callbacks dismiss this
                        // one, not the field.
                        final android.app.AlertDialog alertDialog = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                        alertDialog.setMessage("Mohon tunggu...");
                        alertDialog.show();
                        BaseApp.getInstance().saveCustomLogEvent("PAY_PPOB","PRODUK","TRFBANK");
                        String idTrx = "IRS-9" + Appfunction.ambilidtrx();
                        API api =	RestAdapter.createAPI();
                        TransactionPulsaPPOB ppob = new TransactionPulsaPPOB();
                        ppob.app_code = SharePref.getInstance().getServer_id();
                        ppob.jenistrx = "6";
                        ppob.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                        ppob.idtrx = idTrx;
                        // The target is the shared order_id from proses, not the account number.
                        ppob.tujuan = order_id;
                        ppob.kodeproduk = "TRFBANK";
                        // The PIN is read as typed and sent, so an empty field sends an empty PIN.
                        ppob.pin = pin;
                        // md5 is applied twice over the id, order id, PIN and product code,
                        // concatenated in that order.
                        ppob.hash = Appfunction.md5(Appfunction.md5(idTrx + order_id  + pin + "TRFBANK"));

                        // Replaces the stored call, so onDestroyView cancels the payment rather
                        // than the finished inquiry.
                        mCallbackTrxpulsaPPOB = api.inqToken(ppob);
                        mCallbackTrxpulsaPPOB.enqueue(new Callback<CallbackTrxpulsaPPOB>() {
                            @Override
                            public void onResponse(Call<CallbackTrxpulsaPPOB> call, Response<CallbackTrxpulsaPPOB> response) {
                                CallbackTrxpulsaPPOB resp = response.body();
                                alertDialog.dismiss();
                                if (resp != null) {
                                    if (resp.success) {
                                        // The sender name is the Firebase display name, or the
                                        // reseller profile name when no user is signed in.
                                        String namaPengirim = FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance().getCurrentUser().getDisplayName() : BaseApp.getInstance().profilereseller.nama;
                                        // Set back to 0 so the form can start another transfer.
                                        mState = 0;
                                        TransferBankResult bankResult = new TransferBankResult();
                                        bankResult.bank = mbanks.bank_name;
                                        bankResult.reff = order_id;
                                        bankResult.nomor_rekeking = txtNorek.getText().toString() ;
                                        bankResult.nama_rekening = nama;
                                        // Receipt values are recomputed from the form fields and
                                        // the cleaned fee, so they match what the confirmation
                                        // showed.
                                        bankResult.waktu = Tools.getFormattedDateTimeIndonesia(new Date());
                                        bankResult.pengirim = "-";
                                        bankResult.namapengirim = namaPengirim;
                                        bankResult.jumlah = Tools.getFormattedPrice( Double.valueOf(txtJumlah.getText().toString()),getActivity());
                                        bankResult.biaya = Tools.getFormattedPrice(Double.valueOf(val), getActivity());
                                        bankResult.total = Tools.getFormattedPrice( Double.valueOf(txtJumlah.getText().toString()) + Double.valueOf(val),getActivity());
                                        TransferBankSuccess.navigate(getActivity(), bankResult);
                                    } else {
                                        infoGagal(resp.msg);
                                    }
                                }else {
                                    infoGagal("Error tidak dikenal, hubungi customer service");
                                }
                            }

                            @Override
                            public void onFailure(Call<CallbackTrxpulsaPPOB> call, Throwable t) {
                                alertDialog.dismiss();
                                if(!call.isCanceled()) infoGagal(t.getMessage());
                            }
                        });
                    }
                }).setNegativeButton("Batal",
                new DialogInterface.OnClickListener() {
                    // Empty handler: the AlertDialog closes itself when a button is pressed, so
                    // Batal only dismisses.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        // The window animation is set after create and before show, so it applies when the dialog
        // opens.
        alert.getWindow().setWindowAnimations(R.style.dialog_animation);
        alert.show();
        viewpin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear));
        // The close control in the custom title dismisses the dialog the same way Batal does.
        MaterialRippleLayout ripclose = title.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
    }


    @OnClick(R.id.txt_bank)
    void showbank(){
        showDialogBanks();
    }

    /**
     * Adds the bank picker over the activity content with a back-stack entry, so dismissFragment
     * can remove it by popping.
     */
    private void showDialogBanks() {
        fragmentManager = getActivity().getSupportFragmentManager();
        final Fragment_Dialog_Banks fragment = new Fragment_Dialog_Banks();
        // Request code 0 is passed back in sendResult, but it is not checked there.
        fragment.setRequestCode(0);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // commit() only schedules the transaction, so the callbacks set just below are in place
        // before the picker is shown.
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();

        ((Fragment_Dialog_Banks) fragment).setOnCallbackResult(new Fragment_Dialog_Banks.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Banks obj) {
                // The field text and mbanks are updated together, so the next proses uses the
                // chosen bank's code and name.
                txtBank.setText(obj.bank_name);
                mbanks = obj;
            }
        });

        ((Fragment_Dialog_Banks) fragment).setOnCallbackDismiss(new Fragment_Dialog_Banks.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Pops the latest back-stack entry, which is the picker added by showDialogBanks; it returns
     * false without popping when no picker was ever opened or there are no fragments.
     */
    private boolean dismissFragment() {
        if(fragmentManager == null) return false;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) return false;

        fragmentManager.popBackStack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling sends the pending callback to onFailure with isCanceled true, so no dialog is
        // built after the view is gone.
        if (mCallbackTrxpulsaPPOB != null) mCallbackTrxpulsaPPOB.cancel();
        // Clears every @BindView field, so any later callback that touches them sees null.
        unbinder.unbind();
    }

    /**
     * Builds and shows a one-button warning; both callbacks only dismiss, and the window is made
     * transparent so the layout's own background shows.
     */
    private void infoGagal(String pesan){
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Informasi", pesan, "OK", null, R.drawable.img_about, new CallbackDialog() {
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
    private void initcomponent(){
    }

}
