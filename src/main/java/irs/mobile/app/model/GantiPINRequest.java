/*
 * Request body that takes app_code and the Firebase user's uid when it is constructed, plus the
 * pinlama, pinbaru and pinconf strings; the class itself does no comparison between them.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class GantiPINRequest implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String pinlama;
    public String pinbaru;
    public String pinconf;
}
