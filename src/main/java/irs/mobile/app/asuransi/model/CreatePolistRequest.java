package irs.mobile.app.asuransi.model;

import com.google.firebase.auth.FirebaseAuth;

import java.io.Serializable;

import irs.mobile.app.utils.SharePref;

/** Body of the policy application: the insured person and the chosen insurance. */
public class CreatePolistRequest implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    /** Throws when no Firebase user is signed in, like the app's other request bodies. */
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();

    public String nama;
    public String noktp;
    /** "yyyy/MM/dd". */
    public String tanggal_lahir;
    public String alamat;
    public String email;
    public String nohp;
    public String id_asuransi;
    public String provinsi;
    public String kota;
    public String kecamatan;
}
