/*
 * Holds a fixed list of runtime permissions and checks each one's granted state through
 * ContextCompat. getDeniedPermission filters that list in order, and the other checks reuse the
 * same single-permission test.
 */
package irs.mobile.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** The runtime permissions the app asks for, and which of them are still denied. */
public class PermissionUtil {

    /**
     * The order here is kept in the array getDeniedPermission returns, which has the shape a
     * permission request takes.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA
    };

    private static boolean isGranted(Activity act, String permission) {
        return ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The app permissions not granted yet (empty when all are). */
    public static String[] getDeniedPermission(Activity act) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!isGranted(act, permission)) denied.add(permission);
        }
        return denied.toArray(new String[0]);
    }

    public static boolean isAllPermissionGranted(Activity act) {
        return getDeniedPermission(act).length == 0;
    }

    /**
     * Tests only the two storage permissions, so it can be true while location, contacts or camera
     * are still denied.
     */
    public static boolean isStorageGranted(Activity act) {
        return isGranted(act, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
