package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

/**
 * Request body prefilled at construction with app_code from SharePref and the signed-in Firebase
 * user's uid; the caller supplies iddownline and selisih as strings.
 */
public class EditDownlineRequest implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String iddownline;
    public String selisih;
}
