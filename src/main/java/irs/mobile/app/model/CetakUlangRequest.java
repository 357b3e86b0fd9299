/*
 * Request body whose app_code and uuid are filled at construction from SharePref and the current
 * Firebase user; the caller then sets tujuan and jasaloket.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class CetakUlangRequest implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String tujuan;
    public String jasaloket;

}
