/*
 * Tracking response; success is a boxed Boolean that may be null, and unboxing null throws
 * NullPointerException.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.WayBillResult;

import java.io.Serializable;

public class CallbackTrackingNoResi implements Serializable {
    public String msg;
    public Boolean success;
    public WayBillResult result;
}
