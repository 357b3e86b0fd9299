/*
 * Transfer request filled with app_code and the signed-in Firebase user's uid at construction.
 * amount starts at 0 rather than null, and the remaining fields are set by the caller.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class KasproTransfer implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String destination;
    public String pin;
    public String req_id;
    public Integer amount = 0;
    public String catatan;
    public String hash;
}
