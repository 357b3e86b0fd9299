package irs.mobile.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import irs.mobile.app.R;

/**
 * Builds the app's message dialogs: an icon, a title, a text and one or two buttons that report to
 * a CallbackDialog. The dialogs are returned unshown so the caller can style the window first.
 */
public class DialogUtils {

    private final Activity activity;
    private final Context context;

    public DialogUtils(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private Dialog build(int layout, String title, String content, String positive, String negative,
                         int icon, final CallbackDialog callback) {
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(true);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(content);
        ((ImageView) dialog.findViewById(R.id.dialog_icon)).setImageResource(icon);

        Button btPositive = dialog.findViewById(R.id.dialog_bt_positive);
        btPositive.setText(positive);
        btPositive.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveClick(dialog);
            else dialog.dismiss();
        });

        Button btNegative = dialog.findViewById(R.id.dialog_bt_negative);
        if (btNegative != null) {
            if (negative == null) {
                btNegative.setVisibility(View.GONE);
            } else {
                btNegative.setText(negative);
                btNegative.setOnClickListener(v -> {
                    if (callback != null) callback.onNegativeClick(dialog);
                    else dialog.dismiss();
                });
            }
        }
        return dialog;
    }

    /** Warning with a positive button and, unless negative is null, a negative one. */
    public Dialog buildDialogWarning(String title, String content, String positive, String negative,
                                     int icon, CallbackDialog callback) {
        return build(R.layout.dialog_utils_warning, title, content, positive, negative, icon, callback);
    }

    /** The same warning from string resources; a negative of -1 (or 0) means no second button. */
    public Dialog buildDialogWarning(int title, int content, int positive, int negative,
                                     int icon, CallbackDialog callback) {
        return buildDialogWarning(context.getString(title), context.getString(content), context.getString(positive),
                negative > 0 ? context.getString(negative) : null, icon, callback);
    }

    /** Information with a single button. */
    public Dialog buildDialogInfo(String title, String content, String positive, int icon, CallbackDialog callback) {
        return build(R.layout.dialog_utils_info, title, content, positive, null, icon, callback);
    }

    /** A question with a confirm and a cancel button. */
    public Dialog buildDialogKonfirmasi(String title, String content, String positive, String negative,
                                        int icon, CallbackDialog callback) {
        return build(R.layout.dialog_utils_warning, title, content, positive, negative, icon, callback);
    }

    /** Insufficient balance: top up, or close. */
    public Dialog buildDialogSaldoTidakCukup(String title, String content, String positive, String negative,
                                             int icon, CallbackDialog callback) {
        return build(R.layout.dialog_utils_warning, title, content, positive, negative, icon, callback);
    }

    /** Warning whose title and icon vary with the caller. */
    public Dialog buildDialogWarningnew(String title, String content, String positive, String negative,
                                        int icon, CallbackDialog callback) {
        return build(R.layout.dialog_utils_warning, title, content, positive, negative, icon, callback);
    }
}
