/*
 * Location report prefilled with app_code and the current Firebase user's uid at construction;
 * koordinat and the DeviceLocation are set afterwards.
 */
package irs.mobile.app.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.utils.SharePref;

import java.io.Serializable;

public class LokasiAgen implements Serializable {
    public String app_code = SharePref.getInstance().getServer_id();
    public String uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    public String koordinat;
    public DeviceLocation deviceLocation;

}
