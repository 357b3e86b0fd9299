/*
 * Account payload that captures app_code from SharePref and the current Firebase user's uid at the
 * moment it is built. Address data is held both as ids and as display text, and kaspro_emoney
 * starts true.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class KasPro implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    /**
     * FirebaseAuth returns null from getCurrentUser() when nobody is signed in, and this
     * initializer then throws NullPointerException.
     */
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String accountname;
    public String firstname;
    public String lastname;
    public String email;
    public String phone;
    public String alamat;
    public String koordinat;
    public String province_id;
    public String city_id;
    public String district_id;
    public String kodepos;
    public String kasprobank_va;
    public String account_number;
    public String customer_type;
    public String province_text;
    public String city_text;
    public String district_text;
    public String kyc_status;
    public String kaspro_balance;
    public Boolean kaspro_emoney = true;
    public String otp;
}
