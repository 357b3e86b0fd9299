/*
 * Request body with a user's phone, names, pin and koordinat. app_code and uuid are set at
 * construction from SharePref and the current Firebase user, which must exist.
 */
package irs.mobile.app.kaspro.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class LoginKasproModel implements Serializable {

    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String phone;
    public String firstname;
    public String lastname;
    public String pin;
    public String koordinat;
}
