/*
 * Serializable manifest entry, one per item in WayBillResult.manifest, with its date, time and
 * city kept as strings.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class WayBillManifest implements Serializable {
    public String manifest_code;
    public String manifest_description;
    public String manifest_date;
    public String manifest_time;
    public String city_name;
}
