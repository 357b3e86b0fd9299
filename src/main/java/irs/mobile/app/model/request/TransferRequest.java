/*
 * Transfer request body for sending jumlah to iddownline with PIN and hash; the constructor fills
 * app_code from SharePref and uuid from the signed-in Firebase user.
 */
package irs.mobile.app.model.request;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class TransferRequest implements Serializable{
    public String app_code;
    public String uuid;
    public String pin;
    public String iddownline;
    public String jumlah;
    public String hash;

    public TransferRequest () {
        this.app_code = SharePref.getInstance().getServer_id();
        this.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
