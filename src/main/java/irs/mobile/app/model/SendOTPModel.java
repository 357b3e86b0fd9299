/*
 * Request body for an OTP exchange: the constructor fills app_code from SharePref and uuid from
 * the current Firebase user, who must be signed in, because getCurrentUser returns null otherwise
 * and getUid then fails.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class SendOTPModel implements Serializable{
    public String uuid;
    public String app_code;
    public String msisdn;
    public String otp;

    public SendOTPModel(){
        this.app_code = SharePref.getInstance().getServer_id();
        this.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
