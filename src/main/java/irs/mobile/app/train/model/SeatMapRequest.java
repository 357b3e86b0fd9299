/*
 * Body for getSeatMap, naming the booking and the ticketnum whose seat map is wanted.
 */
package irs.mobile.app.train.model;

import java.io.Serializable;

public class SeatMapRequest implements Serializable {
    public String app_code;
    public String uuid;
    public String bookingcode;
    public String ticketnum;
}
