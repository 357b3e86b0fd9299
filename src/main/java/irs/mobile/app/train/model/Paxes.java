/*
 * A passenger's booked seat with identity, type, fare and refund status; amount is a boxed Double
 * and may be null when absent.
 */
package irs.mobile.app.train.model;

import java.io.Serializable;

public class Paxes implements Serializable {
    public String name;
    public String bookingcode;
    public Double amount;
    public String stamformdetcode;
    public String passengertype;
    public String refundstatus;
    public String idnumber;
    public String ticketnum;
    public String wagonclasscode;
    public String wagondetrow;
    public String seat;
    public String wagondetid;
    public String wagondetcol;
}
