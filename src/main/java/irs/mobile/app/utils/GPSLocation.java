/*
 * Builds a DeviceLocation in two steps. getLastLocation asks each of three providers for its
 * cached fix and keeps the newest. getLocation copies that fix's coordinates and, when a geocoder
 * exists, the fields of the first address found for them. No fresh fix is requested, so the result
 * can be stale or empty. Geocoder failures are logged and leave the address fields null while the
 * coordinates stay set.
 */
package irs.mobile.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import irs.mobile.app.model.DeviceLocation;

/**
 * Reads the device's last known position (GPS, then network, then passive provider) and its
 * address. Without permission or a fix the returned DeviceLocation has null fields; it is never
 * null itself.
 */
public class GPSLocation {

    private final Activity activity;

    public GPSLocation(Activity activity) {
        this.activity = activity;
    }

    public DeviceLocation getLocation() {
        DeviceLocation deviceLocation = new DeviceLocation();
        Location location = getLastLocation();
        // No permission or no cached fix: every field stays null.
        if (location == null) return deviceLocation;
        deviceLocation.latitude = location.getLatitude();
        deviceLocation.longitude = location.getLongitude();
        try {
            if (Geocoder.isPresent()) {
                // getFromLocation is a blocking lookup, so calling getLocation on the main thread
                // can stall it.
                List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    deviceLocation.addressLine1 = address.getAddressLine(0);
                    deviceLocation.locality = address.getLocality();
                    deviceLocation.subAdminArea = address.getSubAdminArea();
                    deviceLocation.adminArea = address.getAdminArea();
                    deviceLocation.postalCode = address.getPostalCode();
                    deviceLocation.countryName = address.getCountryName();
                }
            }
        } catch (Exception e) {
            Log.e("GPSLocation", "geocoder", e);
        }
        return deviceLocation;
    }

    private Location getLastLocation() {
        boolean fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough to continue. With coarse permission only, the GPS query may
        // throw a SecurityException, which the loop logs before it goes on.
        if (!fine && !coarse) return null;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String provider : providers) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                // The newest fix wins by timestamp, so a network fix from ten seconds ago beats a
                // GPS fix from an hour ago. Because the test is a strict greater-than, a tie keeps
                // the provider checked first.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e("GPSLocation", provider, e);
            }
        }
        return best;
    }
}
