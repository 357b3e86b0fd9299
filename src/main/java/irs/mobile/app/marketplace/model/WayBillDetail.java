/*
 * Serializable waybill detail block nested in WayBillResult; every field, weight included, is a
 * String, so numeric use needs parsing.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class WayBillDetail implements Serializable {
    public String waybill_number;
    public String waybill_date;
    public String waybill_time;
    /**
     * This field is shippper_name, while WayBillSummary uses shipper_name, so the two classes'
     * fields do not match by name.
     */
    public String shippper_name;
    public String receiver_name;
    public String origin;
    public String destination;
    public String shipper_address1;
    public String receiver_address1;
    public String receiver_address2;
    public String receiver_address3;
    public String shipper_city;
    public String receiver_city;
    public String weight;
}
