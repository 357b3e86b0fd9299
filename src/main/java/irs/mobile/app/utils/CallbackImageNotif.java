/*
 * Callback reporting either a Bitmap on success or a String on failure.
 */
package irs.mobile.app.utils;

import android.graphics.Bitmap;

public interface CallbackImageNotif {
    void onSuccess(Bitmap bitmap);

    void onFailed(String error);
}
