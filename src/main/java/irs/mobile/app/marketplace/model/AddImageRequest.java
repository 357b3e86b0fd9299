/*
 * Holds an image entry for a product; the constructor fills app_code from the stored server id and
 * uuid from the signed-in Firebase user, so it needs a signed-in user.
 */
package irs.mobile.app.marketplace.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class AddImageRequest implements Serializable {
    public String app_code;
    public String uuid;
    public String product_id;
    public String name;

    public AddImageRequest() {
        app_code = SharePref.getInstance().getServer_id();
        uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
