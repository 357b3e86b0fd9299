/*
 * Transaction request body carrying target, product code, PIN, transaction id and hash, plus
 * app_code and uuid taken when the object is created.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class TransactionPulsaPPOB implements Serializable{
    /**
     * Field initializers run before either constructor body, so both constructors read SharePref
     * and need a signed-in Firebase user, even when values are passed in.
     */
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String jenistrx;
    public String tujuan;
    public String kodeproduk;
    public String pin;
    public String idtrx;
    public String hash;
    public Integer wait = 0;
    public int forcetrx = 0;
    public String tujuan2;

    public TransactionPulsaPPOB(){
    }

    /**
     * Overwrites the initializer values; forcetrx stays 0 and tujuan2 stays null, and wait becomes
     * null if null is passed.
     */
    public TransactionPulsaPPOB(String app_code, String uuid, String jenistrx, String tujuan, String kodeproduk, String pin, String idtrx, Integer wait, String hash) {
        this.app_code = app_code;
        this.uuid = uuid;
        this.jenistrx = jenistrx;
        this.tujuan = tujuan;
        this.kodeproduk = kodeproduk;
        this.pin = pin;
        this.idtrx = idtrx;
        this.hash = hash;
        this.wait = wait;
    }
}
