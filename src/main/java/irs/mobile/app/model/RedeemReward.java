/*
 * Request body prefilled with app_code and the signed-in Firebase user's uid. The only constructor
 * takes idhadiah, so that value must be known up front.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class RedeemReward implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String idhadiah;

    public RedeemReward(String idhadiah) {
        this.idhadiah = idhadiah;
    }
}
