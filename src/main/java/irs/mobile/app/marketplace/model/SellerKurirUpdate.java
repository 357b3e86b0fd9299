/*
 * Serializable courier-list record whose constructor stamps app_code and uuid from the stored
 * server id and the current Firebase user.
 */
package irs.mobile.app.marketplace.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellerKurirUpdate implements Serializable {
    public String app_code;
    public String uuid;
    public List<Kurir> kurirs;

    public SellerKurirUpdate() {
        app_code = SharePref.getInstance().getServer_id();
        uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Created empty here, so callers can add Kurir entries straight away.
        kurirs = new ArrayList<>();
    }
}
