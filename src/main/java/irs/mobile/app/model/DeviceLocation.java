package irs.mobile.app.model;

import java.io.Serializable;

/**
 * A device position with its geocoded address. Every field stays null when no fix (or no
 * permission) was available.
 */
public class DeviceLocation implements Serializable {
    public Double latitude;
    public Double longitude;
    public String addressLine1;
    public String locality;
    public String subAdminArea;
    public String adminArea;
    public String postalCode;
    public String countryName;

    public String getAddressLine1() {
        return addressLine1;
    }

    /** "latitude,longitude", or "" without a fix. */
    public String getLongLat() {
        if (latitude == null || longitude == null) return "";
        return latitude + "," + longitude;
    }
}
