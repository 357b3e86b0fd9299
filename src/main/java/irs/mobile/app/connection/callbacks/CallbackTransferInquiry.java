/*
 * Holds one Downline found by a transfer inquiry, a message, and a success flag that starts null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Downline;

import java.io.Serializable;

public class CallbackTransferInquiry  implements Serializable {
    public    Downline          data;
    public   Boolean            success = null;
    public   String             msg;

}
