/*
 * Callback pair receiving the Android Dialog on positive or negative clicks.
 */
package irs.mobile.app.utils;

import android.app.Dialog;

public interface CallbackDialog {
    void onPositiveClick(Dialog dialog);

    void onNegativeClick(Dialog dialog);
}
