/*
 * Serializable tracking result that groups a WayBillSummary, a WayBillDelivery_status, a
 * WayBillDetail and a list of WayBillManifest entries.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WayBillResult implements Serializable {
    public boolean delivered;
    public WayBillSummary summary;
    public WayBillDelivery_status delivery_status;
    public WayBillDetail details;
    /**
     * Starts as an empty list, while summary, delivery_status and details stay null until
     * assigned.
     */
    public List<WayBillManifest> manifest = new ArrayList<>();

}
