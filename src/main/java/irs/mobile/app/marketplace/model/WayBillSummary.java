/*
 * Serializable summary block of a WayBillResult with service and courier codes and names, parties,
 * route and status, all as strings.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class WayBillSummary implements Serializable {
    public String service_code;
    public String waybill_number;
    public String waybill_date;
    public String shipper_name;
    public String receiver_name;
    public String origin;
    public String destination;
    public String status;
    public String courier_code;
    public String courier_name;
}
