/*
 * Carries the same prefilled app_code and uid as PostOtp, plus an otp. The constructor takes hp
 * and otp together, so both must be known when the object is built.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class PostOtpVer implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String hp;
    public String otp;

    public PostOtpVer(String hp, String otp) {
        this.hp = hp;
        this.otp = otp;
    }
}
