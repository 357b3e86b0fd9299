/*
 * When the messaging token is refreshed, this service logs the token and instance ID, then posts
 * the token to the app's server through the shared Volley queue in BaseApp. The post is sent only
 * while a user is signed in. That user's uid fills DEVICE_ID, which is used as the uuid form
 * field, as the deviceid header and, joined with Appconfig.API_KEY, as the input to the
 * Authorization value. Without a signed-in user the token is dropped, and nothing here sends it
 * again later.
 */
package irs.mobile.app.fcm;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import irs.mobile.app.Appconfig;
import irs.mobile.app.Appfunction;
import irs.mobile.app.BaseApp;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Set by sendregtoken just before the request is queued and read only when Volley asks the
     * request for its params and headers, so both must see the same uid.
     */
    private String DEVICE_ID;

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.v(TAG, "TokenFCM:" + refreshedToken);
        String iid = FirebaseInstanceId.getInstance().getId();
        Log.d("Instance ID", iid);
        // The token is sent on every refresh; a null token would be posted as is.
        sendregtoken(refreshedToken);
    }

    public void sendregtoken(final String token) {

        // The whole request is skipped when nobody is signed in, because the uid is needed for
        // both the body and the headers.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            DEVICE_ID = FirebaseAuth.getInstance().getCurrentUser().getUid();


            StringRequest PushTokenRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    irs.mobile.app.utils.SharePref.getInstance().getApiUrl() + "regtoken",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            //String that your server has returned
                            Log.v(TAG, "TokenFCM_RESPONSE:" + response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v(TAG, "TokenFCM_onErrorResponse");
                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uuid", DEVICE_ID);
                    params.put("token", token);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> header = new HashMap<String, String>();
                    header.put("deviceid", DEVICE_ID);
                    // Authorization is Appfunction.md5 applied to API_KEY followed directly by the
                    // uid, with no separator.
                    header.put("Authorization", Appfunction.md5(Appconfig.API_KEY + DEVICE_ID));
                    return header;
                }
            };
            BaseApp.getPermission().addToRequestQueue(PushTokenRequest);
        }
    }
}
