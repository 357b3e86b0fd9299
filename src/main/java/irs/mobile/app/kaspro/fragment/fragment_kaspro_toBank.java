/*
 * Runs a bank transfer from a KasPro account in two phases over one shared BankTransferRequest,
 * trfreq. Tapping the transfer button triggers an inquiry through KasproClass.Bank_INQ using the
 * picked bank and account number. A successful inquiry returns the holder's name and service fee,
 * which payment() shows in a confirmation dialog with a PIN field. Confirming encrypts the PIN and
 * calls Bank_PAY; success opens the success screen and finishes the activity, while failures show
 * dialogs. The bank comes from a Fragment_Dialog_Banks picker whose result replaces mbanks, so a
 * bank should be picked before the inquiry.
 */
package irs.mobile.app.kaspro.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallbackBankTrfpay;
import irs.mobile.app.connection.callbacks.CallbackBanktrfINQ;
import irs.mobile.app.kaspro.KasproClass;
import irs.mobile.app.kaspro.TransferBankSuccess;
import irs.mobile.app.kaspro.model.BankTransferRequest;
import irs.mobile.app.kaspro.model.Banks;
import irs.mobile.app.kaspro.model.TransferBankResult;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.utils.AES256EncryptUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.Date;
import java.util.List;

public class fragment_kaspro_toBank extends Fragment implements View.OnClickListener{
    private EditText txt_bank;
    LinearLayout linearLayout_nama_rekening;
    private EditText txt_nama_rekening;
    KasPro kasProAccount;

    /**
     * inq only sends an inquiry while this is 0; onCreateView and a successful payment both set it
     * to 0.
     */
    private Integer mState;
    /**
     * Starts as a fresh Banks, so bank_code and bank_name stay at that object's defaults until the
     * picker's sendResult replaces it.
     */
    private Banks mbanks;

    private int post_total = 0;
    private int failed_page = 0;
    private View Fview;
    private View parent_view;

    Unbinder unbinder;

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

    KasproClass kasproClass;
    /**
     * One request object carries both phases, so fields set during the inquiry, such as bank_name
     * and account_name, are still set when the payment is sent.
     */
    BankTransferRequest trfreq;

