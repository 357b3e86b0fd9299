/*
 * Request body for a merchant payment. app_code and uuid come from SharePref and the signed-in
 * Firebase user when constructed; the caller sets amount and destination.
 */
package irs.mobile.app.kaspro.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class MerchantPaymentRequest implements Serializable {

    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String amount;
    public String destination;
}
