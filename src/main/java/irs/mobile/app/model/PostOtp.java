/*
 * Request body prefilled with app_code and the signed-in Firebase user's uid. The only constructor
 * takes hp, so there is no no-arg constructor.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class PostOtp implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String hp;

    public PostOtp(String hp) {
        this.hp = hp;
    }
}
