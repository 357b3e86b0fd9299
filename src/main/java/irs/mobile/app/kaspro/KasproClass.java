/*
 * Wraps the app's e-wallet REST calls. Each request method builds a Retrofit call through
 * RestAdapter.createAPI() and enqueues it, then hands the parsed body to a caller-supplied
 * functional callback, or the Throwable to a kaspro_onFailure. All request methods except
 * KirimUanng_Bank_INQ show a non-cancelable spinner first and dismiss it in both outcomes. Several
 * calls also send the server id from SharePref and the signed-in Firebase user's uid. The info*
 * methods build, style and show result dialogs, storing each in dialog_info, and responseGeneral
 * chooses between the success and failure dialogs.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackKasproLogin;
import irs.mobile.app.connection.callbacks.CallbackBankTrfpay;
import irs.mobile.app.connection.callbacks.CallbackBanktrfINQ;
import irs.mobile.app.connection.callbacks.CallbackKasproTransferINQ;
import irs.mobile.app.kaspro.model.BankTransferRequest;
import irs.mobile.app.kaspro.model.LoginKasproModel;
import irs.mobile.app.kaspro.model.MerchantInquiryResponse;
import irs.mobile.app.kaspro.model.MerchantPaymentRequest;
import irs.mobile.app.model.SendOTPModel;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KasproClass{
    /**
     * Context from which every progress dialog is built; LoginKaspro passes itself here.
     */
    private Context context;
    /**
     * Holds the most recently built info dialog; each click handler dismisses the dialog passed to
     * it.
     */
    Dialog dialog_info = null;
    /**
     * Activity the result dialogs are built for; infosukses finishes it and infotidakcukup
     * navigates away from it.
     */
    private Activity activity;





    /**
     * Stores both references as given without any check; nothing else is prepared until a request
     * or dialog method runs.
     */
    public KasproClass(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Receives the parsed transfer payment body, which Retrofit leaves null when the HTTP status
     * is not 2xx.
     */
    @FunctionalInterface
    public interface onBankPayResp{
        void onTaskComplete(CallbackBankTrfpay result);
    }

    /**
     * Posts the transfer request to BANK_PAY. Either callback may be null and is then skipped, but
     * the spinner is dismissed in both outcomes.
     */
    public void Bank_PAY(BankTransferRequest bankTransferRequest,onBankPayResp bankTrfpay,kaspro_onFailure kaspro_onFailure){
        // Non-cancelable, so the user cannot close the spinner and act again while the request is
        // in flight; only the two Retrofit callbacks close it.
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        Call<CallbackBankTrfpay> callbackCall = api.BANK_PAY(bankTransferRequest);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, which is what lets them dismiss the dialog and touch UI
        // directly.
        callbackCall.enqueue(new Callback<CallbackBankTrfpay>() {
            @Override
            public void onResponse(Call<CallbackBankTrfpay> call, Response<CallbackBankTrfpay> response) {
                progressDialog.dismiss();
                // response.body() is passed on even when null, so the receiving callback has to
                // check it.
                if(bankTrfpay!=null){
                    bankTrfpay.onTaskComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<CallbackBankTrfpay> call, Throwable t) {
                progressDialog.dismiss();
                if(kaspro_onFailure!=null){
                    kaspro_onFailure.onTaskComplete(t);
                }
            }
        });
    }



    /**
     * Shared by both bank inquiry methods; result is null for a non-2xx response.
     */
    @FunctionalInterface
    public interface onBankInqResp{
        void onTaskComplete(CallbackBanktrfINQ result);
    }

    /**
     * Same request shape as Bank_INQ but sent to KirimUang_BANK_INQ and with no progress dialog,
     * so the caller owns any busy indicator; null callbacks are skipped.
     */
    public void KirimUanng_Bank_INQ(BankTransferRequest bankTransferRequest,onBankInqResp onBankInqResp,kaspro_onFailure kaspro_onFailure){


        API api = RestAdapter.createAPI();
        Call<CallbackBanktrfINQ> callbackCall = api.KirimUang_BANK_INQ(bankTransferRequest);
        callbackCall.enqueue(new Callback<CallbackBanktrfINQ>() {
            @Override
            public void onResponse(Call<CallbackBanktrfINQ> call, Response<CallbackBanktrfINQ> response) {

                if(onBankInqResp!=null){
                    onBankInqResp.onTaskComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<CallbackBanktrfINQ> call, Throwable t) {
                if(kaspro_onFailure!=null){
                    kaspro_onFailure.onTaskComplete(t);
                }
            }
        });
    }

    /**
     * Inquiry sent to BANK_INQ with the spinner shown for its whole duration; the reply goes to
     * onBankInqResp and transport errors go to kaspro_onFailure, each only if non-null.
     */
    public void Bank_INQ(BankTransferRequest bankTransferRequest,onBankInqResp onBankInqResp,kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        Call<CallbackBanktrfINQ> callbackCall = api.BANK_INQ(bankTransferRequest);
        callbackCall.enqueue(new Callback<CallbackBanktrfINQ>() {
            @Override
            public void onResponse(Call<CallbackBanktrfINQ> call, Response<CallbackBanktrfINQ> response) {
                progressDialog.dismiss();
                if(onBankInqResp!=null){
                    onBankInqResp.onTaskComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<CallbackBanktrfINQ> call, Throwable t) {
                progressDialog.dismiss();
                if(kaspro_onFailure!=null){
                    kaspro_onFailure.onTaskComplete(t);
                }
            }
        });
    }



    /**
     * Reply to a merchant payment; it reuses the CallbackKasproTransferINQ shape.
     */
    @FunctionalInterface
    public interface  onPaymentResponse{
        void onTaskComplete(CallbackKasproTransferINQ result);
    }
    /**
     * Posts the merchant payment request; both callbacks are null-checked, and the spinner is
     * dismissed before either runs.
     */
    public void merchant_payment(MerchantPaymentRequest merchantPaymentRequest,onPaymentResponse onPaymentResponse,kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        Call<CallbackKasproTransferINQ> callbackCall = api.kaspro_paymentMerchant(merchantPaymentRequest);
        callbackCall.enqueue(new Callback<CallbackKasproTransferINQ>() {
            @Override
            public void onResponse(Call<CallbackKasproTransferINQ> call, Response<CallbackKasproTransferINQ> response) {
                progressDialog.dismiss();
                if(onPaymentResponse!=null){
                    onPaymentResponse.onTaskComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<CallbackKasproTransferINQ> call, Throwable t) {
                progressDialog.dismiss();
                if(kaspro_onFailure!=null){
                    kaspro_onFailure.onTaskComplete(t);
                }
            }
        });
    }

    /**
     * Receives the merchant inquiry body, which is null on a non-2xx response.
     */
    @FunctionalInterface
    public interface  kaspro_onSuksesinq_Merchant{
        void onTaskComplete(MerchantInquiryResponse result);
    }
        /**
         * Looks up idPelanggaPN together with the stored server id and the current user's uid.
         * Unlike the methods above, both callbacks are called with no null check, so callers must
         * pass both.
         */
        public void merchant_inquery(String idPelanggaPN, kaspro_onSuksesinq_Merchant kaspro_onSuksesinq,kaspro_onFailure kaspro_onFailure){
            AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
            progressDialog.setMessage("Mohon tunggu...");
            progressDialog.show();

            API api = RestAdapter.createAPI();
            // Requires a signed-in Firebase user: getCurrentUser() returns null otherwise, and
            // getUid() then throws before the call is enqueued.
            Call<MerchantInquiryResponse> callbackCall = api.kaspro_InquiryMerchant(SharePref.getInstance().getServer_id(),
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),
                    idPelanggaPN
            );
            callbackCall.enqueue(new Callback<MerchantInquiryResponse>() {
                @Override
                public void onResponse(Call<MerchantInquiryResponse> call, Response<MerchantInquiryResponse> response) {
                    progressDialog.dismiss();
                    kaspro_onSuksesinq.onTaskComplete(response.body());
                }

                @Override
                public void onFailure(Call<MerchantInquiryResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    kaspro_onFailure.onTaskComplete(t);
                }
            });
        }

    /**
     * Generic reply with success and msg, shared by delete, PIN reset and both OTP calls;
     * responseGeneral can render it as a dialog.
     */
    @FunctionalInterface
    public interface kaspro_onResponse{
        void onTaskComplete(CallBackGeneral result);
    }

    /**
     * Sends kaspro_hapus for the stored server id and signed-in user and needs no other input.
     * This method and every request method after it call both callbacks without null checks.
     */
    public void hapusKaspro(kaspro_onResponse kaspro_onResponse,kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        Call<CallBackGeneral> callbackCall = api.kaspro_hapus(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid()

                );
        callbackCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                progressDialog.dismiss();
                kaspro_onResponse.onTaskComplete(response.body());
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                progressDialog.dismiss();
                kaspro_onFailure.onTaskComplete(t);
            }
        });
    }


    /**
     * Shared by both login variants; result is null on a non-2xx response.
     */
    @FunctionalInterface
    public interface kaspro_onLogin{
        void onTaskComplete(CallBackKasproLogin result);
    }

    /**
     * Name-based variant of kaspro_login: the model carries phone, first and last name and the
     * coordinate text, with pin left unset. LoginKaspro calls it after OTP validation.
     */
    public void LoginWithName(String phone, String first, String last, String koordinat,
                              kaspro_onLogin kaspro_onLogin, kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        LoginKasproModel loginKasproModel = new LoginKasproModel();
        loginKasproModel.firstname = first;
        loginKasproModel.lastname  = last;
        loginKasproModel.phone  = phone;
        loginKasproModel.koordinat  = koordinat;
        Call<CallBackKasproLogin> callbackCall = api.kaspro_login(loginKasproModel);
        callbackCall.enqueue(new Callback<CallBackKasproLogin>() {
            @Override
            public void onResponse(Call<CallBackKasproLogin> call, Response<CallBackKasproLogin> response) {
                progressDialog.dismiss();
                kaspro_onLogin.onTaskComplete(response.body());
            }

            @Override
            public void onFailure(Call<CallBackKasproLogin> call, Throwable t) {
                progressDialog.dismiss();
                kaspro_onFailure.onTaskComplete(t);
            }
        });
    }

    /**
     * Same endpoint as LoginWithName, but the model carries only phone and pin, leaving name and
     * coordinate unset.
     */
    public void Login(String phone, String pin,
                      kaspro_onLogin kaspro_onLogin, kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        LoginKasproModel loginKasproModel = new LoginKasproModel();
        loginKasproModel.pin = pin;
        loginKasproModel.phone  = phone;
        Call<CallBackKasproLogin> callbackCall = api.kaspro_login(loginKasproModel);
        callbackCall.enqueue(new Callback<CallBackKasproLogin>() {
            @Override
            public void onResponse(Call<CallBackKasproLogin> call, Response<CallBackKasproLogin> response) {
                progressDialog.dismiss();
                kaspro_onLogin.onTaskComplete(response.body());
            }

            @Override
            public void onFailure(Call<CallBackKasproLogin> call, Throwable t) {
                progressDialog.dismiss();
                kaspro_onFailure.onTaskComplete(t);
            }
        });
    }


    /**
     * Asks kaspro_resetpass to reset the PIN for nohp, sending the stored server id and the
     * current uid with it; a signed-in Firebase user is required.
     */
    public void resetPIN(String nohp,
                         kaspro_onResponse kaspro_onResponse,
                         kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();

        Call<CallBackGeneral> callbackCall = api.kaspro_resetpass(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(),nohp);
        callbackCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                progressDialog.dismiss();
                  kaspro_onResponse.onTaskComplete(response.body());
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                progressDialog.dismiss();
                kaspro_onFailure.onTaskComplete(t);
            }
        });
    }


    /**
     * Receives the Throwable from Retrofit's onFailure, meaning network errors or a body that
     * could not be converted. HTTP error statuses do not arrive here; they reach the response
     * callback with a null body.
     */
    @FunctionalInterface
    public interface kaspro_onFailure{
        void onTaskComplete(Throwable result);
    }

    /**
     * Sends msisdn and otp together in one SendOTPModel to validasiotpLogin; LoginKaspro passes
     * the same number it earlier gave to sendotp.
     */
    public void validasi_otpLogin(String msisdn, String otp,kaspro_onResponse kaspro_onResponse,kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        SendOTPModel sendOTPModel = new SendOTPModel();
        sendOTPModel.msisdn = msisdn;
        sendOTPModel.otp = otp;


        Call<CallBackGeneral> callbackCall = api.validasiotpLogin(sendOTPModel);
        callbackCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                progressDialog.dismiss();
                kaspro_onResponse.onTaskComplete(response.body());
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                progressDialog.dismiss();
                kaspro_onFailure.onTaskComplete(t);
            }
        });
    }

    /**
     * Requests a code for phoneNumber through otpkaspro; only msisdn is set, and the otp field
     * stays empty until validasi_otpLogin fills its own model.
     */
    public void sendotp(String phoneNumber,kaspro_onResponse kaspro_onResponse,kaspro_onFailure kaspro_onFailure){
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();

        API api = RestAdapter.createAPI();
        SendOTPModel sendOTPModel = new SendOTPModel();
        sendOTPModel.msisdn = phoneNumber;


        Call<CallBackGeneral> callbackCall = api.otpkaspro(sendOTPModel);
        callbackCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                progressDialog.dismiss();
                kaspro_onResponse.onTaskComplete(response.body());
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                progressDialog.dismiss();
                kaspro_onFailure.onTaskComplete(t);
            }
        });
    }

    /**
     * Shows the success dialog: OK dismisses it and finishes activity, while the negative action
     * only dismisses. The new dialog replaces any earlier one in dialog_info without dismissing
     * it.
     */
    public void infosukses(String message){
        dialog_info =  new DialogUtils(activity, context).buildDialogInfo("Informasi", message, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                activity.finish();

            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Set before show() so the opening transition already uses the animation; the transparent
        // background lets the dialog layout's own edges show instead of the default window frame.
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    /**
     * Maps a CallBackGeneral to a dialog: success true shows msg through infosukses, whose OK
     * finishes the activity, and false shows it through infoGagal. It dereferences
     * callBackGeneral, so a null body from a non-2xx reply must be screened out first.
     */
    public void responseGeneral(CallBackGeneral callBackGeneral){
        if(callBackGeneral.success){
            infosukses(callBackGeneral.msg);
        }else infoGagal(callBackGeneral.msg);
    }

    /**
     * Warning dialog with a fixed title and image; both buttons only dismiss it, so the user stays
     * on the current screen.
     */
    public void infoGagal(String message){
        dialog_info =  new DialogUtils(activity, context).buildDialogWarning("Informasi", message, "OK", null, R.drawable.img_about, new CallbackDialog() {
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
     * Like infoGagal, but the caller chooses the title and the image resource, and it is built by
     * buildDialogWarningnew.
     */
    public void infoGagalX(String message,String title,int img) {
        dialog_info =  new DialogUtils(activity, context).buildDialogWarningnew(title, message, "OK",
                null, img, new CallbackDialog() {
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
     * Two-button dialog from buildDialogSaldoTidakCukup: the positive button dismisses it and
     * opens TopuUpKaspro from activity with an empty string, and the other button only closes it.
     */
    public void infotidakcukup(String message){
        dialog_info =  new DialogUtils(activity, context).buildDialogSaldoTidakCukup("Informasi", message, "Topup Dana","Tutup", R.drawable.imgsaldotidakcukup, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                TopuUpKaspro.navigate(activity,"");
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();;
            }
        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
}
