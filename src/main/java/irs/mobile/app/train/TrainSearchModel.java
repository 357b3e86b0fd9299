/*
 * Train search criteria. app_code and uuid are read when the object is built, from SharePref and
 * from the signed-in Firebase user, so a user must be signed in first. Origin and destination
 * start as new ModelStation objects and the date as the moment of construction. The counts default
 * to one adult and no child or infant.
 */
package irs.mobile.app.train;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;
import java.util.Date;

public class TrainSearchModel implements Serializable {

    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid     = FirebaseAuth.getInstance().getCurrentUser().getUid();

    public String asal;
    public String tujuan;
    public String tanggal;
    public String trainnumber;
    public String subclass;

    public ModelStation origin = new ModelStation();
    public ModelStation destination = new ModelStation();

    public Date date;
    public int adult=1;
    public int child=0;
    public int infant=0;

    public TrainSearchModel() {
        date = new Date();
    }

}
