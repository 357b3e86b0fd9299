/*
 * Request body for a bank transfer. The caller fills the transfer fields, while app_code and uuid
 * are filled at construction from the SharePref server id and the signed-in Firebase user, so a
 * user must be signed in first.
 */
package irs.mobile.app.kaspro.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class BankTransferRequest implements Serializable {

    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String pin;
    public String msisdn;
    public String account_name;
    public String sku;
    public String bank_account;
    public String bank_name;
    public String amount;
}
