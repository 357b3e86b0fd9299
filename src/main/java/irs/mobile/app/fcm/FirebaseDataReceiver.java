/*
 * Logs every extra of a received broadcast, one line per key and value, and does nothing else with
 * the intent; no service is started from here.
 */
package irs.mobile.app.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {
    private final String TAG = "FirebaseDataReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "I'm in!!!");

        if (intent.getExtras() != null) {

            // getExtras is read again for each key and value.
            for (String key: intent.getExtras().keySet()) {
                Log.e(TAG, "Key: " + key + " Value: " + intent.getExtras().get(key));
            }
        }
    }
}
