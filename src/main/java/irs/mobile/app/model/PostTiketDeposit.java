/*
 * Request body prefilled with app_code and the current Firebase user's uid; jumlah and nohpovo are
 * strings that the caller sets.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class PostTiketDeposit implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String jumlah;
    public String nohpovo;
}
