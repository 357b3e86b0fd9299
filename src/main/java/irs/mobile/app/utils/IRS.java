package irs.mobile.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.asuransi.Callback.CallbackCreatePolis;
import irs.mobile.app.asuransi.Callback.CallbackListPolis;
import irs.mobile.app.asuransi.model.CreatePolistRequest;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.connection.callbacks.CallbackTransferInquiry;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.GantiPINRequest;
import irs.mobile.app.model.LokasiAgen;
import irs.mobile.app.model.ModelLoginRequest;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.model.request.TransferRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the account and transaction REST calls used by the screens, in the manner of KasproClass:
 * each call that the user waits for shows a non-cancelable progress dialog and dismisses it in both
 * onResponse and onFailure. Every listener may be null and is then skipped. A reply without a body
 * (a non-2xx status) is reported to the failure listener as an IOException, since the callers read
 * the result without a null check.
 */
public class IRS {
    private Context context;
    private Activity activity;
    /** The most recently built info or warning dialog. */
    Dialog dialog_info = null;

    public IRS(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @FunctionalInterface
    public interface Trx_GenereteResponse {
        void onTaskComplete(CallBackGeneral result);
    }

    @FunctionalInterface
    public interface Trx_onFailure {
        void onTaskComplete(Throwable result);
    }

    @FunctionalInterface
    public interface Trx_OnSukses {
        void onTaskComplete(CallbackTrxpulsaPPOB result);
    }

    @FunctionalInterface
    public interface setlokasiResponse {
        void onTaskComplete(CallBackProfile result);
    }

    @FunctionalInterface
    public interface TransferInquiryResponse {
        void onTaskComplete(CallbackTransferInquiry result);
    }

    @FunctionalInterface
    public interface Trx_OnCreatePolis {
        void onTaskComplete(CallbackCreatePolis result);
    }

    @FunctionalInterface
    public interface Trx_Data_Polis {
        void onTaskComplete(CallbackListPolis result);
    }

    /** Delivers one call's outcome to a listener pair, closing the progress dialog first. */
    private interface Listener<T> {
        void onTaskComplete(T result);
    }

    private AlertDialog showProgress() {
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();
        return progressDialog;
    }

    private <T> void enqueue(Call<T> call, boolean progress, Listener<T> onResponse, Trx_onFailure onFailure) {
        final AlertDialog progressDialog = progress ? showProgress() : null;
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (progressDialog != null) progressDialog.dismiss();
                T body = response.body();
                if (body == null) {
                    // Every caller reads the result without a null check, so an answer without a
                    // body (an HTTP error status) goes to the failure listener instead.
                    if (onFailure != null) {
                        onFailure.onTaskComplete(new IOException("HTTP " + response.code() + " " + response.message()));
                    }
                } else if (onResponse != null) {
                    onResponse.onTaskComplete(body);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (progressDialog != null) progressDialog.dismiss();
                if (onFailure != null) {
                    onFailure.onTaskComplete(t);
                }
            }
        });
    }

    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** PIN login: POST loginreq. */
    public void Login(ModelLoginRequest request, Trx_GenereteResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().LoginReq(request), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Changes the PIN: POST gantipin. */
    public void GantiPIN(GantiPINRequest request, Trx_GenereteResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().gantpiPIN(request), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Exchanges the commission into saldo: GET tukarkomisi. */
    public void tukarKomisi(Trx_GenereteResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().TukarKomisi(SharePref.getInstance().getServer_id(), uid()), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Votes for a coming feature: GET berisemangat. */
    public void berisemangat(String fitur, int status, Trx_GenereteResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().BeriSemangat(SharePref.getInstance().getServer_id(), uid(), fitur, status), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Reports the agent's location: POST lokasi, silently (no progress dialog). */
    public void sendLoc(LokasiAgen lokasiAgen, setlokasiResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().sendloc(lokasiAgen), false,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Transfers saldo to another reseller: POST transfer. */
    public void TransferBalance(TransferRequest request, Trx_GenereteResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().TransferSaldo(request), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Looks up the transfer's receiver first: POST transfer_inq. */
    public void TransferBalanceInquiry(TransferRequest request, TransferInquiryResponse onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().TransferInquiry(request), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Sends a purchase or payment: POST trx. */
    public void SendTransaction(TransactionPulsaPPOB transaction, Trx_OnSukses onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI().trxPulsaPPOB(transaction), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Applies for an insurance policy: POST asuransi/create. */
    public void createPolis(CreatePolistRequest request, Trx_OnCreatePolis onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI_Incurance().CreatePolis(request), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** Lists the reseller's insurance policies: GET asuransi/listpolis. */
    public void ListPolis(Trx_Data_Polis onResponse, Trx_onFailure onFailure) {
        enqueue(RestAdapter.createAPI_Incurance().getListPolis(SharePref.getInstance().getServer_id(), uid()), true,
                onResponse == null ? null : onResponse::onTaskComplete, onFailure);
    }

    /** A fresh transaction id. */
    public String generateIdTrx() {
        return "IRS9" + Appfunction.ambilidtrx();
    }

    private void show(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /** Warning dialog; OK only closes it. */
    public void infoGagal(String message) {
        dialog_info = new DialogUtils(activity, context).buildDialogWarning("Informasi", message, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        show(dialog_info);
    }

    /** Info dialog whose OK finishes the Activity. */
    public void infosukses(String message) {
        info(message, activity::finish);
    }

    /** Info dialog whose OK only closes it. */
    public void infosuksesNofinish(String message) {
        info(message, null);
    }

    /** Info dialog whose OK sets RESULT_OK and finishes the Activity. */
    public void infosuksesResult(String message) {
        info(message, () -> {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }

    /** Info dialog; OK closes it, then runs onOk when one is given. */
    private void info(String message, Runnable onOk) {
        dialog_info = new DialogUtils(activity, context).buildDialogInfo("Informasi", message, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
                if (onOk != null) onOk.run();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        show(dialog_info);
    }

    /** success: infosukses(msg), else infoGagal(msg). callBackGeneral must be non-null. */
    public void responseGeneral(CallBackGeneral callBackGeneral) {
        if (callBackGeneral.success) {
            infosukses(callBackGeneral.msg);
        } else infoGagal(callBackGeneral.msg);
    }
}
