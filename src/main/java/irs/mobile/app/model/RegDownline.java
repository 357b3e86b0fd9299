/*
 * Request body whose uuid and app_code are captured at construction from the current Firebase user
 * and SharePref, so building it with nobody signed in throws NullPointerException. The only
 * constructor takes all the remaining fields at once.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class RegDownline implements Serializable {
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String app_code = SharePref.getInstance().getServer_id();
    public String nama;
    public String alamat;
    public String nohp;
    public int province_id;
    public int city_id;
    public int district_id;
    /**
     * selisih is an int here, but a String in EditDownlineRequest.
     */
    public int selisih;

    public RegDownline(String nama, String alamat, String nohp, int province_id, int city_id, int district_id, int selisih) {
        this.nama = nama;
        this.alamat = alamat;
        this.nohp = nohp;
        this.province_id = province_id;
        this.city_id = city_id;
        this.district_id = district_id;
        this.selisih = selisih;
    }
}
