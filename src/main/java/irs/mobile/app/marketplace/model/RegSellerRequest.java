/*
 * Serializable seller record whose constructor stamps app_code and uuid from the stored server id
 * and current Firebase user.
 */
package irs.mobile.app.marketplace.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;
import java.util.List;

public class RegSellerRequest implements Serializable {
    public String app_code;
    public String uuid;
    public String id;
    public String toko_name;
    public String toko_tagline;
    public String alamat;
    public String province_id;
    public String city_id;
    public String district_id;
    public String kodepos;
    /**
     * Starts false unless set.
     */
    public boolean statustoko;

    /**
     * Not created by the constructor, so it stays null until assigned, unlike the list in
     * SellerKurirUpdate.
     */
    public List<Kurir> kurirList;



    public RegSellerRequest() {
        this.app_code = SharePref.getInstance().getServer_id();
        this.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
