/*
 * Body for ChangeSeat: the booking and ticketnum to move, and the target seat's stamformseatid
 * sent as stamformseatidnew.
 */
package irs.mobile.app.train.model;

import java.io.Serializable;

public class ChangeSeatRequest implements Serializable {
    public String app_code;
    public String uuid;
    public String bookingcode;
    public String ticketnum;
    public String stamformseatidnew;
}
