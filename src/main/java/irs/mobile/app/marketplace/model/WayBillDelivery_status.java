/*
 * Serializable delivery-status part of a WayBillResult, with the pod date and time kept as
 * separate strings.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class WayBillDelivery_status implements Serializable {
    public String status;
    public String pod_receiver;
    public String pod_date;
    public String pod_time;
}
