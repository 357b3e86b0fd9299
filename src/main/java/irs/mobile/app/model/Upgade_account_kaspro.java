/*
 * Wraps a Subsriber with app_code from SharePref and the current Firebase uid, both set in the
 * constructor, which needs a signed-in user.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class Upgade_account_kaspro implements Serializable{
    public Subsriber subsriber;
    public String app_code;
    public String uuid;

    public Upgade_account_kaspro(){
        this.app_code = SharePref.getInstance().getServer_id();
        this.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