    /**
     * Stays null until showDialogBanks runs, which is why dismissFragment checks it first.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_kaspro_to_bank,container, false);
        parent_view = getActivity().findViewById(android.R.id.content);
        mState = 0;

        kasProAccount = SharePref.getInstance().getKasproAccount();

        mbanks = new Banks();

        // Fills the @BindView fields and routes btn_trf clicks to inq; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, Fview);
        kasproClass = new KasproClass(getContext(),getActivity());
        trfreq = new BankTransferRequest();
        initcomponent();
        return Fview;
    }

    private void showViewName(Boolean show){
        if (show){
            viewNamaRekening.setVisibility(View.VISIBLE);
        }else{
            viewNamaRekening.setVisibility(View.GONE);
        }
    }

    private void initcomponent(){
        txt_bank = (EditText) Fview.findViewById(R.id.txt_bank);
        txt_nama_rekening = (EditText) Fview.findViewById(R.id.txt_nama_rekening);
        txt_bank.setOnClickListener(this);
    }

    /**
     * Takes the holder name and fee string from a successful inquiry. Commas are stripped from the
     * fee before parsing, so "6,500" becomes 6500.0, and the total adds it to the typed amount:
     * 100000 + 6500 = 106500. The amount text must parse as a number, or Double.valueOf throws
     * while the message is being built.
     */
    private void payment(String nama_rekening,String biayatransfer){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) view.findViewById(R.id.txtpindialog);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        View customTitleView = inflater.inflate(R.layout.titledialog,null);
        dialogBuilder.setCustomTitle(customTitleView);
        String a = biayatransfer.replace(",","");
        dialogBuilder.setTitle("Konfirmasi")
                .setMessage("Konfirmasi Transfer\n"+
                        "Bank:\n"+mbanks.bank_name+"\n"+
                        "No Rekening:\n"+txtNorek.getText()+"\n"+
                        "Nama:\n"+nama_rekening+"\n"+
                        "Jumlah:\nRp. "+ Tools.getFormattedPrice(Double.valueOf(txtJumlah.getText().toString()),getActivity())+"\n"+
                        "Biaya:\nRp. "+ Tools.getFormattedPrice(Double.valueOf(a),getActivity())+"\n"+
                        "Total:\nRp. "+ Tools.getFormattedPrice(Double.valueOf(txtJumlah.getText().toString())+Double.valueOf(a),getActivity()))
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(view)
                .setPositiveButton("Kirim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            String pin = userInputDialogEditText.getText().toString();

                            String secret_key = "YOUR_SECRET_KEY";

                            // The PIN typed in the dialog is AES-256 encrypted with secret_key
                            // before it goes into the request.
                            pin = AES256EncryptUtil.encryptAES256(pin,secret_key);

                            // This local KasproClass shadows the field, and both payment callbacks
                            // use it to show their dialogs.
                            KasproClass kasproClass = new KasproClass(getActivity(),getActivity());
                            // Amount, bank code and account are reapplied from the current inputs;
                            // account_name from the inquiry is left as it is.
                            trfreq.amount = txtJumlah.getText().toString();
                            trfreq.sku = mbanks.bank_code;
                            trfreq.bank_account = txtNorek.getText().toString();
                            trfreq.pin = pin;
                            trfreq.msisdn = "081";

                            kasproClass.Bank_PAY(trfreq, new KasproClass.onBankPayResp() {
                                @Override
                                public void onTaskComplete(CallbackBankTrfpay trfpay) {
                                    // An HTTP error gives no body: the payment may have gone through.
                                    if (trfpay == null) {
                                        kasproClass.infoGagalX("Koneksi gagal. Periksa riwayat transaksi sebelum mencoba lagi.","Transfer Dana Gagal", R.drawable.img_transfer_gagal);
                                        return;
                                    }
                                    if (trfpay.success){
                                        mState = 0;

                                        TransferBankResult result = new TransferBankResult();
                                        result.bank = mbanks.bank_name;
                                        // The server's response_id becomes the reference shown on
                                        // the success screen.
                                        result.reff = trfpay.data.response_id;
                                        result.nomor_rekeking = txtNorek.getText().toString();
                                        result.nama_rekening = nama_rekening;
                                        result.waktu = Tools.getFormattedDateTimeIndonesia(new Date());
                                        result.pengirim = kasProAccount.phone;
                                        result.namapengirim = kasProAccount.accountname;
                                        result.jumlah = Tools.getFormattedPrice(Double.valueOf(txtJumlah.getText().toString()),getActivity());
                                        result.biaya = Tools.getFormattedPrice(Double.valueOf(a),getActivity());
                                        result.total = Tools.getFormattedPrice(Double.valueOf(txtJumlah.getText().toString())+Double.valueOf(a),getActivity());

                                        BaseApp.getInstance().saveCustomLogEvent("BANK_TRANSFER", "BANK", mbanks.bank_name);
                                        TransferBankSuccess.navigate(getActivity(),result);
                                        // The hosting activity is closed right after the success
                                        // screen is launched, so Back does not return to a
                                        // filled-in form.
                                        getActivity().finish();

                                        showViewName(false);
                                    } else {
                                        // A failure message containing "mencukupi" gets the
                                        // insufficient-funds dialog; any other message is shown as
                                        // the server sent it.
                                        if (trfpay.msg.contains("mencukupi")){
                                            kasproClass.infotidakcukup("Dana tidak mencukupi.");
                                        } else {
                                            kasproClass.infoGagalX(trfpay.msg,"Transfer Dana Gagal", R.drawable.img_transfer_gagal);
                                        }
                                    }
                                }
                            }, new KasproClass.kaspro_onFailure() {
                                @Override
                                public void onTaskComplete(Throwable t) {
                                    kasproClass.infoGagalX("Koneksi gagal. Periksa riwayat transaksi sebelum mencoba lagi.","Transfer Dana Gagal", R.drawable.img_transfer_gagal);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        final AlertDialog dialog = dialogBuilder.create();
        // The window exists once create() returns, so the animation is set between create and
        // show.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        Animation slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear);
        view.startAnimation(slide_up);

        // The close control in the custom title only dismisses the dialog; no request is sent.
        MaterialRippleLayout rippleLayout = (MaterialRippleLayout) customTitleView.findViewById(R.id.ripclose);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_trf)
    void inq(){
        // An empty account number or amount does nothing, so no inquiry is sent.
        if (txtNorek.getText().toString().isEmpty() || txtJumlah.getText().toString().isEmpty()) return;

        if (mState == 0){
            trfreq.amount = txtJumlah.getText().toString();
            trfreq.sku = mbanks.bank_code;
            trfreq.bank_name = mbanks.bank_name;
            trfreq.bank_account = txtNorek.getText().toString();

            kasproClass.Bank_INQ(trfreq, new KasproClass.onBankInqResp() {
                @Override
                public void onTaskComplete(CallbackBanktrfINQ inq) {
                    if (inq == null) {
                        kasproClass.infoGagal("Koneksi gagal, silakan coba lagi");
                        return;
                    }
                    if (inq.success){
                        // Saving the verified holder name in trfreq carries it into the later
                        // Bank_PAY request.
                        trfreq.account_name = inq.data.bank_accountname;
                        payment(inq.data.bank_accountname,inq.data.service_fee);
                    } else {
                        // Every unsuccessful inquiry is reported as a wrong account number,
                        // whatever the server's message.
                        kasproClass.infoGagal("Nomor rekening yg anda masukkan salah");
                    }
                }
            }, new KasproClass.kaspro_onFailure() {
                @Override
                public void onTaskComplete(Throwable t) {
                    // Throwable.getMessage() can be null, so the throwable itself is logged.
                    Log.v("TRF","Inquiry failed",t);
                    kasproClass.infoGagal("Koneksi gagal, silakan coba lagi");
                }
            });

            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Only txt_bank is registered with this listener, so other IDs fall through without
        // action.
        switch (view.getId()){
            case R.id.txt_bank:
                showDialogBanks();
                break;
        }
    }

    private void showDialogBanks() {
        fragmentManager = getActivity().getSupportFragmentManager();

        Fragment_Dialog_Banks dialogBanks = new Fragment_Dialog_Banks();
        // The request code 0 comes back in sendResult, where it is not read.
        dialogBanks.setRequestCode(0);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // The picker is layered over the activity's content view and put on the back stack, so
        // popBackStack in dismissFragment or the Back key removes it.
        transaction.add(android.R.id.content, dialogBanks).addToBackStack(null).commit();
        // commit() only schedules the transaction, so the callbacks are registered before the
        // picker can answer.
        dialogBanks.setOnCallbackResult(new Fragment_Dialog_Banks.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Banks obj) {
                // The chosen bank's name is shown in the field, and the whole Banks object becomes
                // mbanks for the next inquiry.
                txt_bank.setText(obj.bank_name);
                mbanks = obj;
            }
        });
        dialogBanks.setOnCallbackDismiss(new Fragment_Dialog_Banks.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Returns false when the picker was never opened or no fragments are attached. Otherwise it
     * pops the picker's back-stack entry and returns true.
     */
    private boolean dismissFragment(){
        if (fragmentManager == null) return false;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) return false;
        fragmentManager.popBackStack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; ButterKnife's binding throws if it is
        // unbound a second time.
        unbinder.unbind();
    }
}
