/*
 * Request body for a seat map lookup: route, date, subclass and train number. app_code and uuid
 * are filled in when the object is built, so a Firebase user must be signed in first.
 */
package irs.mobile.app.train;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class SeatmapPostData implements Serializable {

    public String asal;
    public String tujuan;
    public String tanggal;
    public String subclass;
    public String trainnumber;
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid    = FirebaseAuth.getInstance().getCurrentUser().getUid();

}
