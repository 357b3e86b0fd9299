/*
 * Merchant record; province_id, city_id and district_id default to 0 when unset, and the other
 * fields are strings.
 */
package irs.mobile.app.oldy.model;

import java.io.Serializable;

public class Merchant implements Serializable {
    public String id;
    public String owner_name;
    public String merchant_name;
    public String bisnis_type;
    public String address;
    public int province_id = 0;
    public int city_id = 0;
    public int district_id = 0;
}
