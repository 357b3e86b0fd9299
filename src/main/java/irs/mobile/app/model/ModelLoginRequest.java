/*
 * Login payload that takes app_code and the Firebase user's uid at construction, before the caller
 * fills in hash, nohp and pin.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class ModelLoginRequest implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String hash;

    public String nohp;
    public String pin;
}
